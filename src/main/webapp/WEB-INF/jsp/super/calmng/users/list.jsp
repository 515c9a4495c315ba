<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="listUrl" value="userList.hanc"/>
<c:set var="flags"><input type="hidden" name="calendarId" value="${form.calendarId}"><input type="hidden" name="isUserPublic" value="${form.isUserPublic}"></c:set>
<html><head><title>Calendar users</title></head><body>
<h1>Users of calendar ${form.calendarId}</h1>
<form method="post" action="userDelete.hanc">${flags}<table border="1">
<tr><th></th><th>user</th><th>name</th><th>organisation</th><th>permissions</th></tr>
<c:forEach var="u" items="${userList}"><tr><td><input type="checkbox" name="userIds" value="${u.userId}"></td>
<td><a href="userDetail.hanc?calendarId=${u.calendarId}&userId=${u.userId}&isUserPublic=${form.isUserPublic}">${u.userId}</a></td><td>${u.userName}</td><td>${u.userOrgName}</td><td>${u.permissions}</td></tr></c:forEach>
</table><input type="submit" value="Delete checked"></form>
<%@ include file="/WEB-INF/jsp/super/calmng/page.jspf" %>
<form method="post" action="userInsert.hanc">${flags}User ids (a,b,c) <input name="userIds">
<select name="permissions"><option>R</option><option>CRU</option><option>CRUD</option></select> <input type="submit" value="Add"></form>
</body></html>

<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="listUrl" value="groupList.hanc"/>
<c:set var="flags"><input type="hidden" name="calendarId" value="${form.calendarId}"><input type="hidden" name="isUserPublic" value="${form.isUserPublic}"></c:set>
<html><head><title>Calendar groups</title></head><body>
<h1>Groups of calendar ${form.calendarId}</h1>
<form method="post" action="groupDelete.hanc">${flags}<table border="1">
<tr><th></th><th>group</th><th>name</th><th>permissions</th></tr>
<c:forEach var="g" items="${groupList}"><tr><td><input type="checkbox" name="groupIds" value="${g.groupId}"></td>
<td><a href="groupDetail.hanc?calendarId=${g.calendarId}&groupId=${g.groupId}&isUserPublic=${form.isUserPublic}">${g.groupId}</a></td><td>${g.groupName}</td><td>${g.permissions}</td></tr></c:forEach>
</table><input type="submit" value="Delete checked"></form>
<%@ include file="/WEB-INF/jsp/super/calmng/page.jspf" %>
<form method="post" action="groupInsert.hanc">${flags}Group (e.g. GRP_STU) <input name="groupId">
<select name="permissions"><option>R</option><option>CRU</option><option>CRUD</option></select> <input type="submit" value="Add"></form>
</body></html>

<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>Calendar user</title></head><body>
<h1>${calendarUser.userName} (${calendarUser.userId}) on calendar ${calendarUser.calendarId}</h1>
<p>${calendarUser.userOrgName}, permissions ${calendarUser.permissions}</p>
<form method="post" action="userUpdate.hanc"><input type="hidden" name="calendarId" value="${form.calendarId}"><input type="hidden" name="userId" value="${form.userId}">
<input type="hidden" name="isUserPublic" value="${form.isUserPublic}"><select name="permissions"><c:forEach var="p" items="R,CRU,CRUD"><option ${p == calendarUser.permissions ? 'selected' : ''}>${p}</option></c:forEach></select>
<input type="submit" value="Update"></form>
<p><a href="userList.hanc?calendarId=${form.calendarId}&isUserPublic=${form.isUserPublic}">Users</a></p>
</body></html>

<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>Calendar group</title></head><body>
<h1>${calendarGroup.groupName} (${calendarGroup.groupId}) on calendar ${calendarGroup.calendarId}</h1>
<form method="post" action="groupUpdate.hanc"><input type="hidden" name="calendarId" value="${form.calendarId}"><input type="hidden" name="groupId" value="${form.groupId}">
<input type="hidden" name="isUserPublic" value="${form.isUserPublic}"><select name="permissions"><c:forEach var="p" items="R,CRU,CRUD"><option ${p == calendarGroup.permissions ? 'selected' : ''}>${p}</option></c:forEach></select>
<input type="submit" value="Update"></form>
<p><a href="groupList.hanc?calendarId=${form.calendarId}&isUserPublic=${form.isUserPublic}">Groups</a></p>
</body></html>

<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="listUrl" value="userCalendarList.hanc"/>
<html><head><title>Users' calendars</title></head><body>
<h1>Users' calendars</h1>
<table border="1"><tr><th>id</th><th>name</th><th>owner</th><th>default</th><th></th></tr>
<c:forEach var="cal" items="${calendarList}"><tr><td>${cal.calendarId}</td><td><a href="userPublicDetail.hanc?calendarId=${cal.calendarId}">${cal.name}</a></td>
<td>${cal.ownerName} (${cal.ownerId})</td><td>${cal.isDefault}</td>
<td><form method="post" action="userPublicInsert.hanc"><input type="hidden" name="calendarId" value="${cal.calendarId}"><input type="submit" value="Make public"></form></td></tr></c:forEach>
</table>
<%@ include file="/WEB-INF/jsp/super/calmng/page.jspf" %>
<p><a href="userCalendar.hanc">User-public calendars</a></p>
</body></html>

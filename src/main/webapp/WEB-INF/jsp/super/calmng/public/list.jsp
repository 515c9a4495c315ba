<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="listUrl" value="publicList.hanc"/>
<html><head><title>Public calendars</title></head><body>
<h1>Public calendars</h1>
<form method="post" action="publicDelete.hanc"><table border="1">
<tr><th></th><th>id</th><th>name</th><th>domain</th><th>owner</th><th>colours</th><th>in use</th><th></th></tr>
<c:forEach var="cal" items="${calendarList}"><tr><td><input type="checkbox" name="calendarIds" value="${cal.calendarId}"></td><td>${cal.calendarId}</td>
<td><a href="publicDetail.hanc?calendarId=${cal.calendarId}">${cal.name}</a></td><td>${cal.domainNm}</td><td>${cal.ownerName}</td><td>${cal.fgColor} / ${cal.bgColor}</td><td>${cal.isUse}</td>
<td><a href="langList.hanc?calendarId=${cal.calendarId}">names</a> <a href="userList.hanc?calendarId=${cal.calendarId}">users</a> <a href="groupList.hanc?calendarId=${cal.calendarId}">groups</a></td></tr></c:forEach>
</table><input type="submit" value="Delete checked"></form>
<%@ include file="/WEB-INF/jsp/super/calmng/page.jspf" %>
<p><a href="publicCalendar.hanc">Public calendars</a></p>
</body></html>

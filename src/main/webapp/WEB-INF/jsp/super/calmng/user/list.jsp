<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="listUrl" value="userPublicList.hanc"/>
<html><head><title>User-public calendars</title></head><body>
<h1>User-public calendars</h1>
<form method="post" action="userPublicDelete.hanc"><table border="1">
<tr><th></th><th>id</th><th>name</th><th>owner</th><th>domain</th><th>colours</th><th></th></tr>
<c:forEach var="cal" items="${calendarList}"><tr><td><input type="checkbox" name="calendarIds" value="${cal.calendarId}"></td><td>${cal.calendarId}</td>
<td><a href="userPublicDetail.hanc?calendarId=${cal.calendarId}">${cal.name}</a></td><td>${cal.ownerName}</td><td>${cal.domainNm}</td><td>${cal.fgColor} / ${cal.bgColor}</td>
<td><a href="userList.hanc?calendarId=${cal.calendarId}&isUserPublic=Y">users</a> <a href="groupList.hanc?calendarId=${cal.calendarId}&isUserPublic=Y">groups</a></td></tr></c:forEach>
</table><input type="submit" value="Withdraw checked"></form>
<%@ include file="/WEB-INF/jsp/super/calmng/page.jspf" %>
<p><a href="userCalendar.hanc">User-public calendars</a></p>
</body></html>

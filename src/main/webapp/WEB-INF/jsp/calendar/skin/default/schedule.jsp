<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<c:set var="dt" value="${schedule.allday ? 'yyyy-MM-dd' : 'yyyy-MM-dd HH:mm'}"/>
<html><head><title>Schedule</title></head><body>
<h1>${schedule.name}</h1>
<p>${schedule.schedule}; calendar ${schedule.calendarId}, owner ${schedule.ownerName}, calendar permissions ${schedule.calPermissions}, repeat ${schedule.rrule}</p>

<form method="post" action="updateSchedule.hanc">
<input type="hidden" name="scheduleId" value="${schedule.scheduleId}"><input type="hidden" name="calendarId" value="${schedule.calendarId}"><input type="hidden" name="isOwner" value="${form.isOwner}">
Start <input name="start" value="<fmt:formatDate value="${schedule.start}" pattern="${dt}"/>"> End <input name="end" value="<fmt:formatDate value="${schedule.end}" pattern="${dt}"/>">
All day <input type="checkbox" name="allday" value="1" ${schedule.allday ? 'checked' : ''}><br>
Repeat <input name="freq" value="${schedule.freq}" size="8"> every <input name="interval" value="${schedule.interval}" size="2">
on days <input name="byday" value="${schedule.byday}" size="10"> until <input name="until" value="${schedule.until}" size="8"><br>
<c:forEach var="l" items="${langList}"><input type="hidden" name="langKndList" value="${l.langKnd}">
Name (${l.langKnd}) <input name="nameList" value="<c:out value="${l.name}"/>"> Place <input name="placeList" value="<c:out value="${l.place}"/>">
Comments <input name="commentsList" value="<c:out value="${l.comments}"/>"><br></c:forEach>
<c:forEach var="u" items="${userList}">Shared with <input name="scheduleUserId" value="${u.userId}"> ${u.userName}<br></c:forEach>
Share with <input name="scheduleUserId"> <select name="permissions"><option>R</option><option>CRU</option><option>CRUD</option></select><br>
<input type="submit" value="Update"></form>
<form method="post" action="deleteSchedule.hanc"><input type="hidden" name="scheduleId" value="${schedule.scheduleId}">
<input type="hidden" name="calendarId" value="${schedule.calendarId}"><input type="submit" value="Delete"></form>
<p><a href="home.hanc">Calendars</a></p>
</body></html>

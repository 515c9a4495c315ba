<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>Calendar</title></head><body>
<h1>Calendars</h1>
<p>Default calendar: ${defaultCalendar.name} (${defaultCalendar.calendarId})</p>
<table border="1">
<tr><th>id</th><th>name</th><th>owner</th><th>type</th><th>permissions</th><th>colour</th><th></th></tr>
<c:forEach var="cal" items="${calendarList}">
<c:set var="pub" value="${cal.isPublic == 'Y' or (cal.isUserPublic == 'Y' and not cal.isOwner) ? 'Y' : 'N'}"/>
<c:set var="flags" value="calendarId=${cal.calendarId}&isOwner=${cal.isOwner ? 'Y' : 'N'}&isPublic=${pub}&isUserPublic=${cal.isUserPublic}&isDefault=${cal.isDefault}"/>
<tr><td>${cal.calendarId}</td><td><a href="detailCalendar.hanc?${flags}">${cal.name}</a></td><td>${cal.ownerName}</td>
<td>${cal.isOwner ? 'own' : cal.isJoint == 'Y' ? 'joint' : cal.isPublic == 'Y' ? 'public' : 'user-public'}${cal.isDefault == 'Y' ? ', default' : ''}</td>
<td>${cal.permissions}</td><td>${cal.bgColor}</td>
<td><form method="post" action="changeBgColor.hanc"><input type="hidden" name="calendarId" value="${cal.calendarId}">
<input type="hidden" name="isOwner" value="${cal.isOwner ? 'Y' : 'N'}"><input type="hidden" name="isPublic" value="${pub}">
<input type="hidden" name="isUserPublic" value="${cal.isUserPublic}"><input name="bgColor" value="${cal.bgColor}" size="8"><input type="submit" value="Colour"></form></td></tr>
</c:forEach>
</table>

<h2>Schedules of a day</h2>
<form method="get" action="listDaySchedule.hanc"><input type="hidden" name="isOwner" value="Y">
<c:forEach var="cal" items="${calendarList}"><input type="hidden" name="calendarIds" value="${cal.calendarId}">
<input type="hidden" name="isPublicList" value="${cal.isPublic == 'Y' or (cal.isUserPublic == 'Y' and not cal.isOwner) ? 'Y' : 'N'}"><input type="hidden" name="isDefaultList" value="${cal.isDefault}"></c:forEach>
Day (yyyy-MM-dd) <input name="start"> to <input name="end"> <input type="submit" value="List"></form>

<h2>New calendar</h2>
<form method="post" action="insertCalendar.hanc">
<input type="hidden" name="langKndList" value="ko">Name (ko) <input name="nameList"> Comments <input name="commentsList"><br>
<input type="hidden" name="langKndList" value="en">Name (en) <input name="nameList"> Comments <input name="commentsList"><br>
<c:forEach begin="1" end="2">Share with (user id) <input name="calendarUserId"> <select name="calPermissions"><option>R</option><option>CRU</option><option>CRUD</option></select><br></c:forEach>
<input type="submit" value="Create"></form>

<h2>Find users to share with</h2>
<form method="get" action="searchUser.hanc"><input name="searchUser"> <input type="submit" value="Search"></form>
</body></html>

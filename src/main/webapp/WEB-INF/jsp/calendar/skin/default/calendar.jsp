<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="flags"><input type="hidden" name="calendarId" value="${form.calendarId}"><input type="hidden" name="isOwner" value="${form.isOwner}">
<input type="hidden" name="isPublic" value="${form.isPublic}"><input type="hidden" name="isUserPublic" value="${form.isUserPublic}"><input type="hidden" name="isDefault" value="${form.isDefault}"></c:set>
<html><head><title>Calendar</title></head><body>
<h1>${calendar.name}</h1>
<p>Id ${calendar.calendarId}, owner ${calendar.ownerName} (${calendar.ownerId}), permissions ${calendar.permissions},
colours ${calendar.fgColor} / ${calendar.bgColor}, default ${calendar.isDefault}, public ${calendar.isPublic}, user-public ${calendar.isUserPublic}</p>

<form method="post" action="updateCalendar.hanc">${flags}
Colours <input name="fgColor" value="${calendar.fgColor}" size="8"> <input name="bgColor" value="${calendar.bgColor}" size="8"><br>
<c:forEach var="l" items="${langList}"><input type="hidden" name="langKndList" value="${l.langKnd}">
Name (${l.langKnd}) <input name="nameList" value="<c:out value="${l.name}"/>"> Comments <input name="commentsList" value="<c:out value="${l.comments}"/>"><br></c:forEach>
<c:forEach var="u" items="${userList}">Shared with <input name="calendarUserId" value="${u.userId}"> ${u.userName}
<select name="calPermissions"><c:forEach var="p" items="R,CRU,CRUD"><option ${p == u.permissions ? 'selected' : ''}>${p}</option></c:forEach></select><br></c:forEach>
Share with <input name="calendarUserId"> <select name="calPermissions"><option>R</option><option>CRU</option><option>CRUD</option></select><br>
<input type="submit" value="Update"></form>
<form method="post" action="deleteCalendar.hanc">${flags}<input type="submit" value="Delete"></form>

<h2>Schedules</h2>
<form method="get" action="listSchedule.hanc">${flags}From (yyyy-MM-dd) <input name="start"> to <input name="end"> <input type="submit" value="List"></form>

<h2>New schedule</h2>
<form method="post" action="insertSchedule.hanc">${flags}
Start <input name="start"> End <input name="end"> (yyyy-MM-dd or yyyy-MM-dd HH:mm) All day <input type="checkbox" name="allday" value="1"><br>
Repeat <select name="freq"><option value="">-</option><option>DAILY</option><option>WEEKLY</option><option>MONTHLY</option><option>YEARLY</option></select>
every <input name="interval" size="2"> on days (e.g. MO,WE) <input name="byday" size="10"> until (yyyyMMdd) <input name="until" size="8"><br>
<input type="hidden" name="langKndList" value="ko">Name (ko) <input name="nameList"> Place <input name="placeList"> Comments <input name="commentsList"><br>
<input type="hidden" name="langKndList" value="en">Name (en) <input name="nameList"> Place <input name="placeList"> Comments <input name="commentsList"><br>
Share with <input name="scheduleUserId"> <select name="permissions"><option>R</option><option>CRU</option><option>CRUD</option></select><br>
<input type="submit" value="Add"></form>

<h2>Export (.ics)</h2>
<c:forEach var="y" items="${years}"><a href="exportICal.hanc?calendarId=${form.calendarId}&isUsers=Y&start=${y}-01-01&end=${y}-12-31">${y}</a> </c:forEach>
<form method="get" action="exportICal.hanc">${flags}<input type="hidden" name="isUsers" value="Y">From <input name="start"> to <input name="end"> <input type="submit" value="Export"></form>

<h2>Import (.ics)</h2>
<form method="post" action="importICal.hanc" enctype="multipart/form-data">${flags}<input type="file" name="file"> <input type="submit" value="Import"></form>
<p><a href="home.hanc">Calendars</a></p>
</body></html>

<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<html><head><title>Schedules</title></head><body>
<h1>Schedules <c:out value="${form.start}"/> ~ <c:out value="${form.end}"/></h1>
<table border="1"><tr><th>start</th><th>end</th><th>all day</th><th>name</th><th>place</th><th>repeat</th><th>calendar</th></tr>
<c:forEach var="s" items="${scheduleList}">
<tr><td><fmt:formatDate value="${s.start}" pattern="yyyy-MM-dd HH:mm"/></td><td><fmt:formatDate value="${s.end}" pattern="yyyy-MM-dd HH:mm"/></td>
<td>${s.allday ? 'Y' : 'N'}</td><td><a href="detailSchedule.hanc?scheduleId=${s.scheduleId}&isOwner=${s.isOwner ? 'Y' : 'N'}">${s.name}</a></td>
<td>${s.place}</td><td>${s.rrule}</td><td>${s.calendarId}</td></tr>
</c:forEach>
</table>
<p><a href="home.hanc">Calendars</a></p>
</body></html>

<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/event/common/_head.jspf" %>
<html><head><title>Event</title></head><body>
<h1>Event ${explEvent.EVENT_SEQ}</h1>
<p><a href="${u}/mainEventGuest.hanc">Main</a> | <a href="${u}/selectGuestEventList.hanc">Search</a></p>
<c:set var="ev" value="${explEvent}"/><%@ include file="/WEB-INF/jsp/event/common/_event.jspf" %>
</body></html>

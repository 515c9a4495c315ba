<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/event/common/_head.jspf" %>
<html><head><title>Add to my calendar</title></head><body>
<h1>Add to my calendar</h1>
<c:set var="ev" value="${eventVO}"/>
<p><c:out value="${ev.TITLE_KOR}"/>: ${ev.EVENT_START_DATE} ${ev.EVENT_START_TIME} ~ ${ev.EVENT_END_DATE} ${ev.EVENT_END_TIME}, <c:out value="${ev.PLACE_BUILDING_KOR} ${ev.PLACE_NM}"/></p>
<p>Applying puts the event into your schedule.</p>
<form method="post" action="${u}/insertParticipation.hanc"><input type="hidden" name="EVENT_SEQ" value="${ev.EVENT_SEQ}"><input type="submit" value="Apply"></form>
</body></html>

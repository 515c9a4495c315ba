<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/event/common/_head.jspf" %>
<html><head><title>Event</title></head><body>
<h1>Event ${explEvent.EVENT_SEQ}</h1>
<%@ include file="/WEB-INF/jsp/event/common/_nav.jspf" %>
<c:set var="ev" value="${explEvent}"/><%@ include file="/WEB-INF/jsp/event/common/_event.jspf" %>
<p><a href="${u}/detailGoogleMapEvent.hanc?lat=${ev.PLACE_LATITUDE}&amp;lon=${ev.PLACE_LONGITUDE}">Map</a> |
<a href="${u}/selectGoogleAddEvent.hanc?EVENT_SEQ=${ev.EVENT_SEQ}">Add to my calendar</a> |
<c:url var="mail" value="/hancer/event/user/recommeMailEvent.hanc"><c:param name="EVENT_SEQ" value="${ev.EVENT_SEQ}"/><c:param name="TITLE" value="${ev.TITLE_KOR}"/></c:url><a href="${fn:escapeXml(mail)}">Recommend by mail</a></p>
<form method="post" action="${u}/insertParticipation.hanc"><input type="hidden" name="EVENT_SEQ" value="${ev.EVENT_SEQ}"><input type="submit" value="Apply"></form>
<form method="post" action="${u}/updateParticipation.hanc"><input type="hidden" name="EVENT_SEQ" value="${ev.EVENT_SEQ}"><input type="submit" value="Cancel application"></form>
<c:if test="${myEventUserFlag == 'yes'}">
<p><a href="${u}/insertEventByUser.hanc?mngMode=MODIFY&amp;EVENT_SEQ=${ev.EVENT_SEQ}">Modify</a></p>
<form method="post" action="${u}/deleteEvent.hanc"><input type="hidden" name="EVENT_SEQ" value="${ev.EVENT_SEQ}"><input type="submit" value="Delete"></form>
</c:if>
<h3>Applicants</h3>
<ul><c:forEach items="${applyList}" var="a"><li><c:out value="${a.NAME} (${a.DEPT_KOR}) ${a.REG_DATIM}"/></li></c:forEach></ul>
<h3>Comments</h3>
<ul><c:forEach items="${replyList}" var="r"><li><c:out value="${r.NAME}: ${r.CONTENTS} (${r.REG_DATIM})"/>
<form method="post" action="${u}/deleteCommentEvent.hanc"><input type="hidden" name="REPLY_SEQ" value="${r.REPLY_SEQ}"><input type="submit" value="Delete"></form></li></c:forEach></ul>
<form method="post" action="${u}/insertComment.hanc"><input type="hidden" name="EVENT_SEQ" value="${ev.EVENT_SEQ}"><input name="CONTENTS"> <input type="submit" value="Comment"></form>
</body></html>

<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/event/common/_head.jspf" %>
<c:set var="en" value="${langKnd == 'en'}"/>
<html><head><title>Events</title></head><body>
<h3><c:out value="${site_name}"/> events</h3>
<ul><c:forEach items="${eventPortletList}" var="e"><li><a href="${u}/detailEvent.hanc?EVENT_SEQ=${e.EVENT_SEQ}"><c:out value="${en ? e.TITLE_ENG : e.TITLE_KOR}"/></a> ${e.EVENT_START_DATE}</li></c:forEach></ul>
</body></html>

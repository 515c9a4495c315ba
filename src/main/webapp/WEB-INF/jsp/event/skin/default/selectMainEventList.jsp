<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/event/common/_head.jspf" %>
<html><head><title>Events</title></head><body>
<h1>Events</h1>
<%@ include file="/WEB-INF/jsp/event/common/_nav.jspf" %>
<c:set var="detailUrl" value="${u}/detailEvent.hanc"/><c:set var="listUrl" value="${u}/selectEventList.hanc"/>
<h2>Main events</h2>
<c:set var="rows" value="${mainEventList}"/><%@ include file="/WEB-INF/jsp/event/common/_list.jspf" %>
<h2>Newest events (${totalCount})</h2>
<c:set var="rows" value="${newestEventList}"/><%@ include file="/WEB-INF/jsp/event/common/_list.jspf" %>
<%@ include file="/WEB-INF/jsp/event/common/_side.jspf" %>
</body></html>

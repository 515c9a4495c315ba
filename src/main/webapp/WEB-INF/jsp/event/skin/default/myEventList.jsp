<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/event/common/_head.jspf" %>
<html><head><title>My events</title></head><body>
<h1>Events I applied to</h1>
<%@ include file="/WEB-INF/jsp/event/common/_nav.jspf" %>
<c:set var="detailUrl" value="${u}/detailEvent.hanc"/>
<c:set var="rows" value="${myEvJoinList}"/><%@ include file="/WEB-INF/jsp/event/common/_list.jspf" %>
</body></html>

<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/event/common/_head.jspf" %>
<html><head><title>Events</title></head><body>
<h1>Events</h1>
<p><a href="${u}/selectGuestEventList.hanc">Search</a> | <a href="${pageContext.request.contextPath}/user/login.face">Sign in</a></p>
<c:set var="detailUrl" value="${u}/detailEventByGuest.hanc"/><c:set var="listUrl" value="${u}/selectGuestEventList.hanc"/>
<h2>Main events</h2>
<c:set var="rows" value="${mainEventList}"/><%@ include file="/WEB-INF/jsp/event/common/_list.jspf" %>
<h2>Newest events (${totalCount})</h2>
<c:set var="rows" value="${newestEventList}"/><%@ include file="/WEB-INF/jsp/event/common/_list.jspf" %>
<%@ include file="/WEB-INF/jsp/event/common/_side.jspf" %>
</body></html>

<?xml version="1.0" encoding="UTF-8"?>
<%@ page contentType="application/rss+xml;charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="base" value="${pageContext.request.scheme}://${pageContext.request.serverName}:${pageContext.request.serverPort}${pageContext.request.contextPath}"/>
<rss version="2.0"><channel>
<title>Events</title><link>${base}/hancer/event/user/mainEventGuest.hanc</link><description>Events</description>
<c:forEach items="${eventList}" var="e">
<item><title><c:out value="${e.TITLE_KOR}"/></title><link>${base}/hancer/event/user/detailEventByGuest.hanc?EVENT_SEQ=${e.EVENT_SEQ}</link>
<description><c:out value="${e.EVENT_START_DATE} ${e.EVENT_START_TIME} ~ ${e.EVENT_END_DATE} ${e.EVENT_END_TIME} ${e.PLACE_BUILDING_KOR} ${e.PLACE_NM}"/></description><guid isPermaLink="false">event-${e.EVENT_SEQ}</guid></item>
</c:forEach>
</channel></rss>

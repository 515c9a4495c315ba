<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/event/common/_head.jspf" %>
<html><head><title>Event search</title></head><body>
<h1>Event search</h1>
<c:if test="${empty guest}"><%@ include file="/WEB-INF/jsp/event/common/_nav.jspf" %></c:if>
<c:set var="detailUrl" value="${u}/${empty guest ? 'detailEvent' : 'detailEventByGuest'}.hanc"/>
<c:set var="listUrl" value="${u}/${empty guest ? 'selectEventList' : 'selectGuestEventList'}.hanc"/>
<form method="get" action="${listUrl}">
Title <input name="SRCH_WORD" value="${fn:escapeXml(paramMap.SRCH_WORD)}">
Category <select name="CATEGORY_SEQ"><option value="">-</option><c:forEach items="${cateEventList}" var="c"><option value="${c.CATEGORY_SEQ}"${c.CATEGORY_SEQ == paramMap.CATEGORY_SEQ ? ' selected' : ''}><c:out value="${c.CATEGORY_NM}"/></option></c:forEach></select>
Department <input name="DEPT_NM" value="${fn:escapeXml(paramMap.DEPT_NM)}">
From <input name="SRCH_STD_DATE" value="${fn:escapeXml(paramMap.SRCH_STD_DATE)}" size="8"> to <input name="SRCH_END_DATE" value="${fn:escapeXml(paramMap.SRCH_END_DATE)}" size="8">
Rows <input name="PAGE_SIZE" value="${fn:escapeXml(paramMap.PAGE_SIZE)}" size="3"> <input type="submit" value="Search">
</form>
<p>${totalCount} events</p>
<c:set var="rows" value="${eventList}"/><%@ include file="/WEB-INF/jsp/event/common/_list.jspf" %>
<%@ include file="/WEB-INF/jsp/event/common/_side.jspf" %>
</body></html>

<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/event/common/_head.jspf" %>
<html><head><title>Event calendar</title></head><body>
<h1>Event calendar</h1>
<%@ include file="/WEB-INF/jsp/event/common/_nav.jspf" %>
<form method="get" action="${u}/selectEventList.hanc">Events from <input name="SRCH_STD_DATE" value="${fn:escapeXml(paramMap.SRCH_STD_DATE)}" size="8"> to <input name="SRCH_END_DATE" value="${fn:escapeXml(paramMap.SRCH_END_DATE)}" size="8"> (yyyyMMdd) <input type="submit" value="Show"></form>
</body></html>

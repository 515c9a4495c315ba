<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/event/common/_head.jspf" %>
<html><head><title>Places</title></head><body>
<h1>Place search</h1>
<form method="get" action="${u}/searchPlace.hanc">Name or building <input name="SRCH_PLACE" value="${fn:escapeXml(paramMap.SRCH_PLACE)}"> <input type="submit" value="Search (JSON)"></form>
</body></html>

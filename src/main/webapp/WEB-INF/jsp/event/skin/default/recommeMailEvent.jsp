<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/event/common/_head.jspf" %>
<html><head><title>Recommend</title></head><body>
<h1>Recommend by mail</h1>
<form method="get" action="mailto:">
Subject <input name="subject" value="${fn:escapeXml(paramMap.TITLE)}"><br>
<textarea name="body">${pageContext.request.scheme}://${pageContext.request.serverName}:${pageContext.request.serverPort}${u}/detailEvent.hanc?EVENT_SEQ=${fn:escapeXml(paramMap.EVENT_SEQ)}</textarea><br>
<input type="submit" value="Write mail">
</form>
</body></html>

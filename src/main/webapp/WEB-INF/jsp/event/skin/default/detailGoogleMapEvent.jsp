<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/event/common/_head.jspf" %>
<html><head><title>Map</title></head><body>
<h1>Place</h1>
<p>Latitude ${fn:escapeXml(GPS.lat)}, longitude ${fn:escapeXml(GPS.lon)}</p>
</body></html>

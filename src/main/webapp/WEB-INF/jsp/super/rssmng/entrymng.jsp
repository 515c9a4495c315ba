<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>Entries</title></head><body>
<c:set var="feedUrl" value="${pageContext.request.contextPath}/hancer/rss/adminFeed"/>
<c:set var="catUrl" value="${pageContext.request.contextPath}/hancer/rss/adminCategory"/>
<c:set var="entryUrl" value="${pageContext.request.contextPath}/hancer/rss/adminEntry"/>
<p>${userName} (${userId}) | <a href="${feedUrl}/rssmng.hanc">Service feeds</a> | <a href="${feedUrl}/requestRssmng.hanc">Requested feeds</a>
 | <a href="${catUrl}/categoryList.hanc">Categories</a> | <a href="${entryUrl}/entrymng.hanc">Entries</a> | <a href="${logoutUrl}">Sign out</a></p>
<h1>Entries</h1>
<form method="get" action="${entryUrl}/entryList.hanc">Entries of service feed id <input name="feedId" size="6"> <input type="submit" value="List"></form>
<form method="get" action="${entryUrl}/requestEntryList.hanc">Entries of requested feed id <input name="feedId" size="6"> <input type="submit" value="List"></form>
</body></html>

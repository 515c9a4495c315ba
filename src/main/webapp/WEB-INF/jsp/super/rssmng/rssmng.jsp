<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>RSS management</title></head><body>
<c:set var="feedUrl" value="${pageContext.request.contextPath}/hancer/rss/adminFeed"/>
<c:set var="catUrl" value="${pageContext.request.contextPath}/hancer/rss/adminCategory"/>
<c:set var="entryUrl" value="${pageContext.request.contextPath}/hancer/rss/adminEntry"/>
<p>${userName} (${userId}) | <a href="${feedUrl}/rssmng.hanc">Service feeds</a> | <a href="${feedUrl}/requestRssmng.hanc">Requested feeds</a>
 | <a href="${catUrl}/categoryList.hanc">Categories</a> | <a href="${entryUrl}/entrymng.hanc">Entries</a> | <a href="${logoutUrl}">Sign out</a></p>
<h1>RSS management: ${form.serviceType}</h1>
<c:choose><c:when test="${form.serviceType == 'REQUESTED'}">
<p><a href="${feedUrl}/requestFeedList.hanc?domainId=-1">Requested feeds</a></p>
</c:when><c:otherwise>
<p><a href="${feedUrl}/feedList.hanc?domainId=-1">Service feeds</a></p>
<h2>Add a service feed</h2>
<form method="post" action="${feedUrl}/insertFeed.hanc">
URL <input name="url" size="60"> Name <input name="name"> Homepage <input name="homepage">
Category id <input name="categoryId" size="5"> Domain id <input name="domainId" size="3" value="0">
<input type="submit" value="Add"></form>
</c:otherwise></c:choose>
</body></html>

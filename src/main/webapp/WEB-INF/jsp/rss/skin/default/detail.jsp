<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>Feed</title></head><body>
<c:set var="feedUrl" value="${pageContext.request.contextPath}/hancer/rss/feed"/>
<c:set var="entryUrl" value="${pageContext.request.contextPath}/hancer/rss/entry"/>
<p>${userName} (${userId}) | <a href="${feedUrl}/myRss.hanc">My RSS</a> | <a href="${feedUrl}/myFeedList.hanc">Feeds</a> | <a href="${feedUrl}/myRequestList.hanc">My requests</a>
 | <a href="${entryUrl}/myNews.hanc">My news</a> | <a href="${entryUrl}/service.hanc">Service news</a> | <a href="${logoutUrl}">Sign out</a></p>
<h1>Feed ${feed.id}: ${feed.name}</h1>
<p>URL: ${feed.url}<br>Homepage: ${feed.homepage}<br>Status: ${feed.statusText}<br>Allowed: ${feed.allowedText}<br>Requested by: ${feed.requestUserName}</p>
<c:if test="${feed.serviceType == 'REQUESTED'}">
<form method="post" action="${feedUrl}/updateRequestFeed.hanc"><input type="hidden" name="id" value="${feed.id}">
Name <input name="name" value="${feed.name}"> Homepage <input name="homepage" value="${feed.homepage}">
Category <select name="categoryId"><c:forEach var="c" items="${categoryList}"><option value="${c.id}" ${c.id == feed.categoryId ? 'selected' : ''}>${c.name}</option></c:forEach></select>
<input type="submit" value="Save"></form>
<form method="post" action="${feedUrl}/cancelRequestFeed.hanc"><input type="hidden" name="id" value="${feed.id}"><input type="submit" value="Cancel the request"></form>
</c:if>
<c:if test="${feed.serviceType != 'REQUESTED'}"><p>Category: <c:forEach var="c" items="${categoryList}">${c.id == feed.categoryId ? c.name : ''}</c:forEach></p>
<p><a href="${entryUrl}/myNews.hanc?feedId=${feed.id}">News of this feed</a></p></c:if>
</body></html>

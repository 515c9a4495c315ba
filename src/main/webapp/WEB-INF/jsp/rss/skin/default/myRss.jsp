<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>My RSS</title></head><body>
<c:set var="feedUrl" value="${pageContext.request.contextPath}/hancer/rss/feed"/>
<c:set var="entryUrl" value="${pageContext.request.contextPath}/hancer/rss/entry"/>
<p>${userName} (${userId}) | <a href="${feedUrl}/myRss.hanc">My RSS</a> | <a href="${feedUrl}/myFeedList.hanc">Feeds</a> | <a href="${feedUrl}/myRequestList.hanc">My requests</a>
 | <a href="${entryUrl}/myNews.hanc">My news</a> | <a href="${entryUrl}/service.hanc">Service news</a> | <a href="${logoutUrl}">Sign out</a></p>
<h1>My RSS</h1>
<h2>Request a feed</h2>
<form method="post" action="${feedUrl}/addRequestFeed.hanc">URL <input name="url" size="60"> Name <input name="name"> Homepage <input name="homepage">
Category id <input name="categoryId" size="5"> <input type="submit" value="Request"></form>
</body></html>

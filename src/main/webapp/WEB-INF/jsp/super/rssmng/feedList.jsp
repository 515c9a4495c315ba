<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>Feeds</title></head><body>
<c:set var="feedUrl" value="${pageContext.request.contextPath}/hancer/rss/adminFeed"/>
<c:set var="catUrl" value="${pageContext.request.contextPath}/hancer/rss/adminCategory"/>
<c:set var="entryUrl" value="${pageContext.request.contextPath}/hancer/rss/adminEntry"/>
<p>${userName} (${userId}) | <a href="${feedUrl}/rssmng.hanc">Service feeds</a> | <a href="${feedUrl}/requestRssmng.hanc">Requested feeds</a>
 | <a href="${catUrl}/categoryList.hanc">Categories</a> | <a href="${entryUrl}/entrymng.hanc">Entries</a> | <a href="${logoutUrl}">Sign out</a></p>
<c:set var="list" value="${form.serviceType == 'REQUESTED' ? 'requestFeedList' : 'feedList'}"/>
<c:set var="detail" value="${form.serviceType == 'REQUESTED' ? 'detailRequestFeed' : 'detailFeed'}"/>
<h1>Feeds: ${form.serviceType} (${page.total})</h1>
<form method="get" action="${feedUrl}/${list}.hanc">
Category <select name="categoryId"><option value="0">all</option>
<c:forEach var="c" items="${categoryList}"><option value="${c.id}" ${c.id == form.categoryId ? 'selected' : ''}>${c.name}</option></c:forEach></select>
Domain id <input name="domainId" size="3" value="${form.domainId}"> Name <input name="searchValue" value="${form.searchValue}">
<input type="submit" value="Search"></form>
<table border="1"><tr><th>id</th><th>name</th><th>URL</th><th>category</th><th>domain</th><th>status</th><th>allowed</th><th>requested by</th><th>registered</th></tr>
<c:forEach var="f" items="${feedList}">
<tr><td>${f.id}</td><td><a href="${feedUrl}/${detail}.hanc?id=${f.id}">${f.name}</a></td><td>${f.url}</td><td>${f.categoryName}</td><td>${f.domainNm}</td>
<td>${f.statusText}</td><td>${f.allowedText}</td><td>${f.requestUserName}</td><td>${f.regTime}</td></tr>
</c:forEach></table>
<p>Pages: <c:forEach var="p" begin="${page.startPage}" end="${page.endPage}">
<a href="${feedUrl}/${list}.hanc?currentPage=${p}&amp;categoryId=${form.categoryId}&amp;domainId=${form.domainId}&amp;searchValue=${form.searchValue}">${p}</a>
</c:forEach></p>
<form method="post" action="${feedUrl}/deleteFeeds.hanc">Delete feeds (ids, comma separated) <input name="feedIds"> <input type="submit" value="Delete"></form>
</body></html>

<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>My requests</title></head><body>
<c:set var="feedUrl" value="${pageContext.request.contextPath}/hancer/rss/feed"/>
<c:set var="entryUrl" value="${pageContext.request.contextPath}/hancer/rss/entry"/>
<p>${userName} (${userId}) | <a href="${feedUrl}/myRss.hanc">My RSS</a> | <a href="${feedUrl}/myFeedList.hanc">Feeds</a> | <a href="${feedUrl}/myRequestList.hanc">My requests</a>
 | <a href="${entryUrl}/myNews.hanc">My news</a> | <a href="${entryUrl}/service.hanc">Service news</a> | <a href="${logoutUrl}">Sign out</a></p>
<h1>Feeds I requested (${page.total})</h1>
<form method="get" action="${feedUrl}/myRequestList.hanc">Category <select name="categoryId"><option value="0">all</option>
<c:forEach var="c" items="${categoryList}"><option value="${c.id}" ${c.id == form.categoryId ? 'selected' : ''}>${c.name}</option></c:forEach></select> Name <input name="searchValue" value="${form.searchValue}"> <input type="submit" value="Search"></form>
<table border="1"><tr><th>id</th><th>name</th><th>URL</th><th>allowed</th><th>status</th><th>requested</th></tr>
<c:forEach var="f" items="${feedList}">
<tr><td>${f.id}</td><td><a href="${feedUrl}/myRequestFeed.hanc?id=${f.id}">${f.name}</a></td><td>${f.url}</td><td>${f.allowedText}</td><td>${f.statusText}</td><td>${f.regTime}</td></tr>
</c:forEach></table>
<p>Pages: <c:forEach var="p" begin="${page.startPage}" end="${page.endPage}"><a href="${feedUrl}/myRequestList.hanc?currentPage=${p}&amp;categoryId=${form.categoryId}&amp;searchValue=${form.searchValue}">${p}</a> </c:forEach></p>
</body></html>

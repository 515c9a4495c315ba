<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>Service news</title></head><body>
<c:set var="feedUrl" value="${pageContext.request.contextPath}/hancer/rss/feed"/>
<c:set var="entryUrl" value="${pageContext.request.contextPath}/hancer/rss/entry"/>
<p>${userName} (${userId}) | <a href="${feedUrl}/myRss.hanc">My RSS</a> | <a href="${feedUrl}/myFeedList.hanc">Feeds</a> | <a href="${feedUrl}/myRequestList.hanc">My requests</a>
 | <a href="${entryUrl}/myNews.hanc">My news</a> | <a href="${entryUrl}/service.hanc">Service news</a> | <a href="${logoutUrl}">Sign out</a></p>
<h1>Service news (${page.total})</h1>
<form method="get" action="${entryUrl}/service.hanc">Category <select name="categoryId"><option value="0">all</option>
<c:forEach var="c" items="${categoryList}"><option value="${c.id}" ${c.id == form.categoryId ? 'selected' : ''}>${c.name}</option></c:forEach></select> Text <input name="searchValue" value="${form.searchValue}"> <input type="submit" value="Search"></form>
<c:forEach var="e" items="${entryList}">
<h3><a href="${e.url}">${e.title}</a></h3><p>${e.author} ${e.updTime}</p><div>${e.content}</div>
</c:forEach>
<p>Pages: <c:forEach var="p" begin="${page.startPage}" end="${page.endPage}"><a href="${entryUrl}/service.hanc?currentPage=${p}&amp;categoryId=${form.categoryId}&amp;searchValue=${form.searchValue}">${p}</a> </c:forEach></p>
</body></html>

<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>Entries</title></head><body>
<c:set var="feedUrl" value="${pageContext.request.contextPath}/hancer/rss/adminFeed"/>
<c:set var="catUrl" value="${pageContext.request.contextPath}/hancer/rss/adminCategory"/>
<c:set var="entryUrl" value="${pageContext.request.contextPath}/hancer/rss/adminEntry"/>
<p>${userName} (${userId}) | <a href="${feedUrl}/rssmng.hanc">Service feeds</a> | <a href="${feedUrl}/requestRssmng.hanc">Requested feeds</a>
 | <a href="${catUrl}/categoryList.hanc">Categories</a> | <a href="${entryUrl}/entrymng.hanc">Entries</a> | <a href="${logoutUrl}">Sign out</a></p>
<c:set var="list" value="${form.serviceType == 'REQUESTED' ? 'requestEntryList' : 'entryList'}"/>
<h1>Entries of feed ${form.feedId}: ${form.serviceType} (${page.total})</h1>
<form method="get" action="${entryUrl}/${list}.hanc"><input type="hidden" name="feedId" value="${form.feedId}">
<select name="status"><option value="-1">all</option>
<c:forEach var="s" items="${entrySearchType}"><option value="${s.code}" ${s.code == form.status ? 'selected' : ''}>${s.codeName}</option></c:forEach>
<c:forEach var="s" items="${searchTypeList}" varStatus="i"><c:if test="${i.index > 0}"><option value="${i.index - 1}" ${i.index - 1 == form.status ? 'selected' : ''}>${s}</option></c:if></c:forEach>
</select> Title <input name="searchValue" value="${form.searchValue}"> <input type="submit" value="Search"></form>
<table border="1"><tr><th>id</th><th>title</th><th>author</th><th>open</th><th>updated</th></tr>
<c:forEach var="e" items="${entryList}">
<tr><td>${e.id}</td><td><a href="${e.url}">${e.title}</a></td><td>${e.author}</td><td>${e.status == 1 ? 'open' : 'closed'}</td><td>${e.updTime}</td></tr>
</c:forEach></table>
<p>Pages: <c:forEach var="p" begin="${page.startPage}" end="${page.endPage}"><a href="${entryUrl}/${list}.hanc?currentPage=${p}&amp;feedId=${form.feedId}&amp;status=${form.status}&amp;searchValue=${form.searchValue}">${p}</a> </c:forEach></p>
<form method="post" action="${entryUrl}/closeEntries.hanc">Close entries (ids, comma separated) <input name="entryIds"> <input type="submit" value="Close"></form>
<form method="post" action="${entryUrl}/openEntries.hanc">Open entries (ids, comma separated) <input name="entryIds"> <input type="submit" value="Open"></form>
</body></html>

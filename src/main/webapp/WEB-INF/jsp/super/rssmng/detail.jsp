<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<html><head><title>Feed</title></head><body>
<c:set var="feedUrl" value="${pageContext.request.contextPath}/hancer/rss/adminFeed"/>
<c:set var="catUrl" value="${pageContext.request.contextPath}/hancer/rss/adminCategory"/>
<c:set var="entryUrl" value="${pageContext.request.contextPath}/hancer/rss/adminEntry"/>
<p>${userName} (${userId}) | <a href="${feedUrl}/rssmng.hanc">Service feeds</a> | <a href="${feedUrl}/requestRssmng.hanc">Requested feeds</a>
 | <a href="${catUrl}/categoryList.hanc">Categories</a> | <a href="${entryUrl}/entrymng.hanc">Entries</a> | <a href="${logoutUrl}">Sign out</a></p>
<h1>Feed ${feed.id}: ${feed.name}</h1>
<p>URL: ${feed.url}<br>Homepage: ${feed.homepage}<br>Status: ${feed.statusText}<br>Allowed: ${feed.allowedText}<br>Requested by: ${feed.requestUserName}<br>Domain id: ${feed.domainId}</p>
<c:choose><c:when test="${feed.serviceType == 'REQUESTED'}">
<h2>Permitted groups</h2>
<ul><c:forEach var="g" items="${permittedList}"><li>${g.groupId}: ${g.groupName}</li></c:forEach></ul>
<h2>Groups not permitted</h2>
<ul><c:forEach var="g" items="${unpardonedList}"><li>${g.groupId}: ${g.groupName}</li></c:forEach></ul>
<form method="post" action="${feedUrl}/updateRequestFeed.hanc"><input type="hidden" name="id" value="${feed.id}">
Category <select name="categoryId"><c:forEach var="c" items="${categoryList}"><option value="${c.id}" ${c.id == feed.categoryId ? 'selected' : ''}>${c.name} (${c.domainNm})</option></c:forEach></select>
<c:set var="ids" value=","/><c:forEach var="g" items="${permittedList}"><c:set var="id" value=",${g.groupId},"/><c:if test="${!fn:contains(ids, id)}"><c:set var="ids" value="${ids}${g.groupId},"/></c:if></c:forEach>
Permitted groups (comma separated) <input name="permittedGroupIds" value="${ids}">
<input type="submit" value="Save"></form>
<c:forEach var="a" items="acceptFeed,acceptCancelFeed,denyFeed">
<form method="post" action="${feedUrl}/${a}.hanc"><input type="hidden" name="id" value="${feed.id}"><input type="submit" value="${a}"></form>
</c:forEach>
</c:when><c:otherwise>
<form method="post" action="${feedUrl}/updateFeed.hanc"><input type="hidden" name="id" value="${feed.id}">
URL <input name="url" size="60" value="${feed.url}"> Name <input name="name" value="${feed.name}"> Homepage <input name="homepage" value="${feed.homepage}">
Category <select name="categoryId"><c:forEach var="c" items="${categoryList}"><option value="${c.id}" ${c.id == feed.categoryId ? 'selected' : ''}>${c.name} (${c.domainNm})</option></c:forEach></select>
Domain id <input name="domainId" size="3" value="${feed.domainId}"> <input type="submit" value="Save"></form>
</c:otherwise></c:choose>
<form method="post" action="${feedUrl}/deleteFeed.hanc"><input type="hidden" name="feedId" value="${feed.id}"><input type="submit" value="Delete"></form>
<p><a href="${entryUrl}/${feed.serviceType == 'REQUESTED' ? 'requestEntryList' : 'entryList'}.hanc?feedId=${feed.id}">Entries of this feed</a></p>
</body></html>

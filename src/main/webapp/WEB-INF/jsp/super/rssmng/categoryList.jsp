<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>Categories</title></head><body>
<c:set var="feedUrl" value="${pageContext.request.contextPath}/hancer/rss/adminFeed"/>
<c:set var="catUrl" value="${pageContext.request.contextPath}/hancer/rss/adminCategory"/>
<c:set var="entryUrl" value="${pageContext.request.contextPath}/hancer/rss/adminEntry"/>
<p>${userName} (${userId}) | <a href="${feedUrl}/rssmng.hanc">Service feeds</a> | <a href="${feedUrl}/requestRssmng.hanc">Requested feeds</a>
 | <a href="${catUrl}/categoryList.hanc">Categories</a> | <a href="${entryUrl}/entrymng.hanc">Entries</a> | <a href="${logoutUrl}">Sign out</a></p>
<h1>Categories (${page.total})</h1>
<form method="get" action="${catUrl}/categoryList.hanc">Name <input name="searchValue" value="${form.searchValue}"> <input type="submit" value="Search"></form>
<c:forEach var="c" items="${categoryList}">
<form method="post" action="${catUrl}/updateCategory.hanc">${c.id} (${c.domainNm}) <input type="hidden" name="id" value="${c.id}">
Parent id <input name="parentId" size="5" value="${c.parentId}"> Name <input name="name" value="${c.name}">
Description <input name="description" value="${c.description}"> <input type="submit" value="Save"></form>
<form method="post" action="${catUrl}/deleteCategory.hanc"><input type="hidden" name="id" value="${c.id}"><input type="submit" value="Delete ${c.id}"></form>
</c:forEach>
<p>Pages: <c:forEach var="p" begin="${page.startPage}" end="${page.endPage}"><a href="${catUrl}/categoryList.hanc?currentPage=${p}&amp;searchValue=${form.searchValue}">${p}</a> </c:forEach></p>
<h2>Add a category</h2>
<form method="post" action="${catUrl}/insertCategory.hanc">Name <input name="name"> Description <input name="description">
Parent id <input name="parentId" size="5" value="0"> Domain id <input name="domainId" size="3" value="${form.domainId}"> <input type="submit" value="Add"></form>
</body></html>

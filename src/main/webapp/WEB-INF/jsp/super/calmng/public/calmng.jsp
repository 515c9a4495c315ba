<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>Public calendars</title></head><body>
<h1>Public calendars</h1>
<form method="get" action="publicList.hanc">Domain <select name="searchDomainId"><option value="0">all</option>
<c:forEach var="d" items="${domainList}"><option value="${d.domainId}">${d.domainNm}</option></c:forEach></select>
Name <input name="searchValue"> Owner <input name="searchUser"> <input type="submit" value="List"></form>
<h2>New public calendar</h2>
<form method="post" action="publicInsert.hanc">Name (${langKnd}) <input name="name"> Comments <input name="comments"><br>
Colours (empty: the template's) <input name="fgColor" size="8"> <input name="bgColor" size="8"><br>
Domain <select name="domainId"><option value="0">all</option><c:forEach var="d" items="${domainList}"><option value="${d.domainId}">${d.domainNm}</option></c:forEach></select>
In use <input type="checkbox" name="isUse" value="1" checked> Bilingual <input type="checkbox" name="isBilingual" value="1"> Type <input name="publicType" size="8">
<input type="submit" value="Create"></form>
<p><a href="calmng.hanc">Calendar admin</a></p>
</body></html>

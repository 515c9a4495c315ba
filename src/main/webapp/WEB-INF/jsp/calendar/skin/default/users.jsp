<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>Users</title></head><body>
<h1>Users matching "<c:out value="${form.searchUser}"/>"</h1>
<table border="1"><tr><th>user id</th><th>name</th><th>organisation</th></tr>
<c:forEach var="u" items="${userList}"><tr><td>${u.userId}</td><td>${u.userName}</td><td>${u.userOrgName}</td></tr></c:forEach>
</table>
<p><a href="home.hanc">Calendars</a></p>
</body></html>

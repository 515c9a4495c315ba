<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/event/common/_head.jspf" %>
<html><head><title>Groups</title></head><body>
<h1>Target groups</h1>
<table border="1"><tr><th>Id</th><th>Name</th></tr>
<c:forEach items="${targetGroupList}" var="g"><tr><td>${g.GROUP_ID}</td><td><c:out value="${g.GROUP_NM}"/></td></tr></c:forEach></table>
</body></html>

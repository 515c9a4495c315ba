<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="n" value="${pageContext.request.contextPath}/hancer/note"/>
<html><head><title>Receivers</title></head><body>
<table border="1"><tr><th>Receiver</th><th>Read</th></tr>
<c:forEach var="r" items="${receiverList}"><tr><td><c:out value="${r.userName}"/> (<c:out value="${r.userId}"/>)</td><td>${r.readTime}</td></tr></c:forEach>
</table>
<p><c:forEach var="p" begin="${page.startPage}" end="${page.endPage}"><a href="${n}/note/receiverList.hanc?noteId=<c:out value="${form.noteId}"/>&amp;currentPage=${p}">${p}</a> </c:forEach>(${page.total})</p>
</body></html>

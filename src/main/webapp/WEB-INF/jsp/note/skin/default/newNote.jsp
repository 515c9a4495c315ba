<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="n" value="${pageContext.request.contextPath}/hancer/note"/>
<html><head><title>New notes</title></head><body>
<p>Unread notes: <a href="${n}/receiveBox/receiveBox.hanc" id="newNoteAmount">${newNoteAmount}</a></p>
</body></html>

<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="n" value="${pageContext.request.contextPath}/hancer/note"/>
<html><head><title>Notes</title></head><body>
<p><a href="${n}/note/newNote.hanc">New notes</a> | <a href="${n}/receiveBox/receiveBox.hanc">Received</a> | <a href="${n}/note/writeForm.hanc">Write</a></p>
</body></html>

<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="n" value="${pageContext.request.contextPath}/hancer/note"/>
<html><head><title>Notes</title></head><body>
<h1>Notes: <c:out value="${userName}"/> (<c:out value="${userId}"/>)</h1>
<p><a href="${n}/note/note.hanc">Notes</a> | <a href="${n}/note/writeForm.hanc">Write</a> | <a href="${n}/receiveBox/receiveBox.hanc">Received</a> | <a href="${n}/sendBox/sendBox.hanc">Sent</a> | <a href="${n}/storeBox/storeBox.hanc">Stored</a> | <a href="${n}/readCheckBox/readCheckBox.hanc">Read check</a> | <a href="${n}/recyclebinBox/recyclebinBox.hanc">Recycle bin</a> | <a href="${n}/option/userOption.hanc">Options</a></p>
<p>Language:
<c:forEach var="l" items="${langKndList}"><a href="${n}/note/note.hanc?langKnd=${l.code}"><c:out value="${l.codeName}"/></a> </c:forEach>
(now <c:out value="${langKnd}"/>)</p>
<ul>
<li><a href="${n}/note/newNote.hanc">New notes</a></li>
<li><a href="${n}/note/popup.hanc">Popup</a></li>
<li><a href="${n}/note/search.hanc">Find a receiver</a></li>
<li><a href="${n}/option/option.hanc">Settings</a></li>
<li><a href="${n}/option/userBox.hanc">User boxes</a></li>
<li><a href="${logoutUrl}">Sign out</a></li>
</ul>
</body></html>

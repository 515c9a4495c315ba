<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="n" value="${pageContext.request.contextPath}/hancer/note"/>
<html><head><title>Find a receiver</title></head><body>
<p><a href="${n}/note/note.hanc">Notes</a> | <a href="${n}/note/writeForm.hanc">Write</a> | <a href="${n}/receiveBox/receiveBox.hanc">Received</a> | <a href="${n}/sendBox/sendBox.hanc">Sent</a> | <a href="${n}/storeBox/storeBox.hanc">Stored</a> | <a href="${n}/readCheckBox/readCheckBox.hanc">Read check</a> | <a href="${n}/recyclebinBox/recyclebinBox.hanc">Recycle bin</a> | <a href="${n}/option/userOption.hanc">Options</a></p>
<form action="${n}/note/searchUser.hanc">
<select name="searchType"><option value="1">ID</option><option value="2">Name</option><option value="3">Group name</option></select>
<input name="searchValue"/>
<select name="searchGroup"><option value="0">All groups</option>
<c:forEach var="g" items="${groupList}"><option value="${g.principalId}"><c:out value="${g.principalName}"/></option></c:forEach>
</select>
<button type="submit">Search</button>
</form>
</body></html>

<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="n" value="${pageContext.request.contextPath}/hancer/note"/>
<html><head><title>Receivers found</title></head><body>
<p><a href="${n}/note/note.hanc">Notes</a> | <a href="${n}/note/writeForm.hanc">Write</a> | <a href="${n}/receiveBox/receiveBox.hanc">Received</a> | <a href="${n}/sendBox/sendBox.hanc">Sent</a> | <a href="${n}/storeBox/storeBox.hanc">Stored</a> | <a href="${n}/readCheckBox/readCheckBox.hanc">Read check</a> | <a href="${n}/recyclebinBox/recyclebinBox.hanc">Recycle bin</a> | <a href="${n}/option/userOption.hanc">Options</a></p>
<p><c:out value="${form.searchUserMessage}"/></p>
<table border="1"><tr><th>ID</th><th>Name</th><th>Group</th><th></th></tr>
<c:forEach var="u" items="${form.userList}"><tr><td class="userId"><c:out value="${u.userId}"/></td><td><c:out value="${u.userName}"/></td><td><c:out value="${u.groupName}"/></td>
<td><a href="${n}/note/writeForm.hanc?receiverIds=<c:out value="${u.userId}"/>">write</a>
<form method="post" action="${n}/option/blockUser.hanc"><input type="hidden" name="blockedUserId" value="<c:out value="${u.userId}"/>"/><button>block</button></form></td></tr></c:forEach>
</table>
<p><a href="${n}/note/search.hanc">New search</a></p>
</body></html>

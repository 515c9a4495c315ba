<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="n" value="${pageContext.request.contextPath}/hancer/note"/>
<html><head><title>Stored notes</title></head><body>
<p><a href="${n}/note/note.hanc">Notes</a> | <a href="${n}/note/writeForm.hanc">Write</a> | <a href="${n}/receiveBox/receiveBox.hanc">Received</a> | <a href="${n}/sendBox/sendBox.hanc">Sent</a> | <a href="${n}/storeBox/storeBox.hanc">Stored</a> | <a href="${n}/readCheckBox/readCheckBox.hanc">Read check</a> | <a href="${n}/recyclebinBox/recyclebinBox.hanc">Recycle bin</a> | <a href="${n}/option/userOption.hanc">Options</a></p>
<h2>Stored notes (${form.totalNoteAmount})</h2>
<p><c:out value="${form.searchMessage}"/></p>
<form action="${n}/storeBox/storeBox.hanc">
<select name="searchType"><option value="0">-</option><c:forEach var="t" items="${allSearchType}"><option value="${t.code}" ${t.code == form.searchType ? 'selected' : ''}><c:out value="${t.codeName}"/></option></c:forEach></select>
<input name="searchValue" value="<c:out value="${form.searchValue}"/>"/> <button type="submit">Search</button>
</form>
<form method="post">
<table border="1">
<tr><th></th><th>From</th><th>To</th><th>Title</th><th>Sent</th></tr>
<c:forEach var="m" items="${form.noteFormList}"><tr><td><input type="checkbox" name="noteIds" value="${m.noteId}"/></td>
<td><c:out value="${m.senderName}"/> (<c:out value="${m.senderId}"/>)</td><td><c:out value="${m.deleRcvrName}"/> (${m.receiverAmount})</td>
<td><a href="${n}/note/${m.senderId == userId ? "readSendNote" : "readReceiveNote"}.hanc?noteId=${m.noteId}&amp;viewBox=2"><c:out value="${m.title}"/></a></td><td>${m.sendTime}</td></tr></c:forEach>
</table>
<button formaction="${n}/storeBox/deleteStoreNotes.hanc">To the recycle bin</button>
</form>
<p><c:forEach var="p" begin="${notePage.startPage}" end="${notePage.endPage}"><a href="${n}/storeBox/storeBox.hanc?currentPage=${p}&amp;searchType=${form.searchType}&amp;searchValue=<c:out value="${form.searchValue}"/>">${p}</a> </c:forEach></p>
</body></html>

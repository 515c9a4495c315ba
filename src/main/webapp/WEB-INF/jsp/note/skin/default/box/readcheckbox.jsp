<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="n" value="${pageContext.request.contextPath}/hancer/note"/>
<html><head><title>Read check</title></head><body>
<p><a href="${n}/note/note.hanc">Notes</a> | <a href="${n}/note/writeForm.hanc">Write</a> | <a href="${n}/receiveBox/receiveBox.hanc">Received</a> | <a href="${n}/sendBox/sendBox.hanc">Sent</a> | <a href="${n}/storeBox/storeBox.hanc">Stored</a> | <a href="${n}/readCheckBox/readCheckBox.hanc">Read check</a> | <a href="${n}/recyclebinBox/recyclebinBox.hanc">Recycle bin</a> | <a href="${n}/option/userOption.hanc">Options</a></p>
<h2>Read check (${form.totalNoteAmount})</h2>
<p><c:out value="${form.searchMessage}"/></p>
<form action="${n}/readCheckBox/readCheckBox.hanc">
<select name="searchType"><option value="0">-</option><c:forEach var="t" items="${sendSearchType}"><option value="${t.code}" ${t.code == form.searchType ? 'selected' : ''}><c:out value="${t.codeName}"/></option></c:forEach></select>
<input name="searchValue" value="<c:out value="${form.searchValue}"/>"/> <button type="submit">Search</button>
</form>
<form method="post">
<table border="1">
<tr><th></th><th>To</th><th>Title</th><th>Sent</th><th>Read</th></tr>
<c:forEach var="m" items="${form.noteFormList}"><tr><td><input type="checkbox" name="noteIdWithReceiverIds" value="${m.noteId}:<c:out value="${m.receiverId}"/>"/></td>
<td><c:out value="${m.receiverName}"/> (<c:out value="${m.receiverId}"/>)</td>
<td><a href="${n}/note/readSendNote.hanc?noteId=${m.noteId}&amp;viewBox=3"><c:out value="${m.title}"/></a></td><td>${m.sendTime}</td><td class="readTime">${m.readTime}</td></tr></c:forEach>
</table>
<button formaction="${n}/readCheckBox/deleteReadCheckNotes.hanc">Remove</button>
</form>
<p><c:forEach var="p" begin="${notePage.startPage}" end="${notePage.endPage}"><a href="${n}/readCheckBox/readCheckBox.hanc?currentPage=${p}&amp;searchType=${form.searchType}&amp;searchValue=<c:out value="${form.searchValue}"/>">${p}</a> </c:forEach></p>
</body></html>

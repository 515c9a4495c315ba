<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="n" value="${pageContext.request.contextPath}/hancer/note"/>
<html><head><title>Note</title></head><body>
<p><a href="${n}/note/note.hanc">Notes</a> | <a href="${n}/note/writeForm.hanc">Write</a> | <a href="${n}/receiveBox/receiveBox.hanc">Received</a> | <a href="${n}/sendBox/sendBox.hanc">Sent</a> | <a href="${n}/storeBox/storeBox.hanc">Stored</a> | <a href="${n}/readCheckBox/readCheckBox.hanc">Read check</a> | <a href="${n}/recyclebinBox/recyclebinBox.hanc">Recycle bin</a> | <a href="${n}/option/userOption.hanc">Options</a></p>
<table border="1">
<tr><th>From</th><td><c:out value="${note.senderName}"/> (<c:out value="${note.senderId}"/>)</td></tr>
<tr><th>To</th><td><c:out value="${note.receivers}"/> (${note.receiverAmount}) <a href="${n}/note/receiverList.hanc?noteId=${note.noteId}">read times</a></td></tr>
<tr><th>Sent</th><td>${note.sendTime}</td></tr>
<tr><th>Title</th><td id="title"><c:out value="${note.title}"/></td></tr>
<tr><th>Contents</th><td><pre><c:out value="${note.contents}"/></pre></td></tr>
<tr><th>Files</th><td><c:if test="${not empty note.fileIds}"><a href="${pageContext.request.contextPath}/hancer/tool/fileManager/fileManager.hanc?m=downloadList&amp;appsName=note&amp;appsId=${note.noteId}"><c:out value="${note.fileIds}"/></a></c:if></td></tr>
</table>
<p>Box: <c:out value="${viewBoxName}"/>
<c:if test="${note.noteType == 1}"> | <a href="${n}/note/replyForm.hanc?noteId=${note.noteId}">Reply</a></c:if></p>
<form method="post">
<input type="hidden" name="noteId" value="${note.noteId}"/><input type="hidden" name="noteType" value="${note.noteType}"/>
<button formaction="${n}/note/storeNote.hanc">Store</button>
<button formaction="${n}/note/deleteNote.hanc">To the recycle bin</button>
<button formaction="${n}/note/restoreNote.hanc">Restore</button>
<button formaction="${n}/note/deleteRecyclebinNote.hanc">Delete for good</button>
</form>
</body></html>

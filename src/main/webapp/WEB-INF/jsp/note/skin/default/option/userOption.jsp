<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="n" value="${pageContext.request.contextPath}/hancer/note"/>
<html><head><title>Note options</title></head><body>
<p><a href="${n}/note/note.hanc">Notes</a> | <a href="${n}/note/writeForm.hanc">Write</a> | <a href="${n}/receiveBox/receiveBox.hanc">Received</a> | <a href="${n}/sendBox/sendBox.hanc">Sent</a> | <a href="${n}/storeBox/storeBox.hanc">Stored</a> | <a href="${n}/readCheckBox/readCheckBox.hanc">Read check</a> | <a href="${n}/recyclebinBox/recyclebinBox.hanc">Recycle bin</a> | <a href="${n}/option/userOption.hanc">Options</a></p>
<table border="1">
<tr><th>Received</th><td id="allReceiveNoteAmount">${option.allReceiveNoteAmount}</td></tr>
<tr><th>Unread</th><td id="allUnreadNoteAmount">${option.allUnreadNoteAmount}</td></tr>
<tr><th>Sent</th><td>${option.allSendNoteAmount}</td></tr>
<tr><th>Read check</th><td>${option.allReadCheckNoteAmount}</td></tr>
<tr><th>Stored</th><td>${option.allStoreNoteAmount}</td></tr>
<tr><th>Recycle bin</th><td>${option.allRecyclebinNoteAmount}</td></tr>
</table>
<form method="post" action="${n}/option/receiveSetting.hanc">
<label><input type="radio" name="isReceiveNote" value="1" ${option.isReceiveNote == 1 ? "checked" : ""}/> take notes</label>
<label><input type="radio" name="isReceiveNote" value="0" ${option.isReceiveNote == 0 ? "checked" : ""}/> refuse notes</label>
<button>Save</button></form>
<form method="post">User id: <input name="blockedUserId"/>
<button formaction="${n}/option/blockUser.hanc">Block</button> <button formaction="${n}/option/unblockUser.hanc">Unblock</button></form>
<form method="post">
<button formaction="${n}/option/readAllNotes.hanc">Mark all read</button>
<button formaction="${n}/option/emptyReceiveBox.hanc">Empty received</button>
<button formaction="${n}/option/emptySendBox.hanc">Empty sent</button>
<button formaction="${n}/option/emptyReadCheckBox.hanc">Empty read check</button>
<button formaction="${n}/option/emptyRecyclebinBox.hanc">Empty recycle bin</button></form>
<p>Backup: <a href="${n}/option/backupReceiveBox.hanc">received</a> | <a href="${n}/option/backupSendBox.hanc">sent</a> | <a href="${n}/option/backupStoreBox.hanc">stored</a></p>
<p><a href="${n}/option/searchOption.hanc?isReceiveNote=${option.isReceiveNote}">Search option</a> | <a href="${n}/option/searchRange.hanc?isReceiveNote=${option.isReceiveNote}">Search range</a></p>
</body></html>

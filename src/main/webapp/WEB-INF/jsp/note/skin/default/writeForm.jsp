<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="n" value="${pageContext.request.contextPath}/hancer/note"/>
<html><head><title>Write a note</title></head><body>
<p><a href="${n}/note/note.hanc">Notes</a> | <a href="${n}/note/writeForm.hanc">Write</a> | <a href="${n}/receiveBox/receiveBox.hanc">Received</a> | <a href="${n}/sendBox/sendBox.hanc">Sent</a> | <a href="${n}/storeBox/storeBox.hanc">Stored</a> | <a href="${n}/readCheckBox/readCheckBox.hanc">Read check</a> | <a href="${n}/recyclebinBox/recyclebinBox.hanc">Recycle bin</a> | <a href="${n}/option/userOption.hanc">Options</a></p>
<form method="post" action="${n}/note/write.hanc">
<p>To (ids, comma separated): <input name="receiverIds" value="<c:out value="${note.receiverIds}"/>"/> <c:out value="${note.receiverNames}"/>
 <a href="${n}/note/search.hanc">find</a></p>
<p>Title: <input name="title" size="60" value="<c:out value="${note.title}"/>"/></p>
<p><textarea name="contents" rows="10" cols="60"><c:out value="${note.contents}"/></textarea></p>
<p><label><input type="checkbox" name="readCheck" value="1"/> ask for a read check</label></p>
<p>Attachments: <a href="${pageContext.request.contextPath}/hancer/tool/fileManager/fileManager.hanc?m=upload&amp;appsName=note">upload files</a></p>
<p><button type="submit">Send</button></p>
</form>
</body></html>

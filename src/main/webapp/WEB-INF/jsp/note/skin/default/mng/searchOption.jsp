<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="n" value="${pageContext.request.contextPath}/hancer/note"/>
<html><head><title>searchOption</title></head><body>
<p><a href="${n}/note/note.hanc">Notes</a> | <a href="${n}/note/writeForm.hanc">Write</a> | <a href="${n}/receiveBox/receiveBox.hanc">Received</a> | <a href="${n}/sendBox/sendBox.hanc">Sent</a> | <a href="${n}/storeBox/storeBox.hanc">Stored</a> | <a href="${n}/readCheckBox/readCheckBox.hanc">Read check</a> | <a href="${n}/recyclebinBox/recyclebinBox.hanc">Recycle bin</a> | <a href="${n}/option/userOption.hanc">Options</a></p>
<c:if test="${param.isReceiveNote != null}"><p>Reception setting saved.</p></c:if>
<form method="post" action="${n}/option/searchOption.hanc">
<label><input type="radio" name="isReceiveNote" value="1" checked/> take notes</label>
<label><input type="radio" name="isReceiveNote" value="0"/> refuse notes</label>
<button>Save</button></form>
</body></html>

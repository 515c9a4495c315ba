<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/event/common/_head.jspf" %>
<html><head><title>Write an event</title></head><body>
<h1>${empty eventVO.EVENT_SEQ ? 'Write an event' : 'Modify the event'}</h1>
<%@ include file="/WEB-INF/jsp/event/common/_nav.jspf" %>
<c:set var="ev" value="${eventVO}"/><c:set var="groupUrl" value="${u}/selectGroupList.hanc"/>
<%@ include file="/WEB-INF/jsp/event/common/_form.jspf" %>
</table>
<input type="hidden" name="userType" value="NORMAL"><input type="hidden" name="state" value="${empty ev.STATE ? '1' : ev.STATE}">
<input type="submit" value="Save"></form>
<c:if test="${not empty ev.EVENT_SEQ}"><p>Saved: <a href="${u}/detailEvent.hanc?EVENT_SEQ=${ev.EVENT_SEQ}">event ${ev.EVENT_SEQ}</a> (<c:out value="${ev.STATE_NM}"/>)</p></c:if>
</body></html>

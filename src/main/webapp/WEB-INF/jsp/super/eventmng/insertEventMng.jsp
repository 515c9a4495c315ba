<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/event/common/_head.jspf" %>
<c:set var="a" value="${pageContext.request.contextPath}/hancer/event"/>
<html><head><title>Event</title></head><body>
<h1>${paramMap.mngMode == 'MODIFY' ? 'Modify the event' : 'Write an event'}</h1>
<p><a href="${a}/selectConfirmEvent.hanc">Approval list</a> | <a href="${a}/insertEventMng.hanc?mngMode=WRITE">Write</a> | <a href="${a}/selectCateList.hanc">Categories</a> | <a href="${a}/selectGroup.hanc">Groups</a> | <a href="${a}/selectMainEventCnt.hanc">Main events (JSON)</a> | <a href="${a}/eventRSS.hanc">RSS</a></p>
<c:set var="ev" value="${eventMngVO}"/><c:set var="groupUrl" value="${a}/selectGroup.hanc"/>
<%@ include file="/WEB-INF/jsp/event/common/_form.jspf" %>
<tr><th>Domain</th><td><select name="DOMAIN_ID"><c:forEach items="${domainList}" var="d"><option value="${d.domainId}"${d.domainId == ev.DOMAIN_ID ? ' selected' : ''}><c:out value="${d.domainNm}"/></option></c:forEach></select></td></tr>
<tr><th>Main event (pinned)</th><td><select name="priorty"><option value="N">N</option><option value="Y"${ev.PRIORTY == 'Y' ? ' selected' : ''}>Y</option></select></td></tr>
<tr><th>Post now (Y) or wait (N)</th><td><select name="studentYn"><option value="Y">Y</option><option value="N"${ev.STATE == '1' ? ' selected' : ''}>N</option></select> (now: <c:out value="${ev.STATE_NM}"/>)</td></tr>
</table>
<input type="hidden" name="userType" value="ADMIN">
<input type="submit" value="Save"></form>
</body></html>

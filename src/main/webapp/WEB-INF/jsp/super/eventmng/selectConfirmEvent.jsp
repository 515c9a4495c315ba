<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/event/common/_head.jspf" %>
<c:set var="a" value="${pageContext.request.contextPath}/hancer/event"/>
<html><head><title>Event approval</title></head><body>
<h1>Event approval</h1>
<p><a href="${a}/selectConfirmEvent.hanc">Approval list</a> | <a href="${a}/insertEventMng.hanc?mngMode=WRITE">Write</a> | <a href="${a}/selectCateList.hanc">Categories</a> | <a href="${a}/selectGroup.hanc">Groups</a> | <a href="${a}/selectMainEventCnt.hanc">Main events (JSON)</a> | <a href="${a}/eventRSS.hanc">RSS</a></p>
<form method="get" action="${a}/selectConfirmEvent.hanc">
Domain <select name="DOMAIN"><c:forEach items="${domainList}" var="d"><option value="${d.domainId}"${d.domainId == paramMap.DOMAIN_ID ? ' selected' : ''}><c:out value="${d.domainNm}"/></option></c:forEach></select>
Registered <input name="REG_FROM" value="${fn:escapeXml(paramMap.REG_FROM)}" size="8"> ~ <input name="REG_TO" value="${fn:escapeXml(paramMap.REG_TO)}" size="8">
Category <select name="CATEGORY_SEQ"><option value="">-</option><c:forEach items="${categoryList}" var="c"><option value="${c.CODE}"${c.CODE == paramMap.CATEGORY_SEQ ? ' selected' : ''}><c:out value="${c.CODE_NM}"/></option></c:forEach></select>
State <select name="STATE"><option value="">-</option><c:forEach items="${stateList}" var="s"><option value="${s.CODE}"${s.CODE == paramMap.STATE ? ' selected' : ''}><c:out value="${s.CODE_NM}"/></option></c:forEach></select>
Department <select name="REG_DEPT"><option value="">-</option><c:forEach items="${regDeptList}" var="d"><option value="${fn:escapeXml(d.CODE)}"${d.CODE == paramMap.REG_DEPT ? ' selected' : ''}><c:out value="${d.CODE_NM}"/></option></c:forEach></select>
Title <input name="SRCH_WORD" value="${fn:escapeXml(paramMap.SRCH_WORD)}">
Page <input name="PAGE_NUM" value="${paramMap.PAGE_NUM}" size="2"> Rows <input name="PAGE_SIZE" value="${paramMap.PAGE_SIZE}" size="2"> <input type="submit" value="Search">
</form>
<p>${totalCount} events</p>
<table border="1"><tr><th>No</th><th>Title</th><th>Category</th><th>State</th><th>Main</th><th>Department</th><th>Writer</th><th>Registered</th></tr>
<c:set var="all" value=""/>
<c:forEach items="${approveList}" var="e" varStatus="s"><c:set var="all" value="${all}${s.first ? '' : ','}{\"EVENT_SEQ\":\"${e.EVENT_SEQ}\"}"/>
<tr><td>${e.EVENT_SEQ}</td><td><a href="${a}/insertEventMng.hanc?mngMode=MODIFY&amp;EVENT_SEQ=${e.EVENT_SEQ}&amp;DOMAIN_ID=${e.DOMAIN_ID}"><c:out value="${e.TITLE_KOR}"/></a></td>
<td><c:out value="${e.CATEGORY_NM}"/></td><td><c:out value="${e.STATE_NM}"/></td><td>${e.PRIORTY}</td><td><c:out value="${e.DEPT_CODE_KOR}"/></td>
<td><c:out value="${e.REG_USER_NM}"/></td><td>${e.REG_DATIM}</td></tr></c:forEach></table>
<form method="post" action="${a}/deleteConfirmEvent.hanc">Delete (JSON) <textarea name="data" cols="60">{"data":[${all}]}</textarea> <input type="submit" value="Delete"></form>
</body></html>

<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/event/common/_head.jspf" %>
<c:set var="a" value="${pageContext.request.contextPath}/hancer/event"/>
<html><head><title>Categories</title></head><body>
<h1>Categories</h1>
<p><a href="${a}/selectConfirmEvent.hanc">Approval list</a> | <a href="${a}/insertEventMng.hanc?mngMode=WRITE">Write</a> | <a href="${a}/selectCateList.hanc">Categories</a> | <a href="${a}/selectGroup.hanc">Groups</a> | <a href="${a}/selectMainEventCnt.hanc">Main events (JSON)</a> | <a href="${a}/eventRSS.hanc">RSS</a></p>
<table border="1"><tr><th>No</th><th>Domain</th><th>Name (ko)</th><th>Name (en)</th><th>Order</th><th>Used</th><th></th></tr>
<c:set var="all" value=""/>
<c:forEach items="${categoryList}" var="c"><c:set var="row">{"CATEGORY_SEQ":"${c.CATEGORY_SEQ}","CATEGORY_NM_KOR":"${fn:escapeXml(c.CATEGORY_NM_KOR)}","CATEGORY_NM_ENG":"${fn:escapeXml(c.CATEGORY_NM_ENG)}","SORT_ORDER":"${c.SORT_ORDER}","USE_YN":"${c.USE_YN}"}</c:set>
<c:set var="all" value="${all}${row},"/>
<tr><td>${c.CATEGORY_SEQ}</td><td>${c.DOMAIN_ID}</td><td><c:out value="${c.CATEGORY_NM_KOR}"/></td><td><c:out value="${c.CATEGORY_NM_ENG}"/></td><td>${c.SORT_ORDER}</td><td>${c.USE_YN}</td>
<td><form method="post" action="${a}/insertCate.hanc"><input type="hidden" name="mode" value="del"><input type="hidden" name="data" value="{&quot;data&quot;:[{&quot;CATEGORY_SEQ&quot;:&quot;${c.CATEGORY_SEQ}&quot;}]}"><input type="submit" value="Delete"></form></td></tr></c:forEach></table>
<p>Save: edit the rows; a row without CATEGORY_SEQ is added.</p>
<form method="post" action="${a}/insertCate.hanc"><input type="hidden" name="mode" value="save">
<textarea name="data" rows="10" cols="100">{"data":[${all}{"DOMAIN_ID":"${paramMap.DOMAIN_ID}","REG_USER_ID":"${paramMap.USER_ID}","CATEGORY_NM_KOR":"","CATEGORY_NM_ENG":"","SORT_ORDER":"9","USE_YN":"Y"}]}</textarea>
<input type="submit" value="Save"></form>
</body></html>

<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>${lang.files}</title></head>
<body>
<p><c:out value="${form.appsName}"/> <c:out value="${form.appsId}"/></p>
<table border="1">
	<tr><th>${lang.files}</th><th>size</th><th>uploader</th><th>downloads</th></tr>
	<c:forEach var="file" items="${fileList}">
	<tr>
		<td><a href="<c:url value="/hancer/tool/fileManager/fileManager.hanc"><c:param name="m" value="download"/><c:param name="fileId" value="${file.fileId}"/></c:url>"><c:out value="${file.originalFileName}"/></a></td>
		<td>${file.fileSize} ${file.fileUnit}</td>
		<td><c:out value="${file.uploaderId}"/></td>
		<td>${file.downCount}</td>
	</tr>
	</c:forEach>
	<c:if test="${empty fileList}"><tr><td colspan="4">${lang.noFiles}</td></tr></c:if>
</table>
</body>
</html>

<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:url var="self" value="/hancer/tool/fileManager/fileManager.hanc"/>
<html>
<head><title>${lang.files}</title></head>
<body>
<p><c:out value="${userName}"/> (<c:out value="${userId}"/>) - <c:out value="${form.appsName}"/></p>
<c:if test="${not empty form.errorMsg}"><p><c:out value="${form.errorMsg}"/></p></c:if>

<form method="post" action="${self}" enctype="multipart/form-data">
	<input type="hidden" name="m" value="upload">
	<c:if test="${not empty form.appsName}"><input type="hidden" name="appsName" value="<c:out value="${form.appsName}"/>"></c:if>
	<input type="file" name="multipartFile"> <input type="submit" value="Upload"> (max ${form.limitAmount})
</form>

<table border="1">
	<tr><th>${lang.files}</th><th>size</th><th>downloads</th><th>uploaded</th><th></th></tr>
	<c:forEach var="file" items="${fileList}">
	<tr>
		<td><a href="<c:url value="/hancer/tool/fileManager/fileManager.hanc"><c:param name="m" value="download"/><c:param name="fileId" value="${file.fileId}"/></c:url>"><c:out value="${file.originalFileName}"/></a></td>
		<td>${file.fileSize} ${file.fileUnit}</td>
		<td>${file.downCount}</td>
		<td>${file.insDate}</td>
		<td><a href="<c:url value="/hancer/tool/fileManager/fileManager.hanc"><c:param name="m" value="delete"/><c:param name="fileId" value="${file.fileId}"/><c:param name="maskFileName" value="${file.maskFileName}"/></c:url>">${lang.delete}</a></td>
	</tr>
	</c:forEach>
	<c:if test="${empty fileList}"><tr><td colspan="5">${lang.noFiles}</td></tr></c:if>
</table>

<form method="post" action="${self}">
	<input type="hidden" name="m" value="fileUploadComplete">
	Link these files to record <input name="appsId"> <input type="submit" value="Link">
</form>
<form method="get" action="${self}">
	<input type="hidden" name="m" value="downloadList">
	Attachments of app <input name="appsName" value="<c:out value="${form.appsName}"/>"> record <input name="appsId"> <input type="submit" value="List">
</form>
</body>
</html>

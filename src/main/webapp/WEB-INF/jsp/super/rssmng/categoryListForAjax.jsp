<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:forEach var="c" items="${categoryList}"><option value="${c.id}">${c.name} (${c.domainNm})</option>
</c:forEach>

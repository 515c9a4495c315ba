<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>Banners</title></head>
<body>
<h2>Banner list (<c:out value="${langKnd}"/>)</h2>
<%-- The handler gives no list: the rolling banner of the user's group is included here. --%>
<c:import url="/hancer/banner/rollingBanner.hanc"/>
</body>
</html>

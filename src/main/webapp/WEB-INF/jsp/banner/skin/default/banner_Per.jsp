<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Rolling banner for the staff group: the banners of the user's language (langKnd). --%>
<h3>Banners (staff, <c:out value="${langKnd}"/>) <c:out value="${site_name}"/></h3>
<ul>
<c:forEach var="b" items="${rollingBannerList}">
	<c:url var="img" value="/fileMgr"><c:param name="cmd" value="bannerBg"/><c:param name="fileMask" value="${b.bannerSrc}"/><c:param name="fileName" value="${b.bannerImageName}"/></c:url>
	<li><a href="<c:out value="${b.bannerLink}"/>"><img src="${img}" alt="" width="120" height="40"> <c:out value="${b.bannerTitle}"/></a></li>
</c:forEach>
</ul>

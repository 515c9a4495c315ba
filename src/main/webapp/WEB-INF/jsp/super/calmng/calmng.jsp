<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>Calendar admin</title></head><body>
<h1>Calendar admin</h1>
<p>Signed in as ${userName} (${langKnd}), domain ${domainInfo.domainNm}</p>
<ul><li><a href="publicCalendar.hanc">Public calendars</a></li><li><a href="userCalendar.hanc">User-public calendars</a></li></ul>
</body></html>

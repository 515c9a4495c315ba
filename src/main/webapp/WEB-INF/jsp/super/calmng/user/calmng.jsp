<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>User-public calendars</title></head><body>
<h1>User-public calendars</h1>
<form method="get" action="userPublicList.hanc">Name <input name="searchValue"> Owner <input name="searchUser"> <input type="submit" value="User-public calendars"></form>
<form method="get" action="userCalendarList.hanc">Name <input name="searchValue"> Default only <input type="checkbox" name="isDefault" value="Y"> <input type="submit" value="Users' calendars"></form>
<p><a href="calmng.hanc">Calendar admin</a></p>
</body></html>

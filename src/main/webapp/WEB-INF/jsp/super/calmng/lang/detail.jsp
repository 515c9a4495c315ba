<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>Calendar name</title></head><body>
<h1>Name of calendar ${lang.calendarId} in ${lang.langKnd}</h1>
<form method="post" action="langUpdate.hanc"><input type="hidden" name="calendarId" value="${lang.calendarId}"><input type="hidden" name="langKnd" value="${lang.langKnd}">
Name <input name="name" value="<c:out value="${lang.name}"/>"> Comments <input name="comments" value="<c:out value="${lang.comments}"/>"> <input type="submit" value="Update"></form>
<form method="post" action="langDelete.hanc"><input type="hidden" name="calendarId" value="${lang.calendarId}"><input type="hidden" name="langKnd" value="${lang.langKnd}"><input type="submit" value="Delete"></form>
<p><a href="langList.hanc?calendarId=${lang.calendarId}">Names</a></p>
</body></html>

<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>User calendar</title></head><body>
<h1>${calendar.name}</h1>
<p>Id ${calendar.calendarId}, owner ${calendar.ownerName} (${calendar.ownerId}), domain ${calendar.domainNm}, colours ${calendar.fgColor} / ${calendar.bgColor}, in use ${calendar.isUse}</p>
<form method="post" action="userPublicUpdate.hanc"><input type="hidden" name="calendarId" value="${calendar.calendarId}">
<input type="hidden" name="langKnd" value="${langKnd}">Name (${langKnd}) <input name="name" value="<c:out value="${calendar.name}"/>"> Comments <input name="comments" value="<c:out value="${calendar.comments}"/>"><br>
Colours <input name="fgColor" value="${calendar.fgColor}" size="8"> <input name="bgColor" value="${calendar.bgColor}" size="8">
In use <input name="isUse" value="${calendar.isUse}" size="1"> Bilingual <input name="isBilingual" value="${calendar.isBilingual}" size="1"> <input type="submit" value="Update"></form>
<form method="post" action="userPublicDelete.hanc"><input type="hidden" name="calendarId" value="${calendar.calendarId}"><input type="submit" value="Withdraw from public"></form>
<p><a href="userPublicList.hanc">User-public calendars</a></p>
</body></html>

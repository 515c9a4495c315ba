<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>Public calendar</title></head><body>
<h1>${calendar.name}</h1>
<p>Id ${calendar.calendarId}, owner ${calendar.ownerName}, domain ${calendar.domainNm}, colours ${calendar.fgColor} / ${calendar.bgColor}, in use ${calendar.isUse}, bilingual ${calendar.isBilingual}, type ${calendar.publicType}</p>
<form method="post" action="publicUpdate.hanc"><input type="hidden" name="calendarId" value="${calendar.calendarId}">
<input type="hidden" name="langKnd" value="${langKnd}">Name (${langKnd}) <input name="name" value="<c:out value="${calendar.name}"/>"> Comments <input name="comments" value="<c:out value="${calendar.comments}"/>"><br>
Colours <input name="fgColor" value="${calendar.fgColor}" size="8"> <input name="bgColor" value="${calendar.bgColor}" size="8">
Domain <input name="domainId" value="${calendar.domainId}" size="2"> In use <input name="isUse" value="${calendar.isUse}" size="1">
Bilingual <input name="isBilingual" value="${calendar.isBilingual}" size="1"> Type <input name="publicType" value="${calendar.publicType}" size="8">
<input type="submit" value="Update"></form>
<form method="post" action="publicDelete.hanc"><input type="hidden" name="calendarId" value="${calendar.calendarId}"><input type="submit" value="Delete"></form>
<p><a href="langList.hanc?calendarId=${calendar.calendarId}">Names</a> <a href="userList.hanc?calendarId=${calendar.calendarId}">Users</a>
<a href="groupList.hanc?calendarId=${calendar.calendarId}">Groups</a> <a href="publicList.hanc">Public calendars</a></p>
</body></html>

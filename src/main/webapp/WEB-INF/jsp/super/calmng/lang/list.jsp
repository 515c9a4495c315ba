<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="listUrl" value="langList.hanc"/>
<html><head><title>Calendar names</title></head><body>
<h1>Names of calendar ${form.calendarId}</h1>
<form method="post" action="langDelete.hanc"><input type="hidden" name="calendarId" value="${form.calendarId}"><table border="1">
<tr><th></th><th>language</th><th>name</th><th>comments</th></tr>
<c:forEach var="l" items="${langList}"><tr><td><input type="checkbox" name="langKnds" value="${l.langKnd}"></td>
<td><a href="langDetail.hanc?calendarId=${l.calendarId}&langKnd=${l.langKnd}">${l.langKnd}</a></td><td><c:out value="${l.name}"/></td><td><c:out value="${l.comments}"/></td></tr></c:forEach>
</table><input type="submit" value="Delete checked"></form>
<%@ include file="/WEB-INF/jsp/super/calmng/page.jspf" %>
<form method="post" action="langInsert.hanc"><input type="hidden" name="calendarId" value="${form.calendarId}">
Language <input name="langKnd" size="2"> Name <input name="name"> Comments <input name="comments"> <input type="submit" value="Add"></form>
<p><a href="publicDetail.hanc?calendarId=${form.calendarId}">Calendar</a></p>
</body></html>

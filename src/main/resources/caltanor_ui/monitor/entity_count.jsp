<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>表信息</title></head>
<body>
<h1>表信息 <c:out value="${param.name}"/></h1>
<table border="1">
	<tr><c:forTokens items="${properties}" delims="," var="property"><th>${property}</th></c:forTokens></tr>
<c:forEach items="${list}" var="row">
	<tr><c:forEach items="${row}" var="cell"><td><c:out value="${cell}"/></td></c:forEach></tr>
</c:forEach>
</table>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>caltanor ui</title></head>
<body>
<h1>caltanor ui</h1>
<ul>
<c:forEach items="${menus}" var="menu">
	<li><a href="<c:url value='${menu.url}'/>"><c:out value="${menu.name}"/></a></li>
</c:forEach>
</ul>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>文件列表</title></head>
<body>
<h1>文件列表 <c:out value="${id}"/></h1>
<c:if test="${not empty id}">
	<c:url var="up" value="/caltanor_ui/resource/file_list"><c:if test="${not empty parentId}"><c:param name="id" value="${parentId}"/></c:if></c:url>
	<p><a href="${up}">..</a></p>
</c:if>
<table>
	<tr><th>名称</th><th>大小</th><th>修改时间</th></tr>
<c:forEach items="${nodes}" var="node">
	<c:url var="link" value="/caltanor_ui/resource/${node.isParent ? 'file_list' : 'content'}"><c:param name="id" value="${node.id}"/></c:url>
	<tr><td><a href="${link}"><c:out value="${node.name}"/></a></td><td>${node.info.length}</td><td>${node.info.lastModified}</td></tr>
</c:forEach>
</table>
</body>
</html>

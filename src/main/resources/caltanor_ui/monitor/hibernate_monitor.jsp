<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Hibernate监控</title></head>
<body>
<h1>Hibernate监控</h1>
<p>JVM堆内存：已用 ${usedSystemMemory} / 最大 ${maxSystemMemory} 字节</p>
<table border="1">
	<tr><th>名称</th><th>URL</th><th>用户</th><th>Hibernate版本</th><th>实体数</th><th>缓存条数</th><th>缓存内存</th><th>磁盘缓存条数</th><th>运行秒数</th><th></th></tr>
<c:forEach items="${sessionFactoryDatas}" var="data">
	<c:url var="entityCount" value="/caltanor_ui/hibernate_monitor/entity_count"><c:param name="name" value="${data.name}"/></c:url>
	<tr><td><c:out value="${data.name}"/></td><td><c:out value="${data.url}"/></td><td><c:out value="${data.username}"/></td><td>${data.version}</td>
		<td>${fn:length(data.metadatas)}</td><td>${data.cacheMemoryData.count}</td><td>${data.cacheMemoryData.size}</td><td>${data.cacheMemoryData.diskCount}</td>
		<td>${data.seconds}</td><td><a href="${entityCount}">表信息</a></td></tr>
</c:forEach>
</table>
</body>
</html>

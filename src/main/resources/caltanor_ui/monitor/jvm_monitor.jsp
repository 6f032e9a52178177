<%@ page contentType="text/html; charset=UTF-8" import="java.lang.management.ManagementFactory" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>JVM监控</title></head>
<body>
<h1>JVM监控</h1>
<table border="1">
	<tr><th>已用堆内存</th><td>${ManagementFactory.getMemoryMXBean().getHeapMemoryUsage().getUsed()} 字节</td></tr>
	<tr><th>最大堆内存</th><td>${ManagementFactory.getMemoryMXBean().getHeapMemoryUsage().getMax()} 字节</td></tr>
	<tr><th>运行时间</th><td>${ManagementFactory.getRuntimeMXBean().getUptime()} 毫秒</td></tr>
</table>
</body>
</html>

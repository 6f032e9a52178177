<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>SQL</title></head>
<body>
<h1>SQL</h1>
<p>SQL语句保存在表 caltanor_ui_sql 中。</p>
</body>
</html>

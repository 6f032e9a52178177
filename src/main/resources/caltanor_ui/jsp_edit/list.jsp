<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>资源编辑</title></head>
<body>
<h1>资源编辑</h1>
<ul id="tree"></ul>
<form id="editor" method="post" action="${pageContext.request.contextPath}/caltanor_ui/resource/save">
	<p><input name="id" size="80" readonly> <button type="submit">保存</button> <span id="msg"></span></p>
	<textarea name="value" rows="30" cols="120"></textarea>
</form>
<script>
var base = '${pageContext.request.contextPath}/caltanor_ui/resource/', form = document.getElementById('editor');
function load(ul, id) {
	fetch(base + 'nodes' + (id ? '?id=' + encodeURIComponent(id) : '')).then(function (r) { return r.json(); }).then(function (nodes) {
		nodes.forEach(function (node) {
			var li = document.createElement('li'), a = document.createElement('a');
			a.href = '#';
			a.textContent = node.name;
			a.onclick = function () {
				if (node.isParent && !li.querySelector('ul')) {
					load(li.appendChild(document.createElement('ul')), node.id);
				} else if (!node.isParent) {
					fetch(base + 'content?id=' + encodeURIComponent(node.id)).then(function (r) { return r.json(); }).then(function (result) {
						form.elements.id.value = node.id;
						form.elements.value.value = result.data.content;
					});
				}
				return false;
			};
			ul.appendChild(li).appendChild(a);
		});
	});
}
form.onsubmit = function () {
	fetch(base + 'save', {method: 'POST', body: new URLSearchParams(new FormData(form))}).then(function (r) { return r.json(); }).then(function (result) {
		document.getElementById('msg').textContent = result.msg;
	});
	return false;
};
load(document.getElementById('tree'), null);
</script>
</body>
</html>

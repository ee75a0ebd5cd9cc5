<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>导入视图</title></head>
<body>
<h3>导入视图</h3>
<p>选择视图导出的 zip 文件（同一视图已存在时覆盖）。</p>
<form id="f" onsubmit="imp(); return false">
    <input type="file" name="file" accept=".zip" required> <button>导入</button>
</form>
<p id="msg"></p>
<p><a href="${ctx}/view/main">返回视图管理</a></p>
<script>
function imp() {
    fetch('${ctx}/view/imp', {method: 'POST', body: new FormData(document.getElementById('f'))})
        .then(function (r) { return r.ok ? r.json() : {code: -1, message: '导入失败（' + r.status + '）'}; })
        .then(function (d) { document.getElementById('msg').textContent = d.code == 0 ? '导入完成' : d.message; });
}
</script>
</body>
</html>

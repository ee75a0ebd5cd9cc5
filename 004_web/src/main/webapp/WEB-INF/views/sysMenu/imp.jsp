<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>菜单导入</title></head>
<body>
<h3>菜单导入</h3>
<form onsubmit="return send(this)">
    <p><label>导出的菜单文件（zip） <input type="file" name="file" accept=".zip" required></label></p>
    <p><button type="submit">导入</button> <a href="${ctx}/">返回首页</a></p>
</form>
<p id="msg"></p>
<script>
function send(form) {
    fetch('${ctx}/sysMenu/imp', {method: 'POST', body: new FormData(form)})
        .then(function (r) { return r.json(); })
        .then(function (j) { document.getElementById('msg').textContent = j.code == 0 ? '导入成功' : (j.message || '导入失败'); });
    return false;
}
</script>
</body>
</html>

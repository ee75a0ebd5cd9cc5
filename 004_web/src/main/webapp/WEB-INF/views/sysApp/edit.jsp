<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>应用</title></head>
<body>
<h2>${empty entity.id ? '新增应用' : '编辑应用'}</h2>
<form id="f">
    <input type="hidden" name="id" value="<c:out value='${entity.id}'/>">
    <p>名称 <input name="name" value="<c:out value='${entity.name}'/>" required></p>
    <p>别名 <input name="alias" value="<c:out value='${entity.alias}'/>" required>（app_开头为移动端应用）</p>
    <p>排序号 <input name="sortNum" value="<c:out value='${entity.sortNum}'/>" size="5"></p>
    <p>文件保存方式 <select name="attrSavaType">
        <option value="DB" ${entity.attrSavaType == 'DB' ? 'selected' : ''}>DB 数据库</option>
        <option value="DISK" ${entity.attrSavaType == 'DISK' ? 'selected' : ''}>DISK 磁盘</option>
    </select></p>
    <p>文件保存路径 <input name="attrSavePath" value="<c:out value='${entity.attrSavePath}'/>" size="50">（空则用系统配置）</p>
    <p><button>保存</button>
        <c:if test="${not empty entity.id}"><button type="button" id="del">删除</button></c:if></p>
</form>
<p id="msg"></p>
<h3>我的应用</h3>
<ul>
<c:forEach items="${sessionScope.USER_SESSION_KEY_JALNOVIA_COM.apps}" var="a">
    <li><a href="${ctx}/sysApp/edit?id=<c:out value='${a.id}'/>"><c:out value="${a.name}"/></a> <c:out value="${a.attrSavaType}"/></li>
</c:forEach>
</ul>
<p><a href="${ctx}/sysApp/edit?id=">新增应用</a></p>
<script>
function send(url, body) {
    fetch('${ctx}' + url, {method: 'POST', body: body})
        .then(function (r) { return r.ok ? r.json() : {message: '请求失败：' + r.status}; })
        .then(function (r) { document.getElementById('msg').textContent = r.code === 0 ? '操作成功' : (r.message || '操作失败'); });
}
document.getElementById('f').onsubmit = function () {
    send('/sysApp/save', new URLSearchParams(new FormData(this)));
    return false;
};
var del = document.getElementById('del');
if (del) del.onclick = function () { send('/sysApp/delete', new URLSearchParams({ids: '<c:out value="${entity.id}"/>'})); };
</script>
</body>
</html>

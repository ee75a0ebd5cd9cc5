<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>客户端版本</title></head>
<body>
<h2>${empty client ? '新增客户端版本' : '修改客户端版本'}</h2>
<form id="f">
    <input type="hidden" name="id" value="<c:out value='${client.id}'/>">
    <p>操作系统 <input name="osName" value="<c:out value='${client.osName}'/>" required>（android / ios）
        应用名称 <input name="appName" value="<c:out value='${client.appName}'/>" required></p>
    <p>最新版本 <input name="latestVer" value="<c:out value='${client.latestVer}'/>" required>
        最低要求版本 <input name="requiredMinimumVer" value="<c:out value='${client.requiredMinimumVer}'/>"></p>
    <p>安装包 <input type="file" name="file" ${empty client ? 'required' : ''}>（保存为 FILE_SAVE_BASE_PATH/client/文件名）</p>
    <p>下载地址 <input name="downloadUrl" value="<c:out value='${client.downloadUrl}'/>" size="60" required>（安装包在服务器上的路径）</p>
    <p>说明 <input name="remark" value="<c:out value='${client.remark}'/>" size="60"></p>
    <p><button>保存</button> <a href="${ctx}/system/clientver/addClient">新增</a></p>
</form>
<p id="msg"></p>
<h3>全部版本 <button type="button" onclick="load()">刷新缓存</button></h3>
<table border="1">
    <thead><tr><th>操作系统</th><th>应用</th><th>最新版本</th><th>最低版本</th><th>下载地址</th><th>操作</th></tr></thead>
    <tbody id="rows"></tbody>
</table>
<script>
var ctx = '${ctx}';
function show(r) { document.getElementById('msg').textContent = r.code === 0 ? '操作成功' : (r.message || '操作失败'); }
function link(td, text, href, onclick) {
    var a = document.createElement('a');
    a.textContent = text + ' ';
    a.href = href;
    if (onclick) a.onclick = onclick;
    td.appendChild(a);
}
function load() {
    fetch(ctx + '/system/clientver/flushCache', {method: 'POST'}).then(function (r) { return r.json(); }).then(function (r) {
        var rows = document.getElementById('rows');
        rows.innerHTML = '';
        (r.data || []).forEach(function (v) {
            var tr = rows.insertRow(), path = encodeURIComponent(v.osName) + '/' + encodeURIComponent(v.appName);
            [v.osName, v.appName, v.latestVer, v.requiredMinimumVer, v.downloadUrl].forEach(function (x) {
                tr.insertCell().textContent = x == null ? '' : x;
            });
            var td = tr.insertCell();
            link(td, '修改', ctx + '/system/clientver/modifyClient?id=' + encodeURIComponent(v.id));
            link(td, '查询', ctx + '/system/clientver/find/' + path);
            link(td, '下载', ctx + '/system/clientver/download/' + path);
            link(td, '删除', '#', function () {
                fetch(ctx + '/system/clientver/deleteClientById', {method: 'POST', body: new URLSearchParams({id: v.id})})
                    .then(function (r) { return r.json(); }).then(show).then(load);
                return false;
            });
        });
    });
}
document.getElementById('f').onsubmit = function () {
    fetch(ctx + '/system/clientver/saveClient', {method: 'POST', body: new FormData(this)})
        .then(function (r) { return r.json(); }).then(show).then(load);
    return false;
};
load();
</script>
</body>
</html>

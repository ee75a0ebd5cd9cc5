<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>数据字典</title></head>
<body>
<h2>数据字典</h2>
<form id="q">
    字典编号 <input name="dictId">
    类型 <select name="dictType"><option value="">全部</option><option value="1">键值</option><option value="2">JSON</option><option value="3">SQL</option></select>
    排序 <select name="orderBy"><option value="">默认</option><option>DICT_ID</option><option>ORDER_NO</option><option>DICT_KEY</option></select>
    <select name="asc"><option value="true">升序</option><option value="false">降序</option></select>
    每页 <input name="pageSize" value="10" size="3"> 第 <input name="pageNumber" value="1" size="3"> 页
    <button>查询</button>
</form>
<p><a href="${ctx}/sys/dict/toAdd">新增</a> | <a href="#" onclick="call('flushCache').then(show);return false;">刷新缓存</a></p>
<p id="msg"></p>
<table border="1">
    <thead><tr><th>字典编号</th><th>名称</th><th>类型</th><th>键</th><th>值/SQL</th><th>排序</th><th>操作</th></tr></thead>
    <tbody id="rows"></tbody>
</table>
<p id="total"></p>
<form id="show">查看已加载的字典 <input name="dictId" required> <button>查看</button></form>
<pre id="dict"></pre>
<script>
var ctx = '${ctx}';
function call(action, form) {
    return fetch(ctx + '/sys/dict/' + action, {method: 'POST', body: new URLSearchParams(form || new FormData())})
        .then(function (r) { return r.json(); });
}
function show(r) {
    document.getElementById('msg').textContent = r.code === 0 ? '操作成功' : (r.message || '操作失败');
    return r;
}
function load() {
    call('select', new FormData(document.getElementById('q'))).then(function (r) {
        var rows = document.getElementById('rows');
        rows.innerHTML = '';
        if (r.code !== 0) { show(r); return; }
        (r.data.results || []).forEach(function (d) {
            var tr = rows.insertRow();
            [d.dictId, d.dictName, d.dictType, d.dictKey, d.dictValue || d.customSql, d.orderNo].forEach(function (v) {
                tr.insertCell().textContent = v == null ? '' : v;
            });
            var td = tr.insertCell(), edit = document.createElement('a'), del = document.createElement('a');
            edit.href = ctx + '/sys/dict/toEdit?id=' + encodeURIComponent(d.id);
            edit.textContent = '编辑';
            del.href = '#';
            del.textContent = ' 删除';
            del.onclick = function () {
                var f = new FormData();
                f.append('ids', d.id);
                call('delete', f).then(show).then(load);
                return false;
            };
            td.appendChild(edit);
            td.appendChild(del);
        });
        document.getElementById('total').textContent = '共 ' + r.data.page.rowCount + ' 条';
    });
}
document.getElementById('q').onsubmit = function () { load(); return false; };
document.getElementById('show').onsubmit = function () {
    call('showDict', new FormData(this)).then(function (r) {
        document.getElementById('dict').textContent = JSON.stringify(r.data, null, 2);
    });
    return false;
};
load();
</script>
</body>
</html>

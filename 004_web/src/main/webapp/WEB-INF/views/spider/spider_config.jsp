<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- 爬虫配置：页面配置、其元素与链接、预览与执行 --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="p" value="${pageConfig}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>爬虫配置</title></head>
<body>
<p><a href="${ctx}/">首页</a> | <a href="${ctx}/spider/toSpiderConfig">新建配置</a></p>
<h3>已有配置</h3>
<p>分组 <select id="group" onchange="loadCfgs()"><option value="">全部</option>
<c:forEach items="${groupNames}" var="g"><option><c:out value="${g}"/></option></c:forEach></select></p>
<ul id="cfgs"></ul>

<h3>页面配置</h3>
<form id="pageForm">
<input type="hidden" name="id" value="<c:out value='${p.id}'/>">
<p>名称 <input name="name" value="<c:out value='${p.name}'/>" required>
   分组 <input name="groupName" value="<c:out value='${p.groupName}'/>"></p>
<p>URL <input name="url" size="80" value="<c:out value='${p.url}'/>">
   <select name="urlType"><option value="1">固定地址</option><option value="2" ${p.urlType == '2' ? 'selected' : ''}>[a-b]范围地址</option></select></p>
<p>数据类型 <select name="dataType"><option value="1">HTML</option><option value="2" ${p.dataType == '2' ? 'selected' : ''}>JSON</option></select>
   请求方式 <select name="methodType"><option value="1">GET</option><option value="2" ${p.methodType == '2' ? 'selected' : ''}>POST</option></select>
   线程数 <input name="threadCount" size="4" value="<c:out value='${p.threadCount}'/>"></p>
<p>行选择器 / JSON根路径 <input name="lineSelector" size="40" value="<c:out value='${p.lineSelector}'/>"></p>
<p>写入表 <input name="tableName" value="<c:out value='${p.tableName}'/>">
   主键 <input name="tablePrimaryKey" value="<c:out value='${p.tablePrimaryKey}'/>">
   外键 <input name="tableForeignKey" value="<c:out value='${p.tableForeignKey}'/>"></p>
<p id="columns" data-json="<c:out value='${columns}'/>"></p>
<p><button type="button" onclick="save()">保存</button>
<c:if test="${not empty p}">
   <button type="button" onclick="call('/spider/copySpiderConfig', 'id=' + pid).then(loadCfgs)">复制</button>
   <button type="button" onclick="if(confirm('删除该配置？')) call('/spider/deleteSpiderConfig', 'ids=' + pid).then(function(j){ if(j.code == 0) location = ctx + '/spider/toSpiderConfig'; })">删除</button>
</c:if></p>
</form>
<p id="msg" style="color:blue"></p>

<c:if test="${not empty p}">
<h3>元素 <a href="${ctx}/spider/toElementConfig?pid=${p.id}">新增</a></h3>
<table border="1" id="eles" data-json="<c:out value='${eleConfigs}'/>">
<tr><th>名称</th><th>类型</th><th>选择器</th><th>序号</th><th>属性</th><th>字段</th><th>去重</th><th>子配置</th><th>关系</th><th></th></tr></table>
<h3>链接 <a href="${ctx}/spider/toLinkConfig?pid=${p.id}">新增</a></h3>
<table border="1" id="links" data-json="<c:out value='${linkConfigs}'/>">
<tr><th>类型</th><th>选择器</th><th>属性</th><th>正则</th><th>前缀</th><th>后缀</th><th></th></tr></table>

<h3>预览 / 执行</h3>
<form id="runForm" method="post" action="${ctx}/spider/preview" target="_blank">
<input type="hidden" name="pageConfigId" value="${p.id}">
<p>请求头（每行 名称: 值）<br><textarea name="headers" rows="3" cols="60"></textarea></p>
<p><button type="submit">预览</button>
   <button type="button" onclick="call('/spider/excuteSpider', new URLSearchParams(new FormData(this.form)))">执行</button></p>
</form>
</c:if>

<script>
var ctx = '${ctx}', pid = '${p.id}';
function call(url, body) {
    document.getElementById('msg').textContent = '处理中…';
    return fetch(ctx + url, {method: 'POST', body: body, headers: {'Content-Type': 'application/x-www-form-urlencoded'}})
        .then(function(r) { return r.json(); }).then(function(j) {
            document.getElementById('msg').textContent = j.code == 0 ? (j.message || '操作成功') : '失败：' + j.message;
            return j;
        });
}
function save() {
    call('/spider/saveSpiderConfig', new URLSearchParams(new FormData(document.getElementById('pageForm')))).then(function(j) {
        if (j.code == 0 && !pid) location = ctx + '/spider/toSpiderConfig?pageConfigId=' + j.data.id;
        else loadGroups();
    });
}
function loadGroups() {
    fetch(ctx + '/spider/selectAllGroupName').then(function(r) { return r.json(); }).then(function(j) {
        var s = document.getElementById('group'), v = s.value;
        s.length = 1;
        j.data.forEach(function(g) { s.add(new Option(g, g, false, g == v)); });
    });
}
function loadCfgs() {
    var g = encodeURIComponent(document.getElementById('group').value);
    fetch(ctx + '/spider/selectPageCfgIdNameMap?groupName=' + g).then(function(r) { return r.json(); }).then(function(j) {
        var ul = document.getElementById('cfgs');
        ul.innerHTML = '';
        for (var id in j.data) {
            var a = document.createElement('a');
            a.href = ctx + '/spider/toSpiderConfig?pageConfigId=' + id;
            a.textContent = j.data[id];
            ul.appendChild(document.createElement('li')).appendChild(a);
        }
    });
}
function fill(tableId, keys, editUrl, delUrl) {
    var t = document.getElementById(tableId);
    if (!t) return;
    JSON.parse(t.getAttribute('data-json') || '[]').forEach(function(o) {
        var tr = t.insertRow();
        keys.forEach(function(k) { tr.insertCell().textContent = o[k] == null ? '' : o[k]; });
        var a = document.createElement('a');
        a.href = ctx + editUrl + '?id=' + o.id;
        a.textContent = '编辑';
        var b = document.createElement('button');
        b.textContent = '删除';
        b.onclick = function() { call(delUrl, 'ids=' + o.id).then(function(j) { if (j.code == 0) tr.remove(); }); };
        var td = tr.insertCell();
        td.appendChild(a);
        td.appendChild(b);
    });
}
fill('eles', ['name', 'type', 'selector', 'position', 'attr', 'columnName', 'uniq', 'pageCfgId', 'pageRelation'],
    '/spider/toElementConfig', '/spider/deleteElementConfig');
fill('links', ['type', 'selector', 'attr', 'regex', 'prefix', 'postfix'], '/spider/toLinkConfig', '/spider/deleteLinkConfig');
var cols = JSON.parse(document.getElementById('columns').getAttribute('data-json') || '[]');
document.getElementById('columns').textContent = cols.length ? '表字段：' + cols.map(function(c) { return c.name; }).join(', ') : '';
loadCfgs();
</script>
</body>
</html>

<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title><c:out value="${view.viewName}"/></title>
<c:if test="${fn:endsWith(loadFile, '.js')}"><script src="${ctx}/${loadFile}"></script></c:if>
</head>
<body>
<%@ include file="tree.jspf" %>
<h3><c:out value="${view.viewName}"/></h3>
<c:if test="${view.viewType == '1'}"><ul id="tree" style="float:left;width:240px"></ul></c:if>
<div style="overflow:auto">
<form id="search" onsubmit="st.page = 1; load(); return false">
<c:forEach items="${queryList}" var="q">
    <label><c:out value="${q.queryName}"/>
    <c:choose>
        <c:when test="${q.queryDisplayType == '2' || q.queryDisplayType == '3'}">
            <select name="<c:out value='${q.queryField}'/>"><option value=""></option>
            <c:forEach items="${q.queryFieldValue}" var="e"><option value="<c:out value='${e.key}'/>"><c:out value="${e.value}"/></option></c:forEach>
            </select></c:when>
        <c:when test="${q.queryDisplayType == '6' || q.queryDisplayType == '7' || q.queryDisplayType == '8'}">
            <input name="<c:out value='${q.queryField}'/>" size="10"> - <input name="<c:out value='${q.queryField}_end'/>" size="10"></c:when>
        <c:otherwise><input name="<c:out value='${q.queryField}'/>"></c:otherwise>
    </c:choose></label>
</c:forEach>
<c:if test="${not empty searchFile}"><jsp:include page="/${searchFile}"/></c:if>
<c:if test="${not empty queryList}"><button>查询</button></c:if>
</form>
<p><button type="button" onclick="gReload()">刷新</button>
<c:forEach items="${buttonList}" var="b"><c:if test="${not empty b.button}">
    <button type="button" data-fn="<c:out value='${b.button.buttonFn}'/>" onclick="callFn(this)"><c:out value="${b.button.buttonShowName}"/></button>
</c:if></c:forEach>
    <button type="button" onclick="location.href = ctx + '/view/exportExcel?' + query()">导出Excel</button></p>
<table border="1" cellspacing="0" cellpadding="3"><thead id="head"></thead><tbody id="body"></tbody></table>
<p><button type="button" onclick="go(-1)">上一页</button> <span id="info"></span> <button type="button" onclick="go(1)">下一页</button></p>
<p id="msg" style="color:red"></p>
</div>
<c:if test="${fn:endsWith(loadFile, '.jsp')}"><jsp:include page="/${loadFile}"/></c:if>
<script>
// 列定义来自视图配置（formatter 为页面函数名）；点击树节点时节点 id 作为 TREE_ID 及树设置中的各参数名传给列表
var ctx = '${ctx}', viewId = '<c:out value="${view.viewId}"/>', idField = '<c:out value="${idFieldInfo.columnField}"/>';
var showCheck = '<c:out value="${idFieldInfo.columnHidden}"/>' == '1', showNo = '<c:out value="${view.viewRownumbers}"/>' == '1';
var treeParams = [<c:forEach items="${treeSetting.paramList}" var="p">'<c:out value="${p}"/>',</c:forEach>'TREE_ID'];
var st = {page: 1, rows: 20, sort: '', order: ''}, treeSel = {}, data = [], cols;
try { cols = [${columns}]; } catch (e) { cols = [[]]; document.getElementById('msg').textContent = e.message; }
if (!Array.isArray(cols[0])) cols = [cols];
var fields = [].concat.apply([], cols).filter(function (c) { return c.field && !c.hidden; });
function esc(v) { return v == null ? '' : String(v).replace(/[&<>"']/g, function (ch) { return '&#' + ch.charCodeAt(0) + ';'; }); }
function query() {
    var p = new URLSearchParams(location.search);
    new FormData(document.getElementById('search')).forEach(function (v, k) { p.set(k, v); });
    for (var k in treeSel) p.set(k, treeSel[k]);
    p.set('viewId', viewId);
    if (st.sort) { p.set('sort', st.sort); p.set('order', st.order); }
    return p.toString();
}
function load() {
    fetch(ctx + '/view/listJson', {method: 'POST', headers: {'Content-Type': 'application/x-www-form-urlencoded'},
        body: query() + '&page=' + st.page + '&rows=' + st.rows}).then(function (r) { return r.ok ? r.json() : {}; })
        .then(function (d) {
            data = d.rows || []; st.total = d.total || 0; render();
            if (!d.rows) document.getElementById('msg').textContent = '数据加载失败，请检查视图的 SQL';
        });
}
function render() {
    var h = '';
    cols.forEach(function (row, i) {
        h += '<tr>' + (i ? '' : (showCheck ? '<th rowspan="' + cols.length + '"></th>' : '') + (showNo ? '<th rowspan="' + cols.length + '">#</th>' : ''));
        row.forEach(function (c) {
            if (c.hidden) return;
            h += '<th colspan="' + (c.colspan || 1) + '" rowspan="' + (c.rowspan || 1) + '"' + (c.field && c.sortable ? ' data-f="' + esc(c.field) + '" style="cursor:pointer"' : '') + '>'
                + esc(c.title) + (st.sort == c.field ? (st.order == 'asc' ? ' ▲' : ' ▼') : '') + '</th>';
        });
        h += '</tr>';
    });
    document.getElementById('head').innerHTML = h;
    document.querySelectorAll('#head th[data-f]').forEach(function (th) {
        th.onclick = function () { st.order = st.sort == th.dataset.f && st.order == 'asc' ? 'desc' : 'asc'; st.sort = th.dataset.f; load(); };
    });
    document.getElementById('body').innerHTML = data.map(function (r, i) {
        return '<tr>' + (showCheck ? '<td><input type="checkbox" value="' + i + '"></td>' : '') + (showNo ? '<td>' + ((st.page - 1) * st.rows + i + 1) + '</td>' : '')
            + fields.map(function (c) { return '<td align="' + (c.align || 'left') + '">' + (c.formatter ? c.formatter(esc(r[c.field]), r, i) : esc(r[c.field])) + '</td>'; }).join('') + '</tr>';
    }).join('');
    document.getElementById('info').textContent = '第 ' + st.page + ' 页，共 ' + st.total + ' 条';
}
function go(d) { if (st.page + d >= 1 && (st.page + d - 1) * st.rows < st.total) { st.page += d; load(); } }
function gReload() { load(); }
function getSelected() {
    return [].map.call(document.querySelectorAll('#body input:checked'), function (c) { return data[c.value]; });
}
function callFn(b) {
    var f = window[b.dataset.fn.replace(/\(.*\)/, '')];
    if (typeof f == 'function') f(); else document.getElementById('msg').textContent = '页面未定义按钮函数：' + b.dataset.fn;
}
if (document.getElementById('tree')) {
    tree(document.getElementById('tree'), ctx + '/view/treeJson?viewId=' + encodeURIComponent(viewId), function (n) {
        treeParams.forEach(function (p) { treeSel[p] = n.id; });
        st.page = 1; load();
    });
}
load();
</script>
</body>
</html>

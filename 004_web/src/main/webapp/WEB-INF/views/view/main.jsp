<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>视图管理</title></head>
<body>
<h3>视图管理</h3>
<p><a href="${ctx}/">首页</a> | <a href="${ctx}/view/config?viewId=">新建视图</a> | <a href="${ctx}/view/impSelect">导入</a> |
    选中的视图：<button onclick="act('config')">配置</button> <button onclick="act('list')">打开</button>
    <button onclick="act('copy')">复制</button> <button onclick="act('exp')">导出</button> <button onclick="act('delete')">删除</button>
    <span id="msg"></span></p>
<%-- 视图列表本身是配置视图 viewlist（见 sql/04_view_seed.sql） --%>
<iframe id="views" src="${ctx}/view/list/viewlist" style="width:100%;height:600px;border:0"></iframe>
<script>
var ctx = '${ctx}';
function act(a) {
    var f = document.getElementById('views').contentWindow, ids = f.getSelected().map(function (r) { return r[f.idField]; });
    if (!ids.length) { document.getElementById('msg').textContent = '请先勾选视图'; return; }
    if (a == 'config') location.href = ctx + '/view/config?viewId=' + encodeURIComponent(ids[0]);
    else if (a == 'list') location.href = ctx + '/view/list/' + encodeURIComponent(ids[0]);
    else if (a == 'exp') location.href = ctx + '/view/exp?ids=' + encodeURIComponent(ids.join(','));
    else if (a != 'delete' || confirm('删除选中的 ' + ids.length + ' 个视图？')) {
        fetch(ctx + '/view/' + a, {method: 'POST', body: new URLSearchParams(a == 'copy' ? {viewId: ids[0]} : {ids: ids.join(',')})})
            .then(function (r) { return r.json(); })
            .then(function (d) { document.getElementById('msg').textContent = d.code == 0 ? '完成' : d.message; f.gReload(); });
    }
}
</script>
</body>
</html>

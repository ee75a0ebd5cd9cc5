<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>选择</title></head>
<body>
<%-- 在配置视图的列表中勾选行；selectViewC 也用本页 --%>
<iframe id="v" src="${ctx}/view/list/<c:out value='${viewId}'/>?<c:out value='${paramsStr}'/>" style="width:100%;height:520px;border:0"></iframe>
<p><button onclick="ok()">确定</button> <button onclick="window.close()">取消</button> <span id="msg"></span></p>
<script>
// 勾选行的主键、nameField 列以逗号连接：有回调函数时调用打开本页的窗口的该函数 (ids, names, rows)，否则写入其 inputId 输入框
var inputId = '<c:out value="${inputId}"/>', cb = '<c:out value="${callbackFun}"/>', nameField = '<c:out value="${nameField}"/>';
var single = '<c:out value="${unite}"/>' == 'N';
function ok() {
    var f = document.getElementById('v').contentWindow, rows = f.getSelected(), w = window.opener || window.parent;
    if (!rows.length || single && rows.length > 1) { document.getElementById('msg').textContent = single ? '请勾选一行' : '请勾选行'; return; }
    var ids = rows.map(function (r) { return r[f.idField]; }).join(','), names = rows.map(function (r) { return r[nameField]; }).join(',');
    if (cb) w[cb](ids, names, rows);
    else if (inputId && w.document.getElementById(inputId)) w.document.getElementById(inputId).value = ids;
    document.getElementById('msg').textContent = '已选：' + (nameField ? names : ids);
    if (window.opener) window.close();
}
</script>
</body>
</html>

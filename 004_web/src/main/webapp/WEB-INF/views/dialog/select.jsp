<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>选择</title></head>
<body>
<%@ include file="../view/tree.jspf" %>
<%-- 选择对话框（act：org、user、role、menu、region）；list、listC、selectC 也用本页 --%>
<ul id="tree"></ul>
<p><button onclick="ok()">确定</button> <button onclick="window.close()">取消</button> <span id="msg"></span></p>
<script>
// 选中节点的 id、名称以逗号连接：有回调函数时调用打开本页的窗口的该函数 (ids, names, nodes)，否则写入其 inputId、inputName 输入框
var p = {act: '<c:out value="${act}"/>', value: '<c:out value="${value}"/>', valueId: '<c:out value="${valueId}"/>'};
var inputId = '<c:out value="${inputId}"/>', inputName = '<c:out value="${inputName}"/>', cb = '<c:out value="${callbackFun}"/>';
tree(document.getElementById('tree'), '${ctx}/dialog/getData?' + new URLSearchParams(p), null, '<c:out value="${empty type ? 'checkbox' : type}"/>');
function ok() {
    var ns = [].map.call(document.querySelectorAll('#tree input:checked'), function (c) { return c.node; });
    var ids = ns.map(function (n) { return n.id; }).join(','), names = ns.map(function (n) { return n.name; }).join(',');
    var w = window.opener || window.parent;
    if (cb) w[cb](ids, names, ns);
    else [[inputId, ids], [inputName, names]].forEach(function (x) { var e = x[0] && w.document.getElementById(x[0]); if (e) e.value = x[1]; });
    document.getElementById('msg').textContent = '已选：' + names;
    if (window.opener) window.close();
}
</script>
</body>
</html>

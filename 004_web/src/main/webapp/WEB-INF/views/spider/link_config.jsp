<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- 链接配置：同级页面（如下一页）的链接取法 --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="b" value="${bean}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>链接配置</title></head>
<body>
<p><a href="${ctx}/spider/toSpiderConfig?pageConfigId=<c:out value='${b.pid}'/>">返回页面配置</a></p>
<h3>链接配置</h3>
<form id="f">
<input type="hidden" name="id" value="<c:out value='${b.id}'/>">
<input type="hidden" name="pid" value="<c:out value='${b.pid}'/>">
<p>类型 <select name="type"><option value="1">正则</option><option value="2" ${b.type == '2' ? 'selected' : ''}>选择器</option>
   <option value="3" ${b.type == '3' ? 'selected' : ''}>[a-b]范围地址</option></select></p>
<p>选择器 <input name="selector" size="40" value="<c:out value='${b.selector}'/>"> 属性 <input name="attr" value="<c:out value='${b.attr}'/>"></p>
<p>正则 / 地址 <input name="regex" size="60" value="<c:out value='${b.regex}'/>"></p>
<p>前缀 <input name="prefix" size="40" value="<c:out value='${b.prefix}'/>"> 后缀 <input name="postfix" value="<c:out value='${b.postfix}'/>"></p>
<p><button type="button" onclick="save()">保存</button></p>
</form>
<p id="msg" style="color:blue"></p>
<script>
var ctx = '${ctx}', f = document.getElementById('f');
function save() {
    fetch(ctx + '/spider/saveLinkConfig', {method: 'POST', body: new URLSearchParams(new FormData(f))})
        .then(function(r) { return r.json(); }).then(function(j) {
            if (j.code == 0) location = ctx + '/spider/toSpiderConfig?pageConfigId=' + encodeURIComponent(f.pid.value);
            else document.getElementById('msg').textContent = '失败：' + j.message;
        });
}
</script>
</body>
</html>

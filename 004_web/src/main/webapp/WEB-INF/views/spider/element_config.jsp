<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- 元素配置：一个采集字段的取值方式、写入字段与子页面配置 --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="b" value="${bean}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>元素配置</title></head>
<body>
<p><a href="${ctx}/spider/toSpiderConfig?pageConfigId=<c:out value='${b.pid}'/>">返回页面配置</a></p>
<h3>元素配置</h3>
<form id="f">
<input type="hidden" name="id" value="<c:out value='${b.id}'/>">
<input type="hidden" name="pid" value="<c:out value='${b.pid}'/>">
<p>名称 <input name="name" value="<c:out value='${b.name}'/>" required>
   类型 <select name="type"><option value="1">文本</option><option value="2" ${b.type == '2' ? 'selected' : ''}>属性</option>
   <option value="3" ${b.type == '3' ? 'selected' : ''}>HTML</option></select></p>
<p>选择器 <input name="selector" size="40" value="<c:out value='${b.selector}'/>">
   序号 <input name="position" size="4" value="<c:out value='${empty b.position ? 0 : b.position}'/>"></p>
<p>属性 / JSON路径 <input name="attr" value="<c:out value='${b.attr}'/>">
   截取 <input name="dataStart" size="4" value="<c:out value='${b.dataStart}'/>"> - <input name="dataEnd" size="4" value="<c:out value='${b.dataEnd}'/>"></p>
<p>前缀 <input name="prefix" value="<c:out value='${b.prefix}'/>"> 后缀 <input name="postfix" value="<c:out value='${b.postfix}'/>"></p>
<p>写入字段 <select name="columnName"><option value=""></option>
<c:forEach items="${columns}" var="col"><option ${col.key == b.columnName ? 'selected' : ''}><c:out value="${col.key}"/></option></c:forEach></select>
   去重 <select name="uniq"><option value="0">否</option><option value="1" ${b.uniq == '1' ? 'selected' : ''}>是</option></select></p>
<p>子页面配置 <select id="group" onchange="loadCfgs()"><option value="">全部分组</option>
<c:forEach items="${groupNames}" var="g"><option><c:out value="${g}"/></option></c:forEach></select>
   <select name="pageCfgId" id="cfg"><option value=""></option>
<c:forEach items="${idNameMap}" var="e"><option value="<c:out value='${e.key}'/>" ${e.key == b.pageCfgId ? 'selected' : ''}><c:out value="${e.value}"/></option></c:forEach></select>
   关系 <select name="pageRelation"><option value=""></option><option value="1" ${b.pageRelation == '1' ? 'selected' : ''}>同一记录</option>
   <option value="2" ${b.pageRelation == '2' ? 'selected' : ''}>子记录</option></select></p>
<p><button type="button" onclick="save()">保存</button></p>
</form>
<p id="msg" style="color:blue"></p>
<script>
var ctx = '${ctx}', f = document.getElementById('f');
function save() {
    fetch(ctx + '/spider/saveElementConfig', {method: 'POST', body: new URLSearchParams(new FormData(f))})
        .then(function(r) { return r.json(); }).then(function(j) {
            if (j.code == 0) location = ctx + '/spider/toSpiderConfig?pageConfigId=' + encodeURIComponent(f.pid.value);
            else document.getElementById('msg').textContent = '失败：' + j.message;
        });
}
function loadCfgs() {
    var g = encodeURIComponent(document.getElementById('group').value);
    fetch(ctx + '/spider/selectPageCfgIdNameMap?groupName=' + g).then(function(r) { return r.json(); }).then(function(j) {
        var s = document.getElementById('cfg');
        s.length = 1;
        for (var id in j.data) if (id != f.pid.value) s.add(new Option(j.data[id], id));
    });
}
</script>
</body>
</html>

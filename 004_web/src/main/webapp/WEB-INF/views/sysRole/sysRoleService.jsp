<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>角色事项权限</title></head>
<body>
<h3>角色事项权限：<c:out value="${role.roleName}"/></h3>
<form onsubmit="return send('${ctx}/sysRole/saveServiceRole', this)">
    <input type="hidden" name="id" value="<c:out value='${entity.id}'/>">
    <input type="hidden" name="roleId" value="<c:out value='${role.roleId}'/>">
    <p><label>事项类型（逗号分隔） <input type="text" name="serviceType" value="<c:out value='${entity.serviceType}'/>" size="60"></label></p>
    <c:if test="${not empty serviceTypes}"><p>可选：<c:forEach items="${serviceTypes}" var="t">
        <c:out value="${t.key}"/>=<c:out value="${t.value}"/>　</c:forEach></p></c:if>
    <p><button type="submit">保存</button> <a href="${ctx}/sysRole/edit?id=<c:out value='${role.roleId}'/>">返回角色</a></p>
</form>
<p id="msg"></p>
<script>
function send(url, form) {
    fetch(url, {method: 'POST', body: new URLSearchParams(new FormData(form))})
        .then(function (r) { return r.json(); })
        .then(function (j) { if (j.code == 0) location.reload(); else document.getElementById('msg').textContent = j.message || '保存失败'; });
    return false;
}
</script>
</body>
</html>

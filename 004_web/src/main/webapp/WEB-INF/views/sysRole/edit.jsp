<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>角色</title></head>
<body>
<h3>角色</h3>
<form onsubmit="return send('${ctx}/sysRole/save', this)">
    <input type="hidden" name="roleId" value="<c:out value='${entity.roleId}'/>">
    <input type="hidden" name="createUserId" value="<c:out value='${entity.createUserId}'/>">
    <input type="hidden" name="createTime" value="<c:out value='${entity.createTime}'/>">
    <p><label>角色名称 <input type="text" name="roleName" value="<c:out value='${entity.roleName}'/>" required></label></p>
    <p><label>状态 <input type="text" name="roleStatus" value="<c:out value='${entity.roleStatus}'/>"></label></p>
    <p><label>数据范围 <input type="text" name="dataScope" value="<c:out value='${entity.dataScope}'/>"></label></p>
    <p><label>所属机构ID <input type="text" name="orgId" value="<c:out value='${entity.orgId}'/>"></label></p>
    <p><label>用户ID（逗号分隔） <input type="text" name="selUserIds" value="<c:out value='${userIds}'/>"></label> <c:out value="${users}"/></p>
    <p><button type="submit">保存</button></p>
</form>
<c:if test="${not empty entity.roleId}">
<c:set var="rid"><c:out value="${entity.roleId}"/></c:set>
<form onsubmit="return send('${ctx}/sysRole/OrgPermition', this)">
    <input type="hidden" name="roleId" value="${rid}">
    <p><label>机构权限（机构ID，逗号分隔） <input type="text" name="ids" id="orgIds" size="60"></label> <button type="submit">保存</button></p>
</form>
<form onsubmit="return send('${ctx}/sysRole/MenuPermition', this)">
    <input type="hidden" name="roleId" value="${rid}">
    <p><label>菜单权限（菜单ID，逗号分隔） <input type="text" name="ids" id="menuIds" size="60"></label> <button type="submit">保存</button></p>
</form>
<p><a href="${ctx}/sysRole/serviceRole?roleId=${rid}">事项权限</a>
    <button type="button" onclick="send('${ctx}/sysRole/delete', null, 'ids=${rid}')">删除角色</button></p>
<script>
fetch('${ctx}/sysRole/getOrgPermition?roleId=${rid}').then(function (r) { return r.text(); })
    .then(function (t) { document.getElementById('orgIds').value = t; });
fetch('${ctx}/sysRole/getMenuPermition?roleId=${rid}').then(function (r) { return r.text(); })
    .then(function (t) { document.getElementById('menuIds').value = t; });
</script>
</c:if>
<p id="msg"></p>
<%@ include file="/WEB-INF/views/common/send.jspf" %>
</body>
</html>

<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>用户</title></head>
<body>
<h3>用户</h3>
<form id="f" onsubmit="return send('${ctx}/sysUser/save', this)">
    <input type="hidden" name="id" value="<c:out value='${entity.id}'/>">
    <input type="hidden" name="userStatus" value="<c:out value='${entity.userStatus}'/>">
    <p><label>登录名 <input type="text" name="loginName" value="<c:out value='${entity.loginName}'/>" ${readonly} required></label></p>
    <p><label>密码 <input type="password" name="password" value="<c:out value='${entity.password}'/>" required></label></p>
    <p><label>姓名 <input type="text" name="userName" value="<c:out value='${entity.userName}'/>"></label></p>
    <p><label>性别 <input type="text" name="sex" value="<c:out value='${entity.sex}'/>"></label></p>
    <p><label>电话 <input type="text" name="phone" value="<c:out value='${entity.phone}'/>"></label></p>
    <p><label>邮箱 <input type="text" name="email" value="<c:out value='${entity.email}'/>"></label></p>
    <p><label>机构ID <input type="text" name="orgId" value="<c:out value='${entity.orgId}'/>"></label> <c:out value="${orgName}"/></p>
    <p><label>角色ID（逗号分隔） <input type="text" name="selRoleIds" value="<c:out value='${roleIds}'/>"></label> <c:out value="${roles}"/></p>
    <p><button type="submit">保存</button>
        <c:if test="${not empty entity.id}">
            <button type="button" onclick="send('${ctx}/sysUser/delete', null, 'ids=<c:out value="${entity.id}"/>')">删除</button>
        </c:if></p>
</form>
<c:if test="${not empty entity.id}">
<form onsubmit="return send('${ctx}/sysUser/delBind', this)">
    <input type="hidden" name="userId" value="<c:out value='${entity.id}'/>">
    <p><label>解除角色ID <input type="text" name="type" required></label> <button type="submit">解除</button></p>
</form>
</c:if>
<p id="msg"></p>
<%@ include file="/WEB-INF/views/common/send.jspf" %>
</body>
</html>

<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>菜单</title></head>
<body>
<h3>菜单</h3>
<form onsubmit="return send('${ctx}/sysMenu/save', this)">
    <input type="hidden" name="menuId" value="<c:out value='${entity.menuId}'/>">
    <input type="hidden" name="createOperatorId" value="<c:out value='${entity.createOperatorId}'/>">
    <input type="hidden" name="createTime" value="<c:out value='${entity.createTime}'/>">
    <p><label>上级菜单ID <input type="text" name="parentMenuId" value="<c:out value='${entity.parentMenuId}'/>" placeholder="0 为顶级" required></label>
        <c:out value="${parentMenuName}"/></p>
    <p><label>名称 <input type="text" name="menuName" value="<c:out value='${entity.menuName}'/>" required></label></p>
    <p><label>类型 <select name="menuType">
        <option value="1">菜单</option>
        <option value="2" ${entity.menuType == '2' ? 'selected' : ''}>权限点</option></select></label>
        <label>权限点编码 <input type="text" name="menuCode" value="<c:out value='${entity.menuCode}'/>"></label></p>
    <p><label>链接地址 <input type="text" name="menuUrl" value="<c:out value='${entity.menuUrl}'/>" size="50"></label></p>
    <p><label>图标 <input type="text" name="menuIco" value="<c:out value='${entity.menuIco}'/>"></label>
        <label>排序号 <input type="number" name="menuOrder" value="<c:out value='${entity.menuOrder}'/>"></label></p>
    <p><label>状态 <input type="text" name="menuState" value="<c:out value='${entity.menuState}'/>"></label>
        <label>所属应用ID <input type="text" name="sysAppId" value="<c:out value='${entity.sysAppId}'/>"></label></p>
    <p><button type="submit">保存</button>
        <c:if test="${not empty entity.menuId}"><c:set var="mid"><c:out value="${entity.menuId}"/></c:set>
            <button type="button" onclick="send('${ctx}/sysMenu/delete', null, 'ids=${mid}')">删除</button>
            <a href="${ctx}/sysMenu/exp?ids=${mid}">导出（含下级）</a>
            <a href="${ctx}/sysMenu/edit?pid=${mid}">新增下级</a></c:if>
        <a href="${ctx}/sysMenu/impSelect">导入</a></p>
</form>
<p id="msg"></p>
<%@ include file="/WEB-INF/views/common/send.jspf" %>
</body>
</html>

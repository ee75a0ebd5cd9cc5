<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>区划</title></head>
<body>
<h3>区划</h3>
<form onsubmit="return send('${ctx}/sysRegion/save', this)">
    <input type="hidden" name="pid" value="<c:out value='${pid}'/>">
    <input type="hidden" name="parentId" value="<c:out value='${entity.parentId}'/>">
    <p><label>区划编码 <input type="text" name="regionCode" value="<c:out value='${entity.regionCode}'/>" ${empty entity ? '' : 'readonly'} required></label>
        <c:if test="${empty entity}">上级：<c:out value="${pid}"/></c:if></p>
    <p><label>名称 <input type="text" name="regionName" value="<c:out value='${entity.regionName}'/>" required></label></p>
    <p><label>级别 <input type="number" name="regionLevel" value="<c:out value='${entity.regionLevel}'/>" required></label>
        <label>排序号 <input type="text" name="orderNo" value="<c:out value='${entity.orderNo}'/>"></label></p>
    <p><button type="submit">保存</button>
        <c:if test="${not empty entity}"><c:set var="code"><c:out value="${entity.regionCode}"/></c:set>
            <button type="button" onclick="send('${ctx}/sysRegion/delete', null, 'ids=${code}')">删除</button>
            <a href="${ctx}/sysRegion/edit?pid=${code}">新增下级</a></c:if></p>
</form>
<p id="msg"></p>
<h4>下级区划</h4>
<ul id="children"></ul>
<%@ include file="/WEB-INF/views/common/send.jspf" %>
<script>
fetch('${ctx}/api/regions/regiontree/' + encodeURIComponent('${empty code ? "-1" : code}'))
    .then(function (r) { return r.json(); })
    .then(function (nodes) {
        nodes.forEach(function (n) {
            var a = document.createElement('a');
            a.href = '${ctx}/sysRegion/edit?id=' + encodeURIComponent(n.id);
            a.textContent = n.name + '（' + n.id + '）';
            document.getElementById('children').appendChild(document.createElement('li')).appendChild(a);
        });
    });
</script>
</body>
</html>

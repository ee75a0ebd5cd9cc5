<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>数据字典</title></head>
<body>
<h2>${empty bean ? '新增字典' : '编辑字典'}</h2>
<form id="f">
    <input type="hidden" name="id" value="<c:out value='${bean.id}'/>">
    <p>字典编号 <input name="dictId" value="<c:out value='${bean.dictId}'/>" required></p>
    <p>字典名称 <input name="dictName" value="<c:out value='${bean.dictName}'/>"></p>
    <p>类型 <select name="dictType">
        <option value="1" ${bean.dictType == '1' ? 'selected' : ''}>1 键值</option>
        <option value="2" ${bean.dictType == '2' ? 'selected' : ''}>2 JSON（写在值里）</option>
        <option value="3" ${bean.dictType == '3' ? 'selected' : ''}>3 SQL（第一列为键）</option>
    </select></p>
    <p>键 <input name="dictKey" value="<c:out value='${bean.dictKey}'/>"></p>
    <p>值 <textarea name="dictValue" rows="3" cols="60"><c:out value="${bean.dictValue}"/></textarea></p>
    <p>SQL <textarea name="customSql" rows="3" cols="60"><c:out value="${bean.customSql}"/></textarea></p>
    <p>排序号 <input name="orderNo" value="<c:out value='${bean.orderNo}'/>" size="5"></p>
    <p>应用编码 <input name="appCode" value="<c:out value='${bean.appCode}'/>"></p>
    <p><button>保存</button> <a href="${ctx}/sys/dict/toList">返回列表</a></p>
</form>
<p id="msg"></p>
<script>
document.getElementById('f').onsubmit = function () {
    fetch('${ctx}/sys/dict/update', {method: 'POST', body: new URLSearchParams(new FormData(this))})
        .then(function (r) { return r.json(); })
        .then(function (r) { document.getElementById('msg').textContent = r.code === 0 ? '保存成功' : (r.message || '保存失败'); });
    return false;
};
</script>
</body>
</html>

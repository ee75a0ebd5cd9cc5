<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>序列器</title></head>
<body>
<h2>${empty bean.sequenceId ? '新增序列器' : '编辑序列器'}</h2>
<form id="f">
    <input type="hidden" name="sequenceId" value="<c:out value='${bean.sequenceId}'/>">
    <input type="hidden" name="sequenceCreateTime" value="<c:out value='${bean.sequenceCreateTime}'/>">
    <input type="hidden" name="sequenceUpdateTime" value="<c:out value='${bean.sequenceUpdateTime}'/>">
    <p>名称 <input name="sequenceName" value="<c:out value='${bean.sequenceName}'/>" required></p>
    <p>类型 <select name="sequenceType">
        <option value="0" ${bean.sequenceType == '0' ? 'selected' : ''}>0 连续递增</option>
        <option value="1" ${bean.sequenceType == '1' ? 'selected' : ''}>1 每日从重置值开始</option>
    </select></p>
    <p>长度 <input name="sequenceLength" value="<c:out value='${bean.sequenceLength}'/>" size="5" required>
        当前值 <input name="sequenceMinVal" value="<c:out value='${bean.sequenceMinVal}'/>" size="8" required>
        最大值 <input name="sequenceMaxVal" value="<c:out value='${bean.sequenceMaxVal}'/>" size="8">
        步长 <input name="sequenceIncVal" value="<c:out value='${bean.sequenceIncVal}'/>" size="5" required>
        重置值 <input name="sequenceInitVal" value="<c:out value='${empty bean.sequenceInitVal ? 0 : bean.sequenceInitVal}'/>" size="5" required></p>
    <p>状态 <input name="sequenceState" value="<c:out value='${bean.sequenceState}'/>" size="3">
        是否乱码 <input name="sequenceIshuff" value="<c:out value='${bean.sequenceIshuff}'/>" size="3">
        是否重置 <input name="sequenceIsreset" value="<c:out value='${bean.sequenceIsreset}'/>" size="3">
        应用表 <input name="sequenceCodeType" value="<c:out value='${bean.sequenceCodeType}'/>"></p>
    <p>部门 <input name="sequenceDeptid" value="<c:out value='${bean.sequenceDeptid}'/>">
        <input name="sequenceDeptname" value="<c:out value='${bean.sequenceDeptname}'/>"></p>
    <p><button>保存</button>
        <c:if test="${not empty bean.sequenceId}"><button type="button" id="del">删除</button></c:if></p>
</form>
<p id="msg"></p>
<script>
function send(url, body) {
    fetch('${ctx}' + url, {method: 'POST', body: body})
        .then(function (r) { return r.ok ? r.json() : {message: '请求失败：' + r.status}; })
        .then(function (r) { document.getElementById('msg').textContent = r.code === 0 ? '操作成功' : (r.message || '操作失败'); });
}
document.getElementById('f').onsubmit = function () {
    send('/sysCodeSequence/save', new URLSearchParams(new FormData(this)));
    return false;
};
var del = document.getElementById('del');
if (del) del.onclick = function () { send('/sysCodeSequence/delete', new URLSearchParams({ids: '<c:out value="${bean.sequenceId}"/>'})); };
</script>
</body>
</html>

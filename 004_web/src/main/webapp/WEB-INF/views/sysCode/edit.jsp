<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>编码规则</title></head>
<body>
<h2>${empty bean.codeId ? '新增编码规则' : '编辑编码规则'}</h2>
<form id="f">
    <input type="hidden" name="codeId" value="<c:out value='${bean.codeId}'/>">
    <input type="hidden" name="codeCreateTime" value="<c:out value='${bean.codeCreateTime}'/>">
    <p>名称 <input name="codeName" value="<c:out value='${bean.codeName}'/>" required></p>
    <p>编码模板 <input name="codeWord" value="<c:out value='${bean.codeWord}'/>" size="50" required>
        （可用【年】【月】【日】【年月日】【年月日时分秒】【年后两位】【序列器号】）</p>
    <p>类型 <input name="codeType" value="<c:out value='${bean.codeType}'/>" size="3"></p>
    <p>序列器ID <input name="sequenceId" value="<c:out value='${bean.sequenceId}'/>" size="36">
        <c:if test="${not empty codeSequence}"><a href="${ctx}/sysCodeSequence/edit?id=<c:out value='${codeSequence.sequenceId}'/>"><c:out value="${codeSequence.sequenceName}"/></a>
            当前值 <c:out value="${codeSequence.sequenceMinVal}"/></c:if></p>
    <p>区划 <input name="codeAreacode" value="<c:out value='${bean.codeAreacode}'/>">
        部门 <input name="codeDeptid" value="<c:out value='${bean.codeDeptid}'/>">
        <input name="codeDeptname" value="<c:out value='${bean.codeDeptname}'/>"></p>
    <p><button>保存</button>
        <c:if test="${not empty bean.codeId}"><button type="button" id="del">删除</button>
            <button type="button" id="get">取号</button></c:if></p>
</form>
<p id="msg"></p>
<script>
var id = '<c:out value="${bean.codeId}"/>';
function send(url, body, ok) {
    fetch('${ctx}' + url, {method: 'POST', body: body})
        .then(function (r) { return r.ok ? r.json() : {message: '请求失败：' + r.status}; })
        .then(function (r) { document.getElementById('msg').textContent = r.code === 0 ? ok(r) : (r.message || '操作失败'); });
}
function done() { return '操作成功'; }
document.getElementById('f').onsubmit = function () {
    send('/sysCode/save', new URLSearchParams(new FormData(this)), done);
    return false;
};
if (id) {
    document.getElementById('del').onclick = function () { send('/sysCode/delete', new URLSearchParams({ids: id}), done); };
    document.getElementById('get').onclick = function () {
        send('/sysCode/getCode', new URLSearchParams({id: id}), function (r) { return '编码：' + r.data; });
    };
}
</script>
</body>
</html>

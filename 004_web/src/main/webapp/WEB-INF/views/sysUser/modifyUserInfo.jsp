<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>个人信息</title></head>
<body>
<h3>个人信息</h3>
<form onsubmit="return send('${ctx}/sysUser/saveNormal', this)">
    <input type="hidden" name="id" value="<c:out value='${entity.id}'/>">
    <p>登录名 <c:out value="${entity.loginName}"/>　角色 <c:out value="${roles}"/></p>
    <p><label>密码 <input type="password" name="password"></label>（留空不修改）</p>
    <p><label>姓名 <input type="text" name="userName" value="<c:out value='${entity.userName}'/>"></label></p>
    <p><label>性别 <input type="text" name="sex" value="<c:out value='${entity.sex}'/>"></label></p>
    <p><label>电话 <input type="text" name="phone" value="<c:out value='${entity.phone}'/>"></label></p>
    <p><label>邮箱 <input type="text" name="email" value="<c:out value='${entity.email}'/>"></label></p>
    <p><button type="submit">保存</button> <a href="${ctx}/">返回首页</a></p>
</form>
<p id="msg"></p>
<script>
function send(url, form) {
    fetch(url, {method: 'POST', body: new URLSearchParams(new FormData(form))})
        .then(function (r) { return r.json(); })
        .then(function (j) { document.getElementById('msg').textContent = j.code == 0 ? '保存成功' : (j.message || '保存失败'); });
    return false;
}
</script>
</body>
</html>

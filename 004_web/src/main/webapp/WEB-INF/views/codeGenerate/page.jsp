<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>代码生成</title></head>
<body>
<h2>代码生成（服务接口与实现）</h2>
<form id="f">
    <p>作者 <input name="author" required></p>
    <p>源码目录 <input name="projectSrcPath" size="60" required>（服务器上的 src/main/java 目录）</p>
    <p>实体类名 <input name="beanClass" placeholder="SysDict" required>
        实体全名 <input name="beanFullClass" size="50" placeholder="com.jalnovia.aigov.system.model.SysDict" required></p>
    <p>Mapper包 <input name="daoPackagePath" size="50" placeholder="com.jalnovia.aigov.system.dao" required></p>
    <p>接口类名 <input name="interfaceClass" placeholder="ISysDictSV" required>
        接口包 <input name="interfacePackage" size="50" placeholder="com.jalnovia.aigov.system.service" required></p>
    <p>实现类名 <input name="interfaceImplClass" placeholder="SysDictSVImpl" required>
        实现包 <input name="interfaceImplPackage" size="50" placeholder="com.jalnovia.aigov.system.service.impl" required></p>
    <p><button>生成</button></p>
</form>
<p id="msg"></p>
<script>
document.getElementById('f').onsubmit = function () {
    fetch('${pageContext.request.contextPath}/codeGenerate/build', {method: 'POST', body: new URLSearchParams(new FormData(this))})
        .then(function (r) { return r.ok ? r.json() : {message: '请求失败：' + r.status}; })
        .then(function (r) { document.getElementById('msg').textContent = r.code === 0 ? '已生成' : (r.message || '生成失败'); });
    return false;
};
</script>
</body>
</html>

<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>复制表单</title></head>
<body>
<h3>复制表单</h3>
<form id="f">
<input type="hidden" name="billIds" value="<c:out value='${ids}'/>">
<p>表单：<c:out value="${ids}"/></p>
<p><label>目标部门 <input name="deptId" required></label> <button>复制</button> <span id="msg"></span></p>
</form>
<%@ include file="formData.jspf" %>
<script>
var f = document.getElementById('f');
f.onsubmit = e => { e.preventDefault(); call('/form/copy', new FormData(f), r => say(r.code == 0 ? '已复制' : r.message)); };
</script>
</body>
</html>

<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title><c:out value="${coreForm.name}"/></title></head>
<body>
<form id="f">
<input type="hidden" name="formId" value="<c:out value='${coreForm.id}'/>">
<input type="hidden" name="pid" value="<c:out value='${pid}'/>">
${coreForm.html}
<p><button>保存</button> <span id="msg"></span></p>
</form>
<%@ include file="formData.jspf" %>
<script>
var f = document.getElementById('f'), el = f.elements;
call('/formDesign/getDataByPid', {formId: el.formId.value, pid: el.pid.value}, d => fill(f, d));
f.onsubmit = e => { e.preventDefault(); call('/formDesign/saveOnlyData', new FormData(f), d => say('已保存')); };
</script>
</body>
</html>

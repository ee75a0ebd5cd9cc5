<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title><c:out value="${coreForm.name}"/></title></head>
<body>
<form id="f">
<input type="hidden" name="formId" value="<c:out value='${coreForm.id}'/>">
<input type="hidden" name="id" value="<c:out value='${id}'/>">
<input type="hidden" name="pid" value="<c:out value='${pid}'/>">
${coreForm.html}
<p><button>保存</button>
<a href="<c:url value='/formDesign/formMany'><c:param name='formId' value='${coreForm.id}'/><c:param name='pid' value='${pid}'/></c:url>">返回列表</a>
<span id="msg"></span></p>
</form>
<%@ include file="formData.jspf" %>
<script>
var f = document.getElementById('f'), el = f.elements;
if (el.id.value) call('/formDesign/getDataById', {formId: el.formId.value, id: el.id.value}, d => fill(f, d));
f.onsubmit = e => {
    e.preventDefault();
    call('/formDesign/saveData', new FormData(f), d => { el.id.value = d.id; say('已保存'); });
};
</script>
</body>
</html>

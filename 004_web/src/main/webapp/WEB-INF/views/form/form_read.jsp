<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>表单</title></head>
<body>
<form id="f">
<input type="hidden" name="formId" value="<c:out value='${formId}'/>">
<input type="hidden" name="id" value="<c:out value='${id}'/>">
${html}
<c:if test="${showCancel == '1'}"><p><button type="button" onclick="history.back()">返回</button></p></c:if>
<p id="msg"></p>
</form>
<%@ include file="formData.jspf" %>
<script>
var f = document.getElementById('f'), el = f.elements;
call('/formDesign/getDataById', {formId: el.formId.value, id: el.id.value}, d => {
    fill(f, d);
    Array.from(el).forEach(e => e.disabled = e.type != 'button');
});
</script>
</body>
</html>

<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>表单</title></head>
<body>
<form id="f">
<input type="hidden" name="formId" value="<c:out value='${formId}'/>">
<input type="hidden" name="id" value="<c:out value='${id}'/>">
<input type="hidden" name="pid" value="<c:out value='${pid}'/>">
${html}
<p><button>保存</button>
<c:if test="${showCancel == '1'}"><button type="button" onclick="history.back()">取消</button></c:if>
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

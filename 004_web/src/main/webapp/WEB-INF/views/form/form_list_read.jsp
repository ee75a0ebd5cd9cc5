<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>表单</title></head>
<body>
<input type="hidden" id="formId" value="<c:out value='${formId}'/>">
<input type="hidden" id="pid" value="<c:out value='${pid}'/>">
${html}
<c:if test="${showCancel == '1'}"><p><button type="button" onclick="history.back()">返回</button></p></c:if>
<p id="msg"></p>
<%@ include file="formData.jspf" %>
<%@ include file="listctrl.jspf" %>
<script>
loadRows(listctrl(true), document.getElementById('formId').value, document.getElementById('pid').value);
</script>
</body>
</html>

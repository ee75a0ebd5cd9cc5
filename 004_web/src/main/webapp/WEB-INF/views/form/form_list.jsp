<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>表单</title></head>
<body>
<input type="hidden" id="formId" value="<c:out value='${formId}'/>">
<input type="hidden" id="pid" value="<c:out value='${pid}'/>">
${html}
<p><button type="button" onclick="t.addRow({})">添加行</button> <button type="button" onclick="save()">保存</button>
<c:if test="${showCancel == '1'}"><button type="button" onclick="history.back()">取消</button></c:if>
<span id="msg"></span></p>
<%@ include file="formData.jspf" %>
<%@ include file="listctrl.jspf" %>
<script>
var formId = document.getElementById('formId').value, pid = document.getElementById('pid').value, t = listctrl(false);
loadRows(t, formId, pid);
/* one pid per row and one value per row for each column; the handler skips the last row (the empty template) */
function save() {
    var p = new URLSearchParams({formId: formId});
    Array.from(t.rows).slice(1).concat([null]).forEach(r => {
        p.append('pid', pid);
        t.names.forEach(n => p.append(n, r ? r.querySelector('[data-n="' + n + '"]').value : ''));
    });
    call('/formDesign/saveListData', p, () => say('已保存'));
}
</script>
</body>
</html>

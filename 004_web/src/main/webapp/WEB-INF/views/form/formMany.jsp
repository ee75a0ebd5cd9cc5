<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>表单数据</title></head>
<body>
<input type="hidden" id="formId" value="<c:out value='${param.formId}'/>">
<input type="hidden" id="pid" value="<c:out value='${pid}'/>">
<p><a href="<c:url value='/formDesign/formManyEdit'><c:param name='formId' value='${param.formId}'/><c:param name='pid' value='${pid}'/></c:url>">新增</a>
<button type="button" onclick="del()">删除所选</button> <span id="msg"></span></p>
<table border="1" id="t">
<tr><th></th><c:forEach items="${itemList}" var="it"><th><c:out value="${it.cnName}"/></th></c:forEach><th></th></tr>
</table>
<%@ include file="formData.jspf" %>
<script>
var cols = ${empty column ? '[]' : column}, formId = document.getElementById('formId').value,
    pid = document.getElementById('pid').value, t = document.getElementById('t');
function load() {
    while (t.rows.length > 1) t.deleteRow(1);
    call('/formDesign/formManyList', {formId: formId, pid: pid}, d => d.rows.forEach(row => {
        var r = t.insertRow(), b = r.insertCell().appendChild(document.createElement('input'));
        b.type = 'checkbox'; b.value = row.id;
        cols.forEach(c => r.insertCell().textContent = row[c.field] == null ? '' : row[c.field]);
        var a = r.insertCell().appendChild(document.createElement('a'));
        a.textContent = '编辑';
        a.href = ctx + '/formDesign/formManyEdit?' + new URLSearchParams({formId: formId, pid: pid, id: row.id});
    }));
}
function del() {
    var ids = Array.from(t.querySelectorAll('input:checked')).map(b => b.value);
    if (ids.length) call('/formDesign/removeData', {formId: formId, ids: ids.join(',')}, () => { say('已删除'); load(); });
}
load();
</script>
</body>
</html>

<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>控件</title></head>
<body>
<h3>控件</h3>
<input type="hidden" id="formId" value="<c:out value='${param.formId}'/>">
<p><label>字段 <select id="field"><optgroup id="items" label="表单字段"></optgroup><optgroup id="eas" label="EAS_INFO"></optgroup></select></label>
<label>字典 <select id="dict"><option value="">（文本框）</option></select></label>
<button type="button" onclick="make()">生成</button> <span id="msg"></span></p>
<p><textarea id="out" rows="8" cols="100"></textarea></p>
<p><button type="button" onclick="opener.document.getElementsByName('designContent')[0].value += out.value">插入到设计</button></p>
<%@ include file="formData.jspf" %>
<script>
var out = document.getElementById('out');
function opts(id, list) { var s = document.getElementById(id); list.forEach(o => s.appendChild(new Option(o.text, o.value))); }
call('/formDesign/getItemList/' + encodeURIComponent(document.getElementById('formId').value), {}, l => opts('items', l));
call('/formDesign/getEasInfoColumnName', {}, l => opts('eas', l));
call('/formDesign/getDictNameList', {}, l => opts('dict', l));
/* a text input, or a select with the items of the chosen dictionary */
function make() {
    var name = document.getElementById('field').value, dict = document.getElementById('dict').value, e;
    if (!dict) {
        e = document.createElement('input');
        e.setAttribute('name', name); e.setAttribute('type', 'text'); e.setAttribute('leipiplugins', 'text');
        out.value = e.outerHTML;
        return;
    }
    call('/formDesign/getDictItemList/' + encodeURIComponent(dict), {}, l => {
        e = document.createElement('select');
        e.setAttribute('name', name); e.setAttribute('leipiplugins', 'select');
        l.forEach(o => e.appendChild(new Option(o.value, o.key)));
        out.value = e.outerHTML;
    });
}
</script>
</body>
</html>

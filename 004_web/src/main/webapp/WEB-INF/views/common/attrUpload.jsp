<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>上传附件</title></head>
<body>
<%-- 附件上传到 /sys/file/upload，归属 pid；有回调函数时以上传结果（文件记录）调用打开本页的窗口的该函数 --%>
<form id="f" onsubmit="up(); return false">
    <input type="hidden" name="pid" value="<c:out value='${pid}'/>">
    <input type="file" name="file" required> <button>上传</button>
</form>
<p id="msg"></p>
<script>
function up() {
    fetch('${ctx}/sys/file/upload', {method: 'POST', body: new FormData(document.getElementById('f'))})
        .then(function (r) { return r.ok ? r.json() : {code: -1, message: '上传失败（' + r.status + '）'}; })
        .then(function (d) {
            document.getElementById('msg').textContent = d.code == 0 ? '已上传：' + d.data.fileName : d.message;
            var cb = '<c:out value="${callbackFun}"/>', w = window.opener || window.parent;
            if (d.code == 0 && cb && w[cb]) w[cb](d.data);
        });
}
</script>
</body>
</html>

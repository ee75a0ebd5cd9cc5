<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>业务表</title></head>
<body>
<h3>业务表</h3>
<c:if test="${empty tabls}"><p>没有表。</p></c:if>
<ul>
<c:forEach items="${tabls}" var="t">
<li><a href="#" data-t="<c:out value='${t}'/>" onclick="pick(this.dataset.t); return false"><c:out value="${t}"/></a></li>
</c:forEach>
</ul>
<script>
/* puts the chosen name into the tableName field of the page that opened this one */
function pick(t) { if (opener) { opener.document.getElementsByName('tableName')[0].value = t; close(); } }
</script>
</body>
</html>

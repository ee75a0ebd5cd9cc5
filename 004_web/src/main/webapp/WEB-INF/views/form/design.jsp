<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>表单设计</title></head>
<body>
<h3>表单设计<c:if test="${showType == 'list'}">（列表）</c:if></h3>
<form id="f" method="post" action="${ctx}/formDesign/preview" target="_blank">
<input type="hidden" name="formId" value="<c:out value='${formId}'/>">
<p><textarea name="designContent" rows="24" cols="120"><c:out value="${html}"/></textarea></p>
<p><button>预览</button>
<button type="button" onclick="call('/formDesign/saveFormDesign', new FormData(f), d => say(d.success ? '已保存' : '保存失败'))">保存</button>
<a href="<c:url value='/formDesign/controller'><c:param name='formId' value='${formId}'/></c:url>" target="_blank">控件</a>
<span id="msg"></span></p>
</form>
<%@ include file="formData.jspf" %>
<script>var f = document.getElementById('f');</script>
</body>
</html>

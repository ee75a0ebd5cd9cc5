<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>500</title></head>
<body>
<h2>操作错误</h2>
<c:if test="${not empty message}"><p><c:out value="${message}"/></p></c:if>
<p><a href="${pageContext.request.contextPath}/">返回首页</a></p>
</body>
</html>

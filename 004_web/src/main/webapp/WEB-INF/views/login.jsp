<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>登录</title></head>
<body>
<h2>登录</h2>
<c:if test="${not empty message}"><p style="color:red"><c:out value="${message}"/></p></c:if>
<form method="post" action="${pageContext.request.contextPath}/login">
    <p><label>登录名 <input type="text" name="loginName" value="<c:out value='${loginName}'/>" required></label></p>
    <p><label>密码 <input type="password" name="password" required></label></p>
    <p><label>验证码 <input type="text" name="captcha" size="6" required autocomplete="off"></label>
        <img src="${pageContext.request.contextPath}/captcha" alt="验证码" title="看不清，换一张"
             onclick="this.src='${pageContext.request.contextPath}/captcha?'+Date.now()" style="vertical-align:middle;cursor:pointer"></p>
    <p><button type="submit">登录</button></p>
</form>
</body>
</html>

<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>首页</title></head>
<body>
<p><c:out value="${userSession.user.userName}"/>（<c:out value="${userSession.org.orgName}"/>）
    | <a href="${ctx}/sysUser/modifyUserInfo">个人信息</a> | <a href="${ctx}/logout">注销</a></p>
<h3>菜单</h3>
<ul>
<c:forEach items="${userSession.menus}" var="m">
    <li><c:choose>
        <c:when test="${not empty m.menuUrl}"><a href="${ctx}${m.menuUrl}"><c:out value="${m.menuName}"/></a></c:when>
        <c:otherwise><b><c:out value="${m.menuName}"/></b></c:otherwise>
    </c:choose></li>
</c:forEach>
</ul>
</body>
</html>

<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- 爬虫预览：首页采集到的数据行与链接，不写库 --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>爬虫预览</title></head>
<body>
<h3>数据（<c:out value="${dataResult.size()}"/> 行）</h3>
<table border="1">
<tr><c:forEach items="${titles}" var="t"><th><c:out value="${t}"/></th></c:forEach></tr>
<c:forEach items="${dataResult}" var="row">
<tr><c:forEach items="${row}" var="v"><td><c:out value="${v}"/></td></c:forEach></tr>
</c:forEach>
</table>
<h3>链接</h3>
<ul>
<c:forEach items="${linkResult}" var="u"><li><c:out value="${u}"/></li></c:forEach>
</ul>
</body>
</html>

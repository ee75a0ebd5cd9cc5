<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>标签列表</title></head>
<body>
<%-- 每个标签打开其视图的列表；先打开路径中的视图 --%>
<p><c:forEach items="${tabList}" var="t">
    <a href="${ctx}/view/list/<c:out value='${t.viewId}'/>" target="tab"><c:out value="${t.tabName}"/></a> |
</c:forEach></p>
<c:if test="${empty tabList}"><p>没有标签。</p></c:if>
<iframe name="tab" src="${ctx}/view/list/<c:out value='${viewId}'/>" style="width:100%;height:600px;border:0"></iframe>
</body>
</html>

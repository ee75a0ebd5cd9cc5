<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>机构职能</title></head>
<body>
<h3>机构职能</h3>
<%@ include file="form.jspf" %>
</body>
</html>

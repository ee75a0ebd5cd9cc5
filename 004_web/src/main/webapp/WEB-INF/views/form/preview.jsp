<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>预览</title></head>
<body>
<form onsubmit="return false">
${designContent}
</form>
</body>
</html>

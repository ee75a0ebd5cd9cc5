<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>服务配置列表</title></head>
<body>
<h2>服务配置列表</h2>
<p>暂无数据。</p>
<p><a href="config">服务配置列表</a> | <a href="addConfig">新增服务配置</a>
    | <a href="grabData">抓取数据</a> | <a href="grabDetails">同步事项信息</a>
    | <a href="logList">流转日志查询</a> | <a href="../">首页</a></p>
</body>
</html>

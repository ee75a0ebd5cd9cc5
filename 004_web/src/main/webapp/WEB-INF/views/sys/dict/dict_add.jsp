<%-- 新增与编辑共用一个表单 --%>
<%@ include file="dict_edit.jsp" %>

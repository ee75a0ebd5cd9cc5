<%-- selectC：与 select.jsp 相同的对话框 --%>
<%@ include file="select.jsp" %>

<%-- selectViewC：与 selectView.jsp 相同的对话框 --%>
<%@ include file="selectView.jsp" %>

<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>视图配置</title>
<style>form { margin: 4px 0 } td, th { padding: 2px 4px }</style></head>
<body>
<h3>视图配置 <c:out value="${view.viewName}"/></h3>
<p><a href="${ctx}/view/main">视图管理</a>
<c:if test="${not empty view}"> | <a href="${ctx}/view/list/<c:out value='${view.viewId}'/>">打开列表</a></c:if></p>
<p id="msg" style="color:blue"></p>

<h4>基本信息</h4>
<form data-url="saveBase" data-reload="1">
    <input type="hidden" name="unid" value="<c:out value='${view.viewId}'/>">
    名称 <input name="name" value="<c:out value='${view.viewName}'/>" required>
    别名 <input name="alias" value="<c:out value='${view.viewAlias}'/>" required>
    数据来源 <select name="sourceType"><option value="1">SQL</option><option value="3" ${view.viewSourceType == '3' ? 'selected' : ''}>数据类</option></select>
    数据源 <input name="jndi" value="<c:out value='${empty view ? "mysqlDataSource" : view.viewJndi}'/>">
    数据类 <input name="dataClass" value="<c:out value='${view.viewDataClass}'/>"><br>
    类型 <select name="type"><option value="0">列表</option><option value="1" ${view.viewType == '1' ? 'selected' : ''}>树+列表</option></select>
    树类 <input name="treeClass" list="trees" size="50" value="<c:out value='${view.viewTreeClass}'/>">
    <datalist id="trees"><option>com.jalnovia.aigov.view.tree.menu.MenuTree</option><option>com.jalnovia.aigov.view.tree.org.OrgTree</option>
        <option>com.jalnovia.aigov.view.tree.org.OrgUnitTree</option><option>com.jalnovia.aigov.view.tree.org.RegionOrgTree</option>
        <option>com.jalnovia.aigov.view.tree.region.RegionTree</option></datalist>
    树显示 <input name="showType" size="4" value="<c:out value='${view.viewShowType}'/>"><br>
    弹窗方式 <input name="openType" size="4" value="<c:out value='${view.viewOpenType}'/>">
    弹窗内容 <input name="openContent" value="<c:out value='${view.viewOpenContent}'/>">
    宽 <input name="width" type="number" value="<c:out value='${view.viewWidth}'/>" style="width:5em">
    高 <input name="height" type="number" value="<c:out value='${view.viewHeight}'/>" style="width:5em">
    最大化 <input name="bigWin" size="2" value="<c:out value='${view.viewIsBigWin}'/>">
    最前端 <input name="newWin" size="2" value="<c:out value='${view.viewIsNewWin}'/>">
    表单 <input name="viewFormId" value="<c:out value='${view.viewFormId}'/>">
    <button>保存</button>
</form>

<c:if test="${not empty view}">
<h4>SQL（\${X} 取请求参数 X，\#{X} 取登录信息）</h4>
<form data-url="saveSql" data-show="1">
    <input type="hidden" name="viewId" value="<c:out value='${view.viewId}'/>">
    <textarea name="sql" rows="5" cols="100"><c:out value="${view.viewSql}"/></textarea><br>
    排序 <input name="viewSort" value="<c:out value='${view.viewSort}'/>">
    分组 <input name="viewGroup" value="<c:out value='${view.viewGroup}'/>">
    参数类 <input name="paramsClass" value="<c:out value='${view.viewParamsClass}'/>">
    自定义 <input name="custom" value="<c:out value='${view.viewCustom}'/>">
    <button>保存SQL</button> <button type="button" onclick="validate(this.form)">校验SQL</button>
</form>

<h4>字段</h4>
<table border="1" cellspacing="0">
    <tr><th>顺序</th><th>标题</th><th>字段</th><th>宽度</th><th>对齐</th><th>可排序</th><th>隐藏</th><th></th></tr>
<c:forEach items="${columnList}" var="col">
    <tr><td><input class="sort" data-id="<c:out value='${col.columnId}'/>" value="<c:out value='${col.columnSort}'/>" size="4"></td>
        <td><c:out value="${col.columnTitle}"/></td><td><c:out value="${col.columnField}"/></td><td><c:out value="${col.columnWidth}"/></td>
        <td><c:out value="${col.columnAlign}"/></td><td><c:out value="${col.columnSortable}"/></td><td><c:out value="${col.columnHidden}"/></td>
        <td><button onclick="editCol('<c:out value="${col.columnId}"/>')">编辑</button>
            <button onclick="post('delField', {columnId: '<c:out value="${col.columnId}"/>'}, 1)">删除</button></td></tr>
</c:forEach>
</table>
<button onclick="saveSort()">保存顺序</button>（顺序为 100 的倍数时另起一行表头）
<form id="col" data-url="saveField" data-reload="1">
    <input type="hidden" name="viewUnid" value="<c:out value='${view.viewId}'/>"><input type="hidden" name="columnUnid">
    顺序 <input name="sort" type="number" required style="width:5em"> 标题 <input name="title" required> 字段 <input name="field" required>
    宽度 <input name="width" size="5"> 对齐 <select name="align"><option value="1">左</option><option value="2">中</option><option value="3">右</option></select>
    可排序 <select name="sortable"><option value="1">是</option><option value="0">否</option></select>
    隐藏 <select name="columnHidden"><option value="0">否</option><option value="1">是</option></select><br>
    格式化函数 <input name="formatter"> 跨行 <input name="rowspan" type="number" value="1" required style="width:4em">
    跨列 <input name="colspan" type="number" value="1" required style="width:4em"> 表别名 <input name="fieldPrefix" size="5">
    <label><input type="checkbox" name="merge" value="1">合并</label> <label><input type="checkbox" name="footer" value="1">页脚</label>
    <button>保存字段</button>
</form>

<h4>主键与显示</h4>
<form data-url="saveDisplay" data-reload="1">
    <input type="hidden" name="viewUnid" value="<c:out value='${view.viewId}'/>">
    <input type="hidden" name="idFieldUnid" value="<c:out value='${idColumn.columnId}'/>">
    主键字段 <input name="idField" value="<c:out value='${idColumn.columnField}'/>" required>
    行号 <select name="rownumbers"><option value="1">显示</option><option value="0" ${view.viewRownumbers == '0' ? 'selected' : ''}>不显示</option></select>
    勾选框 <select name="checkbox"><option value="1">显示</option><option value="0" ${idColumn.columnHidden == '0' ? 'selected' : ''}>不显示</option></select>
    <button>保存</button>
</form>

<h4>查询字段</h4>
<datalist id="dtypes"><option value="1">文本</option><option value="2">字典下拉</option><option value="3">字典选择</option>
    <option value="6">日期区间</option><option value="7">时间区间</option><option value="8">数字区间</option></datalist>
<form data-url="saveQuery" data-reload="1">
    <input type="hidden" name="viewUnid" value="<c:out value='${view.viewId}'/>">
    <input type="hidden" name="searchStyle" value="<c:out value='${view.viewSearchStyle}'/>">
    <table border="1" cellspacing="0"><tr><th>字段</th><th>名称</th><th>显示方式</th><th>字典</th><th>位置</th><th></th></tr>
    <c:forEach items="${queryList}" var="q">
        <tr><td><input type="hidden" name="field" value="<c:out value='${q.queryField}'/>"><c:out value="${q.queryField}"/></td>
            <td><input name="<c:out value='${q.queryField}'/>_name" value="<c:out value='${q.queryName}'/>"></td>
            <td><input name="<c:out value='${q.queryField}'/>_displayType" value="<c:out value='${q.queryDisplayType}'/>" list="dtypes" size="3"></td>
            <td><input name="<c:out value='${q.queryField}'/>_dicId" value="<c:out value='${q.queryDicId}'/>" size="10"></td>
            <td><select name="<c:out value='${q.queryField}'/>_displaySimple"><option value="2">简单</option>
                <option value="0" ${q.queryDisplaySimple == '0' ? 'selected' : ''}>高级</option><option value="1" ${q.queryDisplaySimple == '1' ? 'selected' : ''}>两者</option></select></td>
            <td><button type="button" onclick="post('delSearchField', {viewUnid: viewId, queryId: '<c:out value="${q.queryId}"/>'}, 1)">删除</button></td></tr>
    </c:forEach></table>
    <c:if test="${not empty queryList}"><button>保存查询字段</button></c:if>
</form>
<form data-url="saveSearchField" data-reload="1">
    <input type="hidden" name="viewUnid" value="<c:out value='${view.viewId}'/>">
    字段 <input name="itemName" required> 名称 <input name="displayName" required> <button>添加查询字段</button>
</form>

<h4>按钮（函数须由视图脚本 js/view/别名.js 定义）</h4>
<table border="1" cellspacing="0" id="btns"><tr><th>顺序</th><th>显示名</th><th>函数</th><th>图标</th><th></th></tr>
<c:forEach items="${subBtnList}" var="b">
    <tr data-id="<c:out value='${b.viewButtonId}'/>" data-btn="<c:out value='${b.buttonId}'/>" data-sort="<c:out value='${b.viewButtonSort}'/>">
        <td><c:out value="${b.viewButtonSort}"/></td><td><c:out value="${b.button.buttonShowName}"/></td>
        <td><c:out value="${b.button.buttonFn}"/></td><td><c:out value="${b.button.buttonImg}"/></td>
        <td><button onclick="up(this)">上移</button> <button onclick="editBtn(this)">编辑</button>
            <button onclick="post('delSubButton', {subUnid: '<c:out value="${b.viewButtonId}"/>'}, 1)">删除</button></td></tr>
</c:forEach></table>
<form id="btn" data-url="saveSubBtn" data-reload="1">
    <input type="hidden" name="viewUnid" value="<c:out value='${view.viewId}'/>"><input type="hidden" name="subUnid">
    按钮 <select name="btnUnid" onchange="fillBtn(this.value)"><option value="">（新按钮）</option>
    <c:forEach items="${btnList}" var="b"><option value="<c:out value='${b.buttonId}'/>" data-fn="<c:out value='${b.buttonFn}'/>" data-img="<c:out value='${b.buttonImg}'/>"
        data-name="<c:out value='${b.buttonName}'/>" data-show="<c:out value='${b.buttonShowName}'/>"><c:out value="${b.buttonShowName} ${b.buttonFn}"/></option></c:forEach></select>
    顺序 <input name="subSort" type="number" value="${subBtnList.size()}" required style="width:4em">
    显示名 <input name="subName" required> 名称 <input name="btnName"> 函数 <input name="btnFn" required> 图标 <input name="subImg" size="10">
    <button>保存按钮</button>（修改已有按钮会改变所有用到它的视图）
</form>
</c:if>
<script>
var ctx = '${ctx}', viewId = '<c:out value="${view.viewId}"/>';
function show(t) { document.getElementById('msg').textContent = t; }
function post(url, data, reload) {
    return fetch(ctx + '/view/' + url, {method: 'POST', body: data instanceof FormData ? data : new URLSearchParams(data)})
        .then(r => r.ok ? r.text() : Promise.reject(r.status)).then(t => {
            var d = t ? JSON.parse(t) : {};
            if (t && !d.success && d.code !== 0 && !d.column) return Promise.reject('');
            if (reload) location.href = ctx + '/view/config?viewId=' + encodeURIComponent(d.view ? d.view.viewId : viewId);
            return d;
        }).catch(e => { show('操作失败 ' + e); });
}
document.querySelectorAll('form[data-url]').forEach(f => f.onsubmit = () => {
    post(f.dataset.url, new FormData(f), f.dataset.reload).then(d => d && d.fields && show('已保存。字段：'
        + d.fields.field.map(x => x.name).join(', ') + '；参数：' + d.fields.sField.map(x => x.field).join(', ')));
    return false;
});
function validate(f) {
    post('validateSql', {jndi: '<c:out value="${view.viewJndi}"/>', sql: f.sql.value, viewGroup: f.viewGroup.value})
        .then(d => d && show(d.time > 0 ? 'SQL 可执行，取首行用时 ' + d.time + ' ms' : 'SQL 可执行，但没有数据'));
}
function saveSort() {
    post('saveSort', {sorts: [].map.call(document.querySelectorAll('input.sort'), i => i.dataset.id + ',' + i.value).join(';')}, 1);
}
function editCol(id) {
    var f = document.getElementById('col'), m = {columnUnid: 'columnId', sort: 'columnSort', title: 'columnTitle', width: 'columnWidth',
        field: 'columnField', formatter: 'columnFormatter', rowspan: 'columnRowspan', colspan: 'columnColspan', align: 'columnAlign',
        sortable: 'columnSortable', columnHidden: 'columnHidden', fieldPrefix: 'columnFieldPrefix'};
    post('getColumn', {columnid: id}).then(d => {
        if (!d) return;
        for (var k in m) f[k].value = d.column[m[k]] == null ? '' : d.column[m[k]];
        f.merge.checked = d.column.columnMerge == '1'; f.footer.checked = d.column.columnFooter == '1';
    });
}
function fillBtn(id) {
    var o = document.querySelector('#btn option[value="' + id + '"]').dataset, f = document.getElementById('btn');
    f.btnFn.value = o.fn || ''; f.subImg.value = o.img || ''; f.btnName.value = o.name || ''; f.subName.value = o.show || '';
}
function editBtn(b) {
    var tr = b.closest('tr'), f = document.getElementById('btn');
    f.subUnid.value = tr.dataset.id; f.btnUnid.value = tr.dataset.btn; f.subSort.value = tr.dataset.sort; fillBtn(tr.dataset.btn);
}
function up(b) {
    var tr = b.closest('tr'), ids = [].map.call(document.querySelectorAll('#btns tr[data-id]'), r => r.dataset.id), i = ids.indexOf(tr.dataset.id);
    if (i > 0) { ids.splice(i - 1, 2, ids[i], ids[i - 1]); post('moveBtn', {ids: ids.join(',')}, 1); }
}
</script>
</body>
</html>

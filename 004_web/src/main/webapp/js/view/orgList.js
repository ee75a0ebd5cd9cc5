// 组织机构与部门列表（视图 orglist）的按钮：有上级机构的行是部门，在部门页（editUnit）编辑；新增部门挂在所选机构下
function selected() {
    var r = getSelected()[0];
    if (!r) document.getElementById('msg').textContent = '请先选择一行';
    return r;
}
function add() { location.href = ctx + '/sysOrg/edit?id='; }
function addUnit() {
    var r = selected();
    if (r) location.href = ctx + '/sysOrg/editUnit?id=&pid=' + encodeURIComponent(r.ORG_ID);
}
function edit() {
    var r = selected();
    if (r) location.href = ctx + (r.PARENT_ORG_ID ? '/sysOrg/editUnit' : '/sysOrg/edit') + '?id=' + encodeURIComponent(r.ORG_ID);
}

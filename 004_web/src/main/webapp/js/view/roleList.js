// 角色列表（视图 rolelist）的按钮：新增打开空的编辑页，修改打开所选行的编辑页
function add() { location.href = ctx + '/sysRole/edit?id='; }
function edit() {
    var r = getSelected()[0];
    if (r) location.href = ctx + '/sysRole/edit?id=' + encodeURIComponent(r.ROLE_ID); else document.getElementById('msg').textContent = '请先选择一行';
}

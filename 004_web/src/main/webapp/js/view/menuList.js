// 菜单列表（视图 menulist）的按钮：新增打开空的编辑页，修改打开所选行的编辑页
function add() { location.href = ctx + '/sysMenu/edit?id='; }
function edit() {
    var r = getSelected()[0];
    if (r) location.href = ctx + '/sysMenu/edit?id=' + encodeURIComponent(r.MENU_ID); else document.getElementById('msg').textContent = '请先选择一行';
}

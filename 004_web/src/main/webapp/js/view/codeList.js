// 编码规则列表（视图 codelist）的按钮：新增打开空的编辑页，修改打开所选行的编辑页
function add() { location.href = ctx + '/sysCode/edit?id='; }
function edit() {
    var r = getSelected()[0];
    if (r) location.href = ctx + '/sysCode/edit?id=' + encodeURIComponent(r.CODE_ID); else document.getElementById('msg').textContent = '请先选择一行';
}

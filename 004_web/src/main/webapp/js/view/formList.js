// 表单列表（视图 formlist）的按钮：类型为 2 的是单据表单，在 billedit 页编辑
function add() { location.href = ctx + '/form/edit?id='; }
function addBill() { location.href = ctx + '/form/billedit?id='; }
function edit() {
    var r = getSelected()[0];
    if (r) location.href = ctx + (r.TYPE == '2' ? '/form/billedit' : '/form/edit') + '?id=' + encodeURIComponent(r.ID);
    else document.getElementById('msg').textContent = '请先选择一行';
}

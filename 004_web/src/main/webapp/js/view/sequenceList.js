// 序列器列表（视图 sequencelist）的按钮：新增打开空的编辑页，修改打开所选行的编辑页
function add() { location.href = ctx + '/sysCodeSequence/edit?id='; }
function edit() {
    var r = getSelected()[0];
    if (r) location.href = ctx + '/sysCodeSequence/edit?id=' + encodeURIComponent(r.SEQUENCE_ID); else document.getElementById('msg').textContent = '请先选择一行';
}

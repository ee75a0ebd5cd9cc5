-- The configured view "视图管理" (id viewlist) that /view/main shows: every configured view, searchable by name.
INSERT INTO core_view (VIEW_ID, VIEW_NAME, VIEW_ALIAS, VIEW_JNDI, VIEW_TYPE, VIEW_SOURCE_TYPE, VIEW_ROWNUMBERS, VIEW_SORT, VIEW_SQL)
VALUES ('viewlist', '视图管理', 'viewList', 'mysqlDataSource', '0', '1', '1', 'order by VIEW_NAME',
        'select VIEW_ID, VIEW_NAME, VIEW_ALIAS, VIEW_TYPE, VIEW_TREE_CLASS from core_view where 1=1');

INSERT INTO core_view_column (COLUMN_ID, VIEW_ID, COLUMN_TITLE, COLUMN_FIELD, COLUMN_WIDTH, COLUMN_SORT, COLUMN_ROWSPAN, COLUMN_COLSPAN, COLUMN_CHECKBOX, COLUMN_HIDDEN, COLUMN_MERGE, COLUMN_FOOTER) VALUES
('viewlist-0', 'viewlist', NULL, 'VIEW_ID', NULL, 0, 1, 1, '1', '1', '0', '0'),
('viewlist-1', 'viewlist', '名称', 'VIEW_NAME', '200', 1, 1, 1, NULL, NULL, '0', '0'),
('viewlist-2', 'viewlist', '别名', 'VIEW_ALIAS', '150', 2, 1, 1, NULL, NULL, '0', '0'),
('viewlist-3', 'viewlist', '类型', 'VIEW_TYPE', '60', 3, 1, 1, NULL, NULL, '0', '0'),
('viewlist-4', 'viewlist', '树', 'VIEW_TREE_CLASS', '300', 4, 1, 1, NULL, NULL, '0', '0');

INSERT INTO core_view_query (QUERY_ID, QUERY_NAME, QUERY_FIELD, QUERY_DISPLAY_TYPE, VIEW_ID, QUERY_DISPLAY_SIMPLE, QUERY_SORT)
VALUES ('viewlist-q1', '名称', 'VIEW_NAME', '1', 'viewlist', '2', 1);

-- The lists behind the home menu's users, roles, menus, orgs and departments, code sequences, code rules and
-- forms: each view's buttons call add()/edit() (orgs and forms also addUnit()/addBill()) from js/view/<alias>.js,
-- which open the selected row's edit page or a new one.
INSERT INTO core_view (VIEW_ID, VIEW_NAME, VIEW_ALIAS, VIEW_JNDI, VIEW_TYPE, VIEW_SOURCE_TYPE, VIEW_ROWNUMBERS, VIEW_SORT, VIEW_SQL) VALUES
('userlist', '用户', 'userList', 'mysqlDataSource', '0', '1', '1', 'order by LOGIN_NAME',
 'select ID, LOGIN_NAME, USER_NAME, PHONE, USER_STATUS from SYS_USER where 1=1'),
('rolelist', '角色', 'roleList', 'mysqlDataSource', '0', '1', '1', 'order by ROLE_NAME',
 'select ROLE_ID, ROLE_NAME, ROLE_STATUS, DATA_SCOPE from SYS_ROLE where 1=1'),
('menulist', '菜单', 'menuList', 'mysqlDataSource', '0', '1', '1', 'order by MENU_ORDER',
 'select MENU_ID, MENU_NAME, MENU_URL, MENU_ORDER, PARENT_MENU_ID from SYS_MENU where 1=1'),
('orglist', '组织机构与部门', 'orgList', 'mysqlDataSource', '0', '1', '1', 'order by PARENT_ORGIDS, ORG_ORDER',
 'select ORG_ID, ORG_CODE, ORG_NAME, ORG_TYPE, PARENT_ORG_ID from SYS_ORG where 1=1'),
('sequencelist', '序列器', 'sequenceList', 'mysqlDataSource', '0', '1', '1', 'order by SEQUENCE_NAME',
 'select SEQUENCE_ID, SEQUENCE_NAME, SEQUENCE_TYPE, SEQUENCE_LENGTH, SEQUENCE_STATE from SYS_CODE_SEQUENCE where 1=1'),
('codelist', '编码规则', 'codeList', 'mysqlDataSource', '0', '1', '1', 'order by CODE_NAME',
 'select CODE_ID, CODE_NAME, CODE_WORD, CODE_TYPE, SEQUENCE_ID from SYS_CODE where 1=1'),
('formlist', '表单', 'formList', 'mysqlDataSource', '0', '1', '1', 'order by CREATE_TIME desc',
 'select ID, NAME, TABLE_NAME, TYPE, BILL_TYPE, CREATE_TIME from core_form where 1=1');

INSERT INTO core_view_column (COLUMN_ID, VIEW_ID, COLUMN_TITLE, COLUMN_FIELD, COLUMN_WIDTH, COLUMN_SORT, COLUMN_ROWSPAN, COLUMN_COLSPAN, COLUMN_CHECKBOX, COLUMN_HIDDEN, COLUMN_MERGE, COLUMN_FOOTER) VALUES
('userlist-0', 'userlist', NULL, 'ID', NULL, 0, 1, 1, '1', '1', '0', '0'),
('userlist-1', 'userlist', '登录名', 'LOGIN_NAME', '150', 1, 1, 1, NULL, NULL, '0', '0'),
('userlist-2', 'userlist', '姓名', 'USER_NAME', '150', 2, 1, 1, NULL, NULL, '0', '0'),
('userlist-3', 'userlist', '电话', 'PHONE', '120', 3, 1, 1, NULL, NULL, '0', '0'),
('userlist-4', 'userlist', '状态', 'USER_STATUS', '60', 4, 1, 1, NULL, NULL, '0', '0'),
('rolelist-0', 'rolelist', NULL, 'ROLE_ID', NULL, 0, 1, 1, '1', '1', '0', '0'),
('rolelist-1', 'rolelist', '名称', 'ROLE_NAME', '200', 1, 1, 1, NULL, NULL, '0', '0'),
('rolelist-2', 'rolelist', '状态', 'ROLE_STATUS', '60', 2, 1, 1, NULL, NULL, '0', '0'),
('rolelist-3', 'rolelist', '数据范围', 'DATA_SCOPE', '100', 3, 1, 1, NULL, NULL, '0', '0'),
('menulist-0', 'menulist', NULL, 'MENU_ID', NULL, 0, 1, 1, '1', '1', '0', '0'),
('menulist-1', 'menulist', '名称', 'MENU_NAME', '150', 1, 1, 1, NULL, NULL, '0', '0'),
('menulist-2', 'menulist', '地址', 'MENU_URL', '300', 2, 1, 1, NULL, NULL, '0', '0'),
('menulist-3', 'menulist', '排序', 'MENU_ORDER', '60', 3, 1, 1, NULL, NULL, '0', '0'),
('menulist-4', 'menulist', '上级菜单ID', 'PARENT_MENU_ID', '150', 4, 1, 1, NULL, NULL, '0', '0'),
('orglist-0', 'orglist', NULL, 'ORG_ID', NULL, 0, 1, 1, '1', '1', '0', '0'),
('orglist-1', 'orglist', '代码', 'ORG_CODE', '120', 1, 1, 1, NULL, NULL, '0', '0'),
('orglist-2', 'orglist', '名称', 'ORG_NAME', '200', 2, 1, 1, NULL, NULL, '0', '0'),
('orglist-3', 'orglist', '类型', 'ORG_TYPE', '60', 3, 1, 1, NULL, NULL, '0', '0'),
('orglist-4', 'orglist', '上级机构ID', 'PARENT_ORG_ID', '280', 4, 1, 1, NULL, NULL, '0', '0'),
('sequencelist-0', 'sequencelist', NULL, 'SEQUENCE_ID', NULL, 0, 1, 1, '1', '1', '0', '0'),
('sequencelist-1', 'sequencelist', '名称', 'SEQUENCE_NAME', '200', 1, 1, 1, NULL, NULL, '0', '0'),
('sequencelist-2', 'sequencelist', '类型', 'SEQUENCE_TYPE', '60', 2, 1, 1, NULL, NULL, '0', '0'),
('sequencelist-3', 'sequencelist', '长度', 'SEQUENCE_LENGTH', '60', 3, 1, 1, NULL, NULL, '0', '0'),
('sequencelist-4', 'sequencelist', '状态', 'SEQUENCE_STATE', '60', 4, 1, 1, NULL, NULL, '0', '0'),
('codelist-0', 'codelist', NULL, 'CODE_ID', NULL, 0, 1, 1, '1', '1', '0', '0'),
('codelist-1', 'codelist', '名称', 'CODE_NAME', '200', 1, 1, 1, NULL, NULL, '0', '0'),
('codelist-2', 'codelist', '编码规则', 'CODE_WORD', '250', 2, 1, 1, NULL, NULL, '0', '0'),
('codelist-3', 'codelist', '类型', 'CODE_TYPE', '60', 3, 1, 1, NULL, NULL, '0', '0'),
('codelist-4', 'codelist', '序列器ID', 'SEQUENCE_ID', '280', 4, 1, 1, NULL, NULL, '0', '0'),
('formlist-0', 'formlist', NULL, 'ID', NULL, 0, 1, 1, '1', '1', '0', '0'),
('formlist-1', 'formlist', '名称', 'NAME', '200', 1, 1, 1, NULL, NULL, '0', '0'),
('formlist-2', 'formlist', '业务表', 'TABLE_NAME', '150', 2, 1, 1, NULL, NULL, '0', '0'),
('formlist-3', 'formlist', '表单类型', 'TYPE', '60', 3, 1, 1, NULL, NULL, '0', '0'),
('formlist-4', 'formlist', '业务类型', 'BILL_TYPE', '100', 4, 1, 1, NULL, NULL, '0', '0'),
('formlist-5', 'formlist', '创建时间', 'CREATE_TIME', '150', 5, 1, 1, NULL, NULL, '0', '0');

INSERT INTO core_view_query (QUERY_ID, QUERY_NAME, QUERY_FIELD, QUERY_DISPLAY_TYPE, VIEW_ID, QUERY_DISPLAY_SIMPLE, QUERY_SORT) VALUES
('userlist-q1', '姓名', 'USER_NAME', '1', 'userlist', '2', 1),
('rolelist-q1', '名称', 'ROLE_NAME', '1', 'rolelist', '2', 1),
('menulist-q1', '名称', 'MENU_NAME', '1', 'menulist', '2', 1),
('orglist-q1', '名称', 'ORG_NAME', '1', 'orglist', '2', 1),
('sequencelist-q1', '名称', 'SEQUENCE_NAME', '1', 'sequencelist', '2', 1),
('codelist-q1', '名称', 'CODE_NAME', '1', 'codelist', '2', 1),
('formlist-q1', '名称', 'NAME', '1', 'formlist', '2', 1);

INSERT INTO core_button (BUTTON_ID, BUTTON_NAME, BUTTON_SHOW_NAME, BUTTON_FN) VALUES
('btn-add', '新增', '新增', 'add()'),
('btn-edit', '修改', '修改', 'edit()'),
('btn-add-unit', '新增部门', '新增部门', 'addUnit()'),
('btn-add-bill', '新增单据表单', '新增单据表单', 'addBill()');

INSERT INTO core_view_button (VIEW_BUTTON_ID, BUTTON_ID, VIEW_ID, VIEW_BUTTON_SORT) VALUES
('userlist-b1', 'btn-add', 'userlist', 1), ('userlist-b2', 'btn-edit', 'userlist', 2),
('rolelist-b1', 'btn-add', 'rolelist', 1), ('rolelist-b2', 'btn-edit', 'rolelist', 2),
('menulist-b1', 'btn-add', 'menulist', 1), ('menulist-b2', 'btn-edit', 'menulist', 2),
('orglist-b1', 'btn-add', 'orglist', 1), ('orglist-b2', 'btn-add-unit', 'orglist', 2), ('orglist-b3', 'btn-edit', 'orglist', 3),
('sequencelist-b1', 'btn-add', 'sequencelist', 1), ('sequencelist-b2', 'btn-edit', 'sequencelist', 2),
('codelist-b1', 'btn-add', 'codelist', 1), ('codelist-b2', 'btn-edit', 'codelist', 2),
('formlist-b1', 'btn-add', 'formlist', 1), ('formlist-b2', 'btn-add-bill', 'formlist', 2), ('formlist-b3', 'btn-edit', 'formlist', 3);

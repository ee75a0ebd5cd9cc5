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

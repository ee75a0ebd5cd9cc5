-- Seed data: the administrator ADMIN (password in the README), the root organisation, the region named at
-- the root of the region trees (ROOT_ID), one application and the menus that lead to each job's entry page.
INSERT INTO SYS_ORG (ORG_ID, ORG_CODE, ORG_NAME, ORG_TYPE, REGION_ID, PARENT_ORG_ID, PARENT_ORGIDS, ORG_ORDER, CREATE_TIME)
VALUES ('4a3e2d2274524a0ab3c6c4d883f8f551', 'ROOT', '系统管理机构', '1', '610000', NULL, '', '1', '2026-01-01 00:00:00');

INSERT INTO SYS_USER (ID, LOGIN_NAME, PASSWORD, USER_NAME, ORG_ID, USER_TYPE, USER_STATUS, CREATE_TIME)
VALUES ('0f8b2c6d4e1a4b3c9d7e5f1a2b3c4d5e', 'ADMIN', 'f419f8e383fe30c925d18a5664dd07c89771cb14530f1b1ba7abd955',
        '系统管理员', '4a3e2d2274524a0ab3c6c4d883f8f551', '0', '1', '2026-01-01 00:00:00');

INSERT INTO SYS_REGION (REGION_CODE, REGION_NAME, REGION_LEVEL, PARENT_ID, ORDER_NO) VALUES ('610000', '省级区划', 1, '', '1');

INSERT INTO SYS_APP (ID, NAME, ALIAS, SORT_NUM, ATTR_SAVA_TYPE) VALUES ('5b1d6c0e8f2a4e7c9d3b1a0f6e4c2d8a', '综合管理平台', 'aigov', 1, 'DISK');

INSERT INTO SYS_MENU (MENU_ID, MENU_NAME, MENU_URL, MENU_TYPE, MENU_STATE, MENU_ORDER, PARENT_MENU_ID, PARENT_MENUIDS, SYS_APP_ID) VALUES
('m01', '系统管理', NULL, '1', '1', 1, '0', '0,', '5b1d6c0e8f2a4e7c9d3b1a0f6e4c2d8a'),
('m0101', '用户', '/view/list/userlist', '1', '1', 2, 'm01', '0,m01,', '5b1d6c0e8f2a4e7c9d3b1a0f6e4c2d8a'),
('m0102', '角色', '/view/list/rolelist', '1', '1', 3, 'm01', '0,m01,', '5b1d6c0e8f2a4e7c9d3b1a0f6e4c2d8a'),
('m0103', '菜单', '/view/list/menulist', '1', '1', 4, 'm01', '0,m01,', '5b1d6c0e8f2a4e7c9d3b1a0f6e4c2d8a'),
('m0104', '菜单导入', '/sysMenu/impSelect', '1', '1', 5, 'm01', '0,m01,', '5b1d6c0e8f2a4e7c9d3b1a0f6e4c2d8a'),
('m0105', '组织机构', '/view/list/orglist', '1', '1', 6, 'm01', '0,m01,', '5b1d6c0e8f2a4e7c9d3b1a0f6e4c2d8a'),
('m0106', '部门', '/view/list/orglist', '1', '1', 7, 'm01', '0,m01,', '5b1d6c0e8f2a4e7c9d3b1a0f6e4c2d8a'),
('m0107', '区划', '/sysRegion/edit?id=', '1', '1', 8, 'm01', '0,m01,', '5b1d6c0e8f2a4e7c9d3b1a0f6e4c2d8a'),
('m0108', '数据字典', '/sys/dict/toList', '1', '1', 9, 'm01', '0,m01,', '5b1d6c0e8f2a4e7c9d3b1a0f6e4c2d8a'),
('m0109', '应用', '/sysApp/edit?id=', '1', '1', 10, 'm01', '0,m01,', '5b1d6c0e8f2a4e7c9d3b1a0f6e4c2d8a'),
('m0110', '序列器', '/view/list/sequencelist', '1', '1', 11, 'm01', '0,m01,', '5b1d6c0e8f2a4e7c9d3b1a0f6e4c2d8a'),
('m0111', '编码规则', '/view/list/codelist', '1', '1', 12, 'm01', '0,m01,', '5b1d6c0e8f2a4e7c9d3b1a0f6e4c2d8a'),
('m0112', '客户端版本', '/system/clientver/addClient', '1', '1', 13, 'm01', '0,m01,', '5b1d6c0e8f2a4e7c9d3b1a0f6e4c2d8a'),
('m0113', '代码生成', '/codeGenerate/page', '1', '1', 14, 'm01', '0,m01,', '5b1d6c0e8f2a4e7c9d3b1a0f6e4c2d8a'),
('m0114', '服务配置', '/serviceInfo/config', '1', '1', 15, 'm01', '0,m01,', '5b1d6c0e8f2a4e7c9d3b1a0f6e4c2d8a'),
('m02', '视图与表单', NULL, '1', '1', 16, '0', '0,', '5b1d6c0e8f2a4e7c9d3b1a0f6e4c2d8a'),
('m0201', '视图配置', '/view/main', '1', '1', 17, 'm02', '0,m02,', '5b1d6c0e8f2a4e7c9d3b1a0f6e4c2d8a'),
('m0202', '表单', '/view/list/formlist', '1', '1', 18, 'm02', '0,m02,', '5b1d6c0e8f2a4e7c9d3b1a0f6e4c2d8a'),
('m0203', '单据表单', '/view/list/formlist', '1', '1', 19, 'm02', '0,m02,', '5b1d6c0e8f2a4e7c9d3b1a0f6e4c2d8a'),
('m03', '爬虫', NULL, '1', '1', 20, '0', '0,', '5b1d6c0e8f2a4e7c9d3b1a0f6e4c2d8a'),
('m0301', '爬虫配置', '/spider/toSpiderConfig', '1', '1', 21, 'm03', '0,m03,', '5b1d6c0e8f2a4e7c9d3b1a0f6e4c2d8a');

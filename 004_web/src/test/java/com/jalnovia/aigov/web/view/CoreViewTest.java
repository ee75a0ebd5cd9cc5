/*
 * Builds list views through the /view configuration handlers while logged in as the administrator,
 * then reads them back through the config page, list page, JSON data, tree, tab, Excel, export and
 * import handlers. JUnit creates a new instance for each test, so every test gets its own dictId
 * and its own tracking lists. setUp inserts three dictionary rows with keys k1 to k3, values 值1 to
 * 值3 and ORDER_NO 10, 20 and 30. The helpers record each view, button and folder they create, and
 * tearDown deletes exactly those. The shared SQL filters on the ${DID} placeholder, which list
 * fills with this test's dictId.
 */
package com.jalnovia.aigov.web.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalnovia.aigov.system.web.session.UserSessionManager;
import com.jalnovia.aigov.view.model.CoreView;
import com.jalnovia.aigov.view.model.CoreViewButton;
import com.jalnovia.aigov.view.model.CoreViewColumn;
import com.jalnovia.aigov.view.model.CoreViewQuery;
import com.jalnovia.aigov.view.model.CoreViewTab;
import com.jalnovia.aigov.view.model.TreeSetting;
import com.jalnovia.aigov.web.WebTestBase;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.util.FileSystemUtils;

/**
 * Configures list views through the /view handlers and reads them back: list page and data, trees,
 * Excel, export and import. The views list this test's own dictionary rows.
 */
public class CoreViewTest extends WebTestBase {
    /**
     * Tables keyed by VIEW_ID that hold a view's configuration. tearDown, snapshot and the delete
     * check all walk them in this order.
     */
    private static final String[] TABLES = {"core_view", "core_view_column", "core_view_query", "core_view_button"};
    private final String dictId = "VT" + System.nanoTime();
    /**
     * ${DID} is a placeholder that takes its value from the request parameter of the same name, as
     * the sField answer and list show.
     */
    private final String sql = "select ID, DICT_KEY, DICT_VALUE from SYS_DICT where DICT_ID='${DID}'";
    private final List<String> views = new ArrayList<String>(), buttons = new ArrayList<String>();
    private final List<File> folders = new ArrayList<File>();

    @Before
    public void setUp() throws Exception {
        loginAsAdmin();
        // ORDER_NO is i * 10, giving 10, 20 and 30. The statistic test relies on their sum of 60,
        // and the grouped test relies on k3 holding the largest value.
        for (int i = 1; i <= 3; i++) {
            jdbc.update("insert into SYS_DICT (ID, DICT_ID, DICT_NAME, DICT_TYPE, DICT_KEY, DICT_VALUE, ORDER_NO) values (?,?,'测试','1',?,?,?)",
                    dictId + i, dictId, "k" + i, "值" + i, i * 10);
        }
    }

    @After
    public void tearDown() {
        // Runs after every test, even one that failed, and removes the configuration rows of each
        // view the helpers recorded.
        for (String v : views) {
            for (String t : TABLES) {
                jdbc.update("delete from " + t + " where VIEW_ID=?", v);
            }
        }
        for (String b : buttons) {
            jdbc.update("delete from core_button where BUTTON_ID=?", b);
        }
        jdbc.update("delete from SYS_DICT where DICT_ID=?", dictId);
        // The tab test inserts its rows with dictId as LIST_ID, so this delete removes exactly
        // those rows.
        jdbc.update("delete from core_view_tab where LIST_ID=?", dictId);
        for (File f : folders) {
            FileSystemUtils.deleteRecursively(f);
            // The shared update folder is also removed. File.delete only removes an empty
            // directory, so the folder stays while other exports remain in it.
            f.getParentFile().delete();
        }
    }

    private JSONObject list(String view, String... params) throws Exception {
        // viewId and DID are added after the caller's parameters, so every call lists this test's
        // dictionary rows.
        return json(form("/view/listJson", params).param("viewId", view).param("DID", dictId));
    }

    /** A new view made through the handlers: base, SQL and one column per field. */
    private String newView(String alias, String type, String treeClass, String viewSql, String... fields) throws Exception {
        // An empty unid makes saveBase create a view, and the new id is read from view.viewId in
        // the answer. The jndi name selects the data source the SQL will run on.
        String id = json(post("/view/saveBase").param("unid", "").param("name", "测试" + alias + dictId).param("alias", alias)
                .param("sourceType", "1").param("jndi", "mysqlDataSource").param("type", type).param("treeClass", treeClass))
                .getJSONObject("view").getString("viewId");
        views.add(id);
        // Tree views pass null because their nodes come from treeClass, not from SQL.
        if (viewSql != null) {
            assertTrue(json(post("/view/saveSql").param("viewId", id).param("sql", viewSql)).getBooleanValue("success"));
        }
        for (int i = 0; i < fields.length; i++) {
            // Each field becomes one column with an empty columnUnid, which creates a new column.
            // Sort values are 1, 2 and so on, in the order the fields were given.
            json(post("/view/saveField").param("viewUnid", id).param("columnUnid", "").param("sort", "" + (i + 1))
                    .param("title", "列" + fields[i]).param("field", fields[i]).param("rowspan", "1").param("colspan", "1"));
        }
        return id;
    }

    private String button(String view, String sort, String name, String fn) throws Exception {
        // Saving a sub-button also creates a core_button row. Its buttonId is recorded for
        // tearDown, and the viewButtonId that links the view to that button is returned.
        JSONObject b = json(post("/view/saveSubBtn").param("viewUnid", view).param("subUnid", "").param("btnUnid", "")
                .param("subSort", sort).param("subName", name).param("btnName", name).param("btnFn", fn).param("subImg", "icon"))
                .getJSONObject("btn");
        buttons.add(b.getString("buttonId"));
        return b.getString("viewButtonId");
    }

    private void searchField(String view, String field, String dicId) throws Exception {
        // Per-field settings are sent as parameters prefixed with the field name. displayType is
        // "2" when a dictionary id is given and "1" otherwise.
        perform(post("/view/saveQuery").param("viewUnid", view).param("searchStyle", "").param("field", field)
                .param(field + "_name", "查" + field).param(field + "_displayType", dicId.isEmpty() ? "1" : "2")
                .param(field + "_dicId", dicId).param(field + "_displaySimple", "1"));
    }

    private int count(String table, String view) {
        return jdbc.queryForObject("select count(*) from " + table + " where VIEW_ID=?", Integer.class, view);
    }

    @Test
    public void configuredViewListsPagedSortedAndSearchedRows() throws Exception {
        String v = newView("dict", "0", "", sql, "DICT_KEY", "DICT_VALUE");
        // Saving the SQL again, this time with a view sort, answers with the parsed fields. field
        // lists the selected columns, so index 2 is the third column, DICT_VALUE. sField lists the
        // placeholders, here only DID.
        JSONObject fields = json(post("/view/saveSql").param("viewId", v).param("sql", sql).param("viewSort", "order by DICT_KEY"))
                .getJSONObject("fields");
        assertEquals("DICT_VALUE", fields.getJSONArray("field").getJSONObject(2).getString("name"));
        assertEquals("DID", fields.getJSONArray("sField").getJSONObject(0).getString("field"));
        json(post("/view/saveDisplay").param("viewUnid", v).param("idFieldUnid", "").param("idField", "ID")
                .param("rownumbers", "1").param("checkbox", "1"));
        assertTrue(json(post("/view/saveSearchField").param("viewUnid", v).param("itemName", "DICT_VALUE")
                .param("displayName", "值")).getBooleanValue("success"));
        searchField(v, "DICT_VALUE", "");
        String add = button(v, "1", "新增", "doAdd()"), del = button(v, "2", "删除", "doDel(1)");
        // moveBtn takes the wanted order as a list of ids, putting the delete button before the
        // add button.
        json(post("/view/moveBtn").param("ids", del + "," + add));

        Map<String, Object> m = page(get("/view/config").param("viewId", v)).getModel();
        assertEquals("5", ((CoreView) m.get("view")).getViewSearchStyle());
        assertEquals("ID", ((CoreViewColumn) m.get("idColumn")).getColumnField());
        assertEquals(del, ((List<CoreViewButton>) m.get("subBtnList")).get(0).getViewButtonId());
        List<CoreViewColumn> cols = (List<CoreViewColumn>) m.get("columnList");
        assertEquals("DICT_KEY", cols.get(0).getColumnField());
        // saveSort takes semicolon-separated "columnId,sort" pairs. Giving DICT_KEY 3 and
        // DICT_VALUE 1 moves DICT_VALUE ahead of DICT_KEY on the list page.
        perform(post("/view/saveSort").param("sorts", cols.get(0).getColumnId() + ",3;" + cols.get(1).getColumnId() + ",1"));
        assertEquals(3L, (long) json(post("/view/getColumn").param("columnid", cols.get(0).getColumnId()))
                .getJSONObject("column").getLong("columnSort"));

        m = page(get("/view/list/" + v)).getModel();
        String columns = (String) m.get("columns"), toolbar = (String) m.get("buttons");
        assertTrue(columns.indexOf("field:'DICT_VALUE'") < columns.indexOf("field:'DICT_KEY'"));
        // In the rendered toolbar the built-in gReload button comes first, followed by doDel and
        // then doAdd, as moveBtn arranged them.
        assertTrue(toolbar.indexOf("handler:doDel}") > toolbar.indexOf("handler:gReload") && toolbar.indexOf("handler:doDel}") < toolbar.indexOf("handler:doAdd}"));
        // The view JSON handed to the list page leaves out the SQL.
        assertNull(((JSONObject) m.get("view")).get("viewSql"));
        assertEquals(1, ((List<?>) m.get("queryList")).size());

        // Sorting descending by DICT_KEY with two rows a page gives k3 and k2 on page 1. total
        // still counts all three matching rows.
        JSONObject page = list(v, "page", "1", "rows", "2", "sort", "DICT_KEY", "order", "desc");
        assertEquals(3, page.getIntValue("total"));
        assertEquals(Arrays.asList("k3", "k2"), keys(page));
        // Without a sort parameter the view sort "order by DICT_KEY" applies. The order is then
        // k1, k2, k3, so page 2 with a page size of 2 holds only k3.
        assertEquals(Arrays.asList("k3"), keys(list(v, "page", "2", "rows", "2")));
        // The search field is sent under its own field name and filters on its value, leaving only
        // k2.
        assertEquals(Arrays.asList("k2"), keys(list(v, "page", "1", "rows", "10", "DICT_VALUE", "值2")));
        // This request omits DID, and no row of the test dictionary matches, so total is 0.
        assertEquals(0, json(post("/view/listJson").param("viewId", v).param("page", "1").param("rows", "10")).getIntValue("total"));
        // a placeholder value ending in a backslash stays a value
        assertTrue(json(form("/view/listJson", "viewId", v, "DID", "C:\\", "page", "1", "rows", "10")).containsKey("rows"));
    }

    @Test
    public void listDataSwitchesOnlyToAnAppOfTheUser() throws Exception {
        String v = newView("dict", "0", "", sql, "DICT_KEY"), user = "VU" + System.nanoTime();
        // A fixed application id that the role below is granted as a menu right. The value of user
        // doubles as the id of the app, user, role, binding and permission rows, so cleanup can
        // delete them by one value.
        String app = "5b1d6c0e8f2a4e7c9d3b1a0f6e4c2d8a";
        jdbc.update("insert into SYS_APP (ID, NAME, ALIAS, SORT_NUM) values (?, ?, ?, 99)", user, user, user);
        // The new user copies the administrator's stored password, so it can log in with
        // ADMIN_PASSWORD.
        jdbc.update("insert into SYS_USER (ID, LOGIN_NAME, PASSWORD, USER_NAME, ORG_ID, USER_TYPE, USER_STATUS, CREATE_TIME)"
                + " select ?, ?, PASSWORD, '测试', ORG_ID, '1', '1', NOW() from SYS_USER where LOGIN_NAME=?", user, user, ADMIN);
        jdbc.update("insert into SYS_ROLE (ROLE_ID, ROLE_NAME, ROLE_STATUS) values (?, '测试', '1')", user);
        jdbc.update("insert into SYS_USER_ROLE (ID, USER_ID, ROLE_ID) values (?, ?, ?)", user, user, user);
        jdbc.update("insert into SYS_MENU_PERMISION (ID, MENU_ID, ROLE_ID) values (?, ?, ?)", user, app, user);
        try {
            login(user, ADMIN_PASSWORD);
            // APP_ID names the freshly inserted app, which the user holds no right to. The
            // session's app must therefore stay the granted application.
            list(v, "page", "1", "rows", "10", "APP_ID", user);
            assertEquals(app, UserSessionManager.getInstance().getCache(user).getApp().getId());
        } finally {
            for (String t : new String[] {"SYS_APP", "SYS_USER", "SYS_USER_ROLE", "SYS_MENU_PERMISION"}) {
                jdbc.update("delete from " + t + " where ID=?", user);
            }
            jdbc.update("delete from SYS_ROLE where ROLE_ID=?", user);
        }
    }

    private List<String> keys(JSONObject page) {
        List<String> keys = new ArrayList<String>();
        // Collects DICT_KEY from each returned row, keeping the page order.
        for (Object row : page.getJSONArray("rows")) {
            keys.add(((JSONObject) row).getString("DICT_KEY"));
        }
        return keys;
    }

    @Test
    public void viewIsValidatedCopiedTrimmedAndDeleted() throws Exception {
        String v = newView("dict", "0", "", sql, "DICT_KEY", "DICT_VALUE");
        searchField(v, "DICT_KEY", "");
        button(v, "1", "新增", "doAdd()");
        String rows = "select ID from SYS_DICT where DICT_ID='" + dictId + "'";
        assertTrue(json(post("/view/validateSql").param("jndi", "mysqlDataSource").param("sql", rows)).getBooleanValue("success"));
        // A valid query that matches no rows answers with time 0, and the next line shows that
        // invalid SQL answers with success false.
        assertEquals(0, json(post("/view/validateSql").param("jndi", "mysqlDataSource").param("sql", rows + " and 1=0")).getIntValue("time"));
        assertFalse(json(post("/view/validateSql").param("jndi", "mysqlDataSource").param("sql", "select nothing")).getBooleanValue("success"));

        // The copy is named after the original with the prefix 复制-. It is looked up by that name
        // and recorded so tearDown removes it as well.
        assertEquals(0, json(post("/view/copy").param("viewId", v)).getIntValue("code"));
        String copy = jdbc.queryForObject("select VIEW_ID from core_view where VIEW_NAME=?", String.class, "复制-测试dict" + dictId);
        views.add(copy);
        // The copy repeats the original's two columns, one search field and one button.
        assertEquals(Arrays.asList(2, 1, 1), Arrays.asList(count("core_view_column", copy), count("core_view_query", copy), count("core_view_button", copy)));
        String column = jdbc.queryForObject("select COLUMN_ID from core_view_column where VIEW_ID=? and COLUMN_FIELD='DICT_KEY'", String.class, copy);
        // These three deletes each take the id of the row they remove. Afterwards the copy keeps
        // one column and has no search field or button left.
        json(post("/view/delField").param("columnId", column));
        json(post("/view/delSearchField").param("viewUnid", copy).param("queryId",
                jdbc.queryForObject("select QUERY_ID from core_view_query where VIEW_ID=?", String.class, copy)));
        json(post("/view/delSubButton").param("subUnid",
                jdbc.queryForObject("select VIEW_BUTTON_ID from core_view_button where VIEW_ID=?", String.class, copy)));
        assertEquals(Arrays.asList(1, 0, 0), Arrays.asList(count("core_view_column", copy), count("core_view_query", copy), count("core_view_button", copy)));

        // Deleting both views at once clears their rows in every configuration table. The shared
        // core_button row still exists, as the last assertion shows.
        assertEquals(0, json(post("/view/delete").param("ids", v + "," + copy)).getIntValue("code"));
        for (String t : TABLES) {
            assertEquals(t, 0, count(t, v) + count(t, copy));
        }
        assertEquals(1, (int) jdbc.queryForObject("select count(*) from core_button where BUTTON_ID=?", Integer.class, buttons.get(0)));
    }

    @Test
    public void treeViewLoadsTheNodesOfItsTreeClass() throws Exception {
        // A tree view has no SQL. treeJson asks the named tree class for its nodes, and the list
        // page exposes that tree's parameter list.
        String v = newView("menuTree", "1", "com.jalnovia.aigov.view.tree.menu.MenuTree", null);
        JSONArray nodes = JSONArray.parseArray(text(post("/view/treeJson").param("viewId", v)));
        assertEquals("0", nodes.getJSONObject(0).getString("id"));
        assertEquals("5b1d6c0e8f2a4e7c9d3b1a0f6e4c2d8a", nodes.getJSONObject(1).getString("APPID"));
        assertEquals(Arrays.asList("APP"), ((TreeSetting) page(get("/view/list/" + v)).getModel().get("treeSetting")).getParamList());
        v = newView("regionTree", "1", "com.jalnovia.aigov.view.tree.region.RegionTree", null);
        nodes = JSONArray.parseArray(text(post("/view/treeJson").param("viewId", v)));
        assertEquals("610000", nodes.getJSONObject(0).getString("id"));
        assertEquals("省级区划", nodes.getJSONObject(0).getString("name"));
    }

    @Test
    public void orgUnitTreeListsEachRootOrgOnce() throws Exception {
        String v = newView("orgUnitTree", "1", "com.jalnovia.aigov.view.tree.org.OrgUnitTree", null);
        JSONArray nodes = JSONArray.parseArray(text(post("/view/treeJson").param("viewId", v)));
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < nodes.size(); i++) {
            ids.add(nodes.getJSONObject(i).getString("id"));
        }
        assertTrue(ids.contains("4a3e2d2274524a0ab3c6c4d883f8f551"));
        // Equal list and set sizes prove that no organization id appears twice.
        assertEquals(ids.size(), new HashSet<String>(ids).size());
    }

    @Test
    public void tabListShowsTheTabsOfTheListInOrder() throws Exception {
        // The rows are inserted with sort 2 before sort 1, so reading them back as v1, v2 proves
        // the tabs are ordered by SORT_ID.
        jdbc.update("insert into core_view_tab (LIST_ID, SORT_ID, TAB_NAME, VIEW_ID) values (?,2,'乙','v2'),(?,1,'甲','v1')", dictId, dictId);
        // The path carries the view id and then the list id. The view id comes back unchanged in
        // the model.
        Map<String, Object> m = page(get("/view/tabList/v0/" + dictId)).getModel();
        assertEquals("v0", m.get("viewId"));
        List<CoreViewTab> tabs = (List<CoreViewTab>) m.get("tabList");
        assertEquals(Arrays.asList("v1", "v2"), Arrays.asList(tabs.get(0).getViewId(), tabs.get(1).getViewId()));
    }

    @Test
    public void excelHoldsTheShownColumnsOfAllRowsInOrder() throws Exception {
        String v = newView("dict", "0", "", sql, "DICT_KEY", "DICT_VALUE", "ID");
        String idColumn = jdbc.queryForObject("select COLUMN_ID from core_view_column where VIEW_ID=? and COLUMN_FIELD='ID'", String.class, v);
        // The ID column is hidden after it is created, so the export must leave it out.
        jdbc.update("update core_view_column set COLUMN_HIDDEN='1' where COLUMN_ID=?", idColumn);
        MockHttpServletResponse r = perform(get("/view/exportExcel").param("viewId", v).param("DID", dictId)
                .param("sort", "DICT_KEY").param("order", "desc"));
        assertTrue(r.getContentType().startsWith("application/vnd.ms-excel"));
        try (HSSFWorkbook wb = new HSSFWorkbook(new ByteArrayInputStream(r.getContentAsByteArray()))) {
            Sheet s = wb.getSheetAt(0);
            // getLastRowNum is zero-based, so 3 means a header row plus three data rows.
            // getLastCellNum is one past the last cell, so 2 means only the two visible columns
            // were written.
            assertEquals(3, s.getLastRowNum());
            assertEquals(2, s.getRow(0).getLastCellNum());
            assertEquals("列DICT_VALUE", s.getRow(0).getCell(1).getStringCellValue());
            // Sorting descending by key puts k3 in the first data row and 值1 in the last.
            assertEquals("k3", s.getRow(1).getCell(0).getStringCellValue());
            assertEquals("值1", s.getRow(3).getCell(1).getStringCellValue());
        }
        // A sort value that carries a second statement still exports all three rows, so the
        // dictionary rows are still present afterwards.
        r = perform(get("/view/exportExcel").param("viewId", v).param("DID", dictId).param("sort", "1;delete from SYS_DICT"));
        try (HSSFWorkbook wb = new HSSFWorkbook(new ByteArrayInputStream(r.getContentAsByteArray()))) {
            assertEquals(3, wb.getSheetAt(0).getLastRowNum());
        }
    }

    @Test
    public void statisticViewAddsTheColumnTotalUnderItsName() throws Exception {
        // Naming the view statistic-N asks for a total of column N. With a page size of 2, the
        // answer holds two data rows plus a third total row. That row's N shows 合计：60, the sum of
        // all three rows (10 + 20 + 30), not just the rows on the page, and the row has no key
        // named after the view alias.
        String v = newView("statistic-N", "0", "", "select DICT_KEY, ORDER_NO N from SYS_DICT where DICT_ID='${DID}'", "DICT_KEY", "N");
        JSONObject page = list(v, "page", "1", "rows", "2");
        JSONArray rows = page.getJSONArray("rows");
        assertEquals(3, page.getIntValue("total"));
        assertEquals(3, rows.size());
        assertEquals("合计：60", rows.getJSONObject(2).getString("N"));
        assertFalse(rows.getJSONObject(2).containsKey("statistic-N"));
    }

    @Test
    public void groupedViewIsSortedBeforeItsPageIsCut() throws Exception {
        // Sorting by the aggregate N descending must happen before the page is cut. Only then does
        // page 1 of size 2 hold k3 (30) and k2 (20).
        String v = newView("grouped", "0", "", "select DICT_KEY, sum(ORDER_NO) N from SYS_DICT where DICT_ID='${DID}' GROUP BY DICT_KEY", "DICT_KEY", "N");
        assertEquals(Arrays.asList("k3", "k2"), keys(list(v, "page", "1", "rows", "2", "sort", "N", "order", "desc")));
    }

    @Test
    public void loginNamePlaceholderHoldsTheLoginName() throws Exception {
        // #{...} placeholders are filled from the logged-in user, here the administrator's login
        // name and display name.
        String v = newView("me", "0", "", "select '#{USER_LOGIN_NAME}' L, '#{USER_DISPLAY_NAME}' D from DUAL", "L");
        JSONObject row = list(v, "page", "1", "rows", "10").getJSONArray("rows").getJSONObject(0);
        assertEquals(ADMIN, row.getString("L"));
        assertEquals("系统管理员", row.getString("D"));
    }

    /** The export as a zip, remembering the folder it leaves under the web root. */
    private byte[] exp(String view) throws Exception {
        // The zip file name in Content-Disposition is numeric, and the export leaves a folder of
        // that name under update in the web root. That folder is recorded so tearDown can delete
        // it.
        MockHttpServletResponse r = perform(post("/view/exp").param("ids", view));
        assertTrue(r.getContentType().startsWith("application/x-download"));
        String name = r.getHeader("Content-Disposition").replaceAll(".*filename=\"(\\d+)\\.zip\"", "$1");
        folders.add(new File(wac.getServletContext().getRealPath("/") + "update", name));
        return r.getContentAsByteArray();
    }

    private JSONObject imp(byte[] zip) throws Exception {
        // The upload is named imp plus nanoTime, and the folder it leaves under update is recorded
        // in the same way.
        String name = "imp" + System.nanoTime();
        folders.add(new File(wac.getServletContext().getRealPath("/") + "update", name));
        return json(multipart("/view/imp").file(new MockMultipartFile("file", name + ".zip", "application/zip", zip)));
    }

    /**
     * Captures the view's configuration rows, the core_button rows of its buttons and the
     * dictionary rows without their ID column. Two snapshots then compare equal exactly when this
     * content matches.
     */
    private List<Object> snapshot(String v) {
        List<Object> rows = new ArrayList<Object>();
        for (String t : TABLES) {
            rows.add(jdbc.queryForList("select * from " + t + " where VIEW_ID=? order by 1", v));
        }
        rows.add(jdbc.queryForList("select * from core_button where BUTTON_ID in (select BUTTON_ID from core_view_button where VIEW_ID=?)", v));
        rows.add(jdbc.queryForList("select DICT_ID, DICT_TYPE, DICT_KEY, DICT_VALUE, ORDER_NO from SYS_DICT where DICT_ID=? order by DICT_KEY", dictId));
        return rows;
    }

    @Test
    public void exportedViewIsRestoredByImportIntoADatabaseWithoutIt() throws Exception {
        String v = newView("dict", "0", "", sql, "DICT_KEY", "DICT_VALUE");
        // Binding the search field to the test dictionary makes the export carry the dictionary
        // rows along with the view.
        searchField(v, "DICT_KEY", dictId);
        button(v, "1", "新增", "doAdd()");
        List<Object> before = snapshot(v);
        byte[] zip = exp(v);
        // Removing the view, its button and the dictionary leaves the database without anything
        // the zip holds.
        for (String t : TABLES) {
            jdbc.update("delete from " + t + " where VIEW_ID=?", v);
        }
        jdbc.update("delete from core_button where BUTTON_ID=?", buttons.get(0));
        jdbc.update("delete from SYS_DICT where DICT_ID=?", dictId);
        // The changed snapshot proves the deletes took effect, so the equality after import is not
        // a leftover.
        assertNotEquals(before, snapshot(v));

        assertEquals(0, imp(zip).getIntValue("code"));
        assertEquals(before, snapshot(v));
        // the list page's search box offers the imported dictionary
        assertEquals(3, ((List<CoreViewQuery>) page(get("/view/list/" + v)).getModel().get("queryList")).get(0).getQueryFieldValue().size());
    }

    @Test
    public void importOverTheExistingViewAndDictionaryUpdatesThem() throws Exception {
        String v = newView("dict", "0", "", sql, "DICT_KEY");
        searchField(v, "DICT_KEY", dictId);
        List<Object> before = snapshot(v);
        byte[] zip = exp(v);
        // Changing the view name and the query name after export shows that the import overwrites
        // existing rows rather than skipping them.
        jdbc.update("update core_view_query set QUERY_NAME='改' where VIEW_ID=?", v);
        jdbc.update("update core_view set VIEW_NAME='改' where VIEW_ID=?", v);

        assertEquals(0, imp(zip).getIntValue("code"));
        assertEquals(before, snapshot(v));
    }
}

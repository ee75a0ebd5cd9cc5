/*
 * Drives the form controllers through MockMvc against a real database and checks both the JSON
 * answers and the stored rows through jdbc. Each test gets its own business table, named after a
 * per-instance nanoTime mark, and saveForm defines forms over that table. The tests then call the
 * designer and row endpoints on those forms. Every form name starts with the mark, so dropOwnData
 * can delete only what this instance made. createBusinessTable runs before each test: it creates
 * the table and then logs in as admin.
 */
package com.jalnovia.aigov.web.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalnovia.aigov.web.WebTestBase;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.springframework.web.servlet.ModelAndView;

/** Form definitions, the designer and business-form data over a business table the test creates. */
public class FormTest extends WebTestBase {
    /**
     * JUnit builds a new instance for each test method, so each test has its own mark and table,
     * e.g. F123456789 and T_F123456789.
     */
    private final String mark = "F" + System.nanoTime();
    private final String table = "T_" + mark;

    @Before
    public void createBusinessTable() throws Exception {
        // ID, PID and CREATE_TIME carry no column comment, while NAME and AMOUNT do. The first
        // test expects three items once NOTE is added, so those three columns never become items.
        jdbc.execute("CREATE TABLE " + table + " (ID VARCHAR(64) PRIMARY KEY, PID VARCHAR(64), CREATE_TIME DATETIME,"
                + " NAME VARCHAR(100) COMMENT '名称', AMOUNT VARCHAR(20) COMMENT '金额')");
        loginAsAdmin();
    }

    @After
    public void dropOwnData() {
        jdbc.execute("DROP TABLE IF EXISTS " + table);
        // Items go first because the subquery finds their forms by name; once core_form rows are
        // gone, their items could not be matched. LIKE mark% also catches derived names such as
        // mark+"a" or mark+"b".
        jdbc.update("delete from core_form_item where FORM_ID in (select ID from core_form where NAME like ?)", mark + "%");
        jdbc.update("delete from core_form where NAME like ?", mark + "%");
    }

    /** Defines a form over the test's table through /form/save and returns its id. */
    private String saveForm(String name, String type, String dept) throws Exception {
        // An empty id makes /form/save create a form. The id is then read back by name, which
        // needs names to be unique; the mark keeps them unique for this test.
        assertEquals(true, json(post("/form/save").param("id", "").param("name", name).param("tableName", table)
                .param("type", type).param("createDeptId", dept)).get("success"));
        return jdbc.queryForObject("select ID from core_form where NAME=?", String.class, name);
    }

    /**
     * Turns an array of {name, value} objects into a map keyed by name; a repeated name keeps its
     * last value.
     */
    private Map<String, Object> values(JSONArray items) {
        JSONObject v = new JSONObject();
        for (int i = 0; i < items.size(); i++) {
            v.put(items.getJSONObject(i).getString("name"), items.getJSONObject(i).get("value"));
        }
        return v;
    }

    @Test
    public void formOverABusinessTableGetsItsColumnsWithTheirComments() throws Exception {
        // NOTE is added without a comment, so its cnName falls back to the column name, giving
        // NOTE=NOTE.
        jdbc.execute("ALTER TABLE " + table + " ADD NOTE VARCHAR(10)");
        String id = saveForm(mark, "2", "D1");
        JSONObject items = json(get("/form/getitems").param("id", id));
        assertEquals(3, items.getIntValue("total"));
        // TreeMap orders by key, so toString is stable as AMOUNT, NAME, NOTE.
        Map<String, String> names = new TreeMap<String, String>();
        for (Object o : items.getJSONArray("rows")) {
            names.put(((JSONObject) o).getString("name"), ((JSONObject) o).getString("cnName"));
        }
        assertEquals("{AMOUNT=金额, NAME=名称, NOTE=NOTE}", names.toString());

        ModelAndView mv = page(get("/form/edit?id=" + id));
        assertEquals("form/edit", mv.getViewName());
        assertEquals(3, ((List<?>) mv.getModel().get("rows")).size());
        // "tabls" is the model key exactly as the page holds it.
        assertTrue(((List<?>) page(get("/form/selectTables")).getModel().get("tabls")).contains(table));
        // The /form/data body is decoded as GBK and lists each form as an element carrying its
        // name and id.
        assertTrue(perform(get("/form/data")).getContentAsString(Charset.forName("GBK"))
                .contains("<form name='" + mark + "' value='" + id + "' />"));

        // billsave of an existing form renames it and rebuilds the items from the table
        assertEquals(0, json(post("/form/billsave").param("id", id).param("name", mark + "b")
                .param("tableName", table)).getIntValue("code"));
        // The join uses the new name, so it also proves the rename. A count of 3 shows the rebuild
        // did not add to the earlier items.
        assertEquals(3, (int) jdbc.queryForObject("select count(*) from core_form_item i join core_form f"
                + " on f.ID=i.FORM_ID where f.NAME=?", Integer.class, mark + "b"));
    }

    @Test
    public void designerBuildsItsHtmlFromTheItemsUntilADesignIsSaved() throws Exception {
        String id = saveForm(mark, "2", "D1");
        // With no saved design, the html is generated from the items: a table whose first row has
        // class firstRow, then a label from each column comment and an input per column.
        ModelAndView mv = page(get("/formDesign/getFormDesign/" + id));
        assertEquals("form/design", mv.getViewName());
        String html = (String) mv.getModel().get("html");
        assertTrue(html, html.startsWith("<table><tbody><tr class=\"firstRow\">"));
        assertTrue(html.contains("名称：") && html.contains("<input name=\"NAME\"") && html.contains("<input name=\"AMOUNT\""));
        // Two entries, one each for NAME and AMOUNT.
        assertEquals(2, JSON.parseArray(text(get("/formDesign/getItemList/" + id))).size());

        String design = "<p><input name=\"NAME\"/></p>";
        assertEquals(true, json(post("/formDesign/saveFormDesign").param("formId", id)
                .param("designContent", design)).get("success"));
        // Once saved, the design content comes back unchanged from both getFormDesign and the form
        // page.
        assertEquals(design, page(get("/formDesign/getFormDesign/" + id)).getModel().get("html"));
        assertEquals(design, page(get("/formDesign/form?formId=" + id)).getModel().get("html"));
        // Preview picks its view from the content: an input named listctrl leads to preview_list.
        assertEquals("form/preview", page(post("/formDesign/preview").param("designContent", design)).getViewName());
        assertEquals("form/preview_list", page(post("/formDesign/preview")
                .param("designContent", "<input name=\"listctrl\"/>")).getViewName());
    }

    @Test
    public void rowIsSavedReadListedByPidEditedAndRemoved() throws Exception {
        String formId = saveForm(mark, "2", "D1");
        // An empty id creates a row. The pid ties it to the mark so the lookups by pid below find
        // it.
        String id = json(post("/formDesign/saveData").param("formId", formId).param("id", "").param("pid", mark)
                .param("NAME", "张三").param("AMOUNT", "12")).getString("id");
        assertEquals("张三", values(JSON.parseArray(text(get("/formDesign/getDataById")
                .param("formId", formId).param("id", id)))).get("NAME"));
        JSONArray byPid = JSON.parseArray(text(get("/formDesign/getDataListByPid").param("formId", formId).param("pid", mark)));
        assertEquals(1, byPid.size());
        assertEquals("12", values(byPid.getJSONArray(0)).get("AMOUNT"));
        // getFormId answers, in data, the id of the row with that pid; after the removal below it
        // answers code -1.
        assertEquals(id, json(get("/formDesign/getFormId").param("formId", formId).param("pid", mark)).get("data"));

        // an update sets the filled fields and keeps the empty ones
        json(post("/formDesign/saveData").param("formId", formId).param("id", id).param("NAME", "").param("AMOUNT", "13"));
        // formManyList rows use lower-case column keys, unlike the name/value pairs from
        // getDataById.
        Map<String, Object> row = json(get("/formDesign/formManyList").param("formId", formId).param("pid", mark))
                .getJSONArray("rows").getJSONObject(0);
        // NAME was sent empty, so it keeps its earlier value while AMOUNT changes to 13.
        assertEquals("张三", row.get("name"));
        assertEquals("13", row.get("amount"));

        assertEquals(0, json(post("/formDesign/removeData").param("formId", formId).param("ids", id)).getIntValue("code"));
        // Counting the table directly shows the removal reached the business table.
        assertEquals(0, (int) jdbc.queryForObject("select count(*) from " + table, Integer.class));
        assertEquals(-1, json(get("/formDesign/getFormId").param("formId", formId).param("pid", mark)).getIntValue("code"));
    }

    @Test
    public void listAndSingleSavesReplaceTheRowsOfThePid() throws Exception {
        String formId = saveForm(mark, "2", "D1");
        // the last row of a list save is the page's empty template row and is not stored
        json(post("/formDesign/saveListData").param("formId", formId).param("pid", mark, mark, mark)
                .param("NAME", "a", "b", "").param("AMOUNT", "1", "2", ""));
        assertEquals(2, json(get("/formDesign/formManyList").param("formId", formId).param("pid", mark)).getIntValue("total"));
        // This save has one filled row and replaces both earlier rows, leaving only c.
        json(post("/formDesign/saveListData").param("formId", formId).param("pid", mark, mark)
                .param("NAME", "c", "").param("AMOUNT", "3", ""));
        assertEquals("[c]", jdbc.queryForList("select NAME from " + table, String.class).toString());

        // queryForObject fails unless exactly one row has this PID, so this also checks that
        // saveOnlyData replaced the row c.
        String id = json(post("/formDesign/saveOnlyData").param("formId", formId).param("pid", mark)
                .param("NAME", "d")).getString("id");
        assertEquals(id, jdbc.queryForObject("select ID from " + table + " where PID=?", String.class, mark));
        assertEquals("d", values(JSON.parseArray(text(get("/formDesign/getDataByPid")
                .param("formId", formId).param("pid", mark)))).get("NAME"));
    }

    @Test
    public void licenseStateTellsWhetherACertificateFormOfTheServiceHasARow() throws Exception {
        String service = "S" + mark;
        // Type 5 with the service as createDeptId is how the license-state lookup below finds this
        // form.
        String formId = saveForm(mark, "5", service);
        // Before any row exists the answer is the not-generated text. After a row with pid mark it
        // switches. The infoId mark+"x" still finds nothing, so infoId is matched against the
        // row's pid.
        assertEquals("证照未生成", json(get("/form/getLicenseState").param("serviceId", service)
                .param("infoId", mark)).get("data"));
        json(post("/formDesign/saveOnlyData").param("formId", formId).param("pid", mark).param("NAME", "证"));
        assertEquals("证照已生成", json(get("/form/getLicenseState").param("serviceId", service)
                .param("infoId", mark)).get("data"));
        assertEquals("证照未生成", json(get("/form/getLicenseState").param("serviceId", service)
                .param("infoId", mark + "x")).get("data"));
    }

    @Test
    public void pagesOfAListFormUseTheListViews() throws Exception {
        String formId = saveForm(mark, "5", "D1");
        assertEquals("form/form", page(get("/formDesign/form?formId=" + formId)).getViewName());
        assertEquals("form/formLicense", page(get("/formDesign/formLicense?formId=" + formId)).getViewName());
        // SHOW_TYPE 'list' switches every page to its list view, and the generated design html
        // then carries orgname attributes.
        jdbc.update("update core_form set SHOW_TYPE='list' where ID=?", formId);
        assertEquals("form/form_list", page(get("/formDesign/form?formId=" + formId)).getViewName());
        assertEquals("form/form_list_read", page(get("/formDesign/formRead?formId=" + formId)).getViewName());
        assertEquals("form/form_list", page(get("/formDesign/formLicense?formId=" + formId)).getViewName());
        assertTrue(((String) page(get("/formDesign/getFormDesign/" + formId)).getModel().get("html"))
                .contains("orgname=\""));
    }

    @Test
    public void easInfoColumnsComeWithTheirComments() throws Exception {
        // Assume skips the test when EAS_INFO already exists, so an existing table is never
        // overwritten or dropped.
        Assume.assumeTrue(jdbc.queryForObject("select count(*) from tabs where table_name='EAS_INFO'", Integer.class) == 0);
        jdbc.execute("CREATE TABLE EAS_INFO (ID VARCHAR(64), APPLICANT VARCHAR(50) COMMENT '申请人')");
        try {
            // Columns come as text/value pairs. ID has no comment and gets empty text here, unlike
            // form items, which fall back to the column name.
            assertEquals("[{\"text\":\"申请人\",\"value\":\"APPLICANT\"},{\"text\":\"\",\"value\":\"ID\"}]",
                    text(get("/formDesign/getEasInfoColumnName")));
        } finally {
            jdbc.execute("DROP TABLE EAS_INFO");
        }
    }

    /** Mended: the comma list of ids went to the one-id deletes, which deleted nothing. */
    @Test
    public void deleteRemovesEveryListedForm() throws Exception {
        String a = saveForm(mark + "a", "2", "D1");
        String b = saveForm(mark + "b", "2", "D1");
        // Both ids go comma-joined in one parameter; both forms and all their items must be gone
        // afterwards.
        perform(post("/form/delete").param("ids", a + "," + b));
        assertEquals(0, (int) jdbc.queryForObject("select count(*) from core_form where ID in (?,?)", Integer.class, a, b));
        assertEquals(0, (int) jdbc.queryForObject("select count(*) from core_form_item where FORM_ID in (?,?)",
                Integer.class, a, b));
        assertEquals(-1, json(post("/form/delete")).getIntValue("code")); // no ids: nothing is deleted
    }

    /** Mended: saveData answered id null for a new row. */
    @Test
    public void saveDataAnswersTheIdOfTheNewRow() throws Exception {
        String formId = saveForm(mark, "2", "D1");
        // No id and no pid are sent; the answered id must equal the ID of the row actually stored.
        String id = json(post("/formDesign/saveData").param("formId", formId).param("NAME", "x")).getString("id");
        assertEquals(jdbc.queryForObject("select ID from " + table + " where NAME='x'", String.class), id);
    }
}

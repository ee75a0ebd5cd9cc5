/*
 * Tests menu administration through the SysAdminTestBase helpers: post returns the JSON reply,
 * page returns the model, and one and count read single values with SQL. The tests cover the home
 * menu list views and their button scripts, the defaults a new menu takes from its parent, path
 * rewriting when a subtree moves, and the export and import round trip. PARENT_MENUIDS holds the
 * ancestor chain ending in a comma, for example "0,m01,<a>,".
 */
package com.jalnovia.aigov.web.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.jalnovia.aigov.system.model.SysMenu;
import com.jalnovia.aigov.view.model.CoreViewButton;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.util.FileSystemUtils;
import org.springframework.util.StreamUtils;

public class MenuTest extends SysAdminTestBase {

    /**
     * Saves a menu (an empty menuId adds one) and finds its id by name. The tests put nanoTime
     * into names, so the lookup matches one row.
     */
    private String saveMenu(String menuId, String parentId, String name) throws Exception {
        assertEquals(0, post("/sysMenu/save", "menuId", menuId, "parentMenuId", parentId, "menuName", name,
                "menuType", "1", "menuState", "1").getIntValue("code"));
        return one("select MENU_ID from SYS_MENU where MENU_NAME=?", name);
    }

    /**
     * Reads the stored ancestor chain of a menu.
     */
    private String path(String menuId) {
        return one("select PARENT_MENUIDS from SYS_MENU where MENU_ID=?", menuId);
    }

    /** Each home menu list opens its view, whose script defines its buttons; a saved menu is listed and opens by its id. */
    @Test
    @SuppressWarnings("unchecked")
    public void homeMenuListsLeadToTheirRecords() throws Exception {
        loginAsAdmin();
        // Home menus are those whose MENU_ID starts with "m0" and whose URL opens a list view.
        for (String url : jdbc.queryForList("select distinct MENU_URL from SYS_MENU where MENU_ID like 'm0%' and MENU_URL like '/view/list/%'", String.class)) {
            Map<String, Object> m = page(url, "view/list");
            // The loadFile path is relative to src/main/webapp, so the test must run from the
            // module folder.
            String js = new String(Files.readAllBytes(Paths.get("src/main/webapp", (String) m.get("loadFile"))), StandardCharsets.UTF_8);
            for (CoreViewButton b : (List<CoreViewButton>) m.get("buttonList")) {
                // A button function such as "doAdd()" becomes "doAdd(", so the script must contain
                // "function doAdd(".
                assertTrue(url + " " + b.getButton().getButtonFn(), js.contains("function " + b.getButton().getButtonFn().replace(")", "")));
            }
            // substring(11) strips "/view/list/", which is 11 characters long, and leaves the view
            // id.
            assertTrue(url, post("/view/listJson", "viewId", url.substring(11), "page", "1", "rows", "1").containsKey("rows"));
        }
        String name = "列表" + System.nanoTime(), id = saveMenu("", "m01", name);
        // The menulist view filters by MENU_NAME; the unique name makes the new menu the first
        // row.
        JSONArray rows = post("/view/listJson", "viewId", "menulist", "MENU_NAME", name, "page", "1", "rows", "10").getJSONArray("rows");
        assertEquals(id, rows.getJSONObject(0).getString("MENU_ID"));
        assertEquals(name, ((SysMenu) page("/sysMenu/edit?id=" + id, "sysMenu/edit").get("entity")).getMenuName());
    }

    @Test
    public void newMenuFormTakesItsParentsApp() throws Exception {
        loginAsAdmin();
        Map<String, Object> m = page("/sysMenu/edit?pid=m01", "sysMenu/edit");
        SysMenu entity = (SysMenu) m.get("entity");
        assertEquals("系统管理", m.get("parentMenuName"));
        assertEquals("m01", entity.getParentMenuId());
        // The new menu takes the app of its parent m01.
        assertEquals("5b1d6c0e8f2a4e7c9d3b1a0f6e4c2d8a", entity.getSysAppId());
    }

    @Test
    public void movingAMenuRewritesThePathsOfAllMenusBelowIt() throws Exception {
        loginAsAdmin();
        String n = "菜单" + System.nanoTime();
        String a = saveMenu("", "m01", n + "A");
        String b = saveMenu("", a, n + "B");
        String c = saveMenu("", b, n + "C");
        // A chain three levels deep under m01 gives c the path "0,m01,a,b,".
        assertEquals("0,m01," + a + "," + b + ",", path(c));

        // Re-saving A under m02 must rewrite the paths of B and C as well.
        saveMenu(a, "m02", n + "A");
        assertEquals("0,m02,", path(a));
        assertEquals("0,m02," + a + ",", path(b));
        assertEquals("0,m02," + a + "," + b + ",", path(c));

        // a menu can be put neither under itself nor under a menu below it
        for (String parent : new String[] {a, c}) {
            assertEquals(-1, post("/sysMenu/save", "menuId", a, "parentMenuId", parent, "menuName", n + "A",
                    "menuType", "1", "menuState", "1").getIntValue("code"));
        }
        // A refused move leaves the path unchanged.
        assertEquals("0,m02,", path(a));
    }

    @Test
    public void exportedMenusAreImportedBack() throws Exception {
        loginAsAdmin();
        String n = "菜单" + System.nanoTime();
        String a = saveMenu("", "m01", n + "A");
        String b = saveMenu("", a, n + "B");
        // Exporting A also takes B, which is below it, so DATA holds two entries.
        MockHttpServletResponse r = perform(get("/sysMenu/exp").param("ids", a));
        assertEquals("application/x-download", r.getContentType());
        String data = null;
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(r.getContentAsByteArray()))) {
            assertEquals("data.txt", zip.getNextEntry().getName());
            data = StreamUtils.copyToString(zip, StandardCharsets.UTF_8);
        }
        assertEquals(2, JSON.parseObject(data).getJSONArray("DATA").size());
        assertEquals(0, post("/sysMenu/delete", "ids", a + "," + b).getIntValue("code"));
        assertEquals(0, count("select count(*) from SYS_MENU where MENU_ID in (?, ?)", a, b));

        String zipName = "menus" + System.nanoTime();
        // The uploaded zip name decides the folder under "update" that the cleanup below removes.
        assertEquals(0, json(multipart("/sysMenu/imp").file(new MockMultipartFile("file", zipName + ".zip",
                "application/zip", r.getContentAsByteArray()))).getIntValue("code"));
        assertEquals(n + "B", one("select MENU_NAME from SYS_MENU where MENU_ID=?", b));
        // The import restores B's row together with its path under A.
        assertEquals("0,m01," + a + ",", path(b));

        String update = wac.getServletContext().getRealPath("/") + "update";
        // The regex keeps the digits of filename="<digits>.zip", for example 123 from "123.zip",
        // which is the folder name of the export.
        String time = r.getHeader("Content-Disposition").replaceAll(".*filename=\"(\\d+)\\.zip\"", "$1");
        assertTrue(FileSystemUtils.deleteRecursively(new File(update, zipName)));
        FileSystemUtils.deleteRecursively(new File(update, time));
        // File.delete removes the "update" folder only if it is empty.
        new File(update).delete();
    }
}

/*
 * Checks the /dialog endpoints for three kinds of caller: the admin, a new user with no role, and
 * a new user whose role grants the root org and two menus. The per-instance user string serves as
 * user id, login name, role id and permission row id. Because of that, tearDown can delete every
 * row a test inserted by that one value. node() fetches an act's tree data and returns the node
 * with the given id, or null, so assertNotNull tests presence.
 */
package com.jalnovia.aigov.web.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalnovia.aigov.system.service.impl.SysOrgManager;
import com.jalnovia.aigov.system.utils.CacheUtil;
import com.jalnovia.aigov.web.WebTestBase;

import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.springframework.test.web.servlet.MvcResult;

/** The selection dialogs and the tree nodes /dialog/getData gives for each act. */
public class ViewDialogTest extends WebTestBase {
    /**
     * Ids expected in the seeded data, used as they stand.
     */
    private static final String ROOT_ORG = "4a3e2d2274524a0ab3c6c4d883f8f551";
    private static final String ADMIN_ID = "0f8b2c6d4e1a4b3c9d7e5f1a2b3c4d5e";
    private final String user = "DT" + System.nanoTime();

    @After
    public void tearDown() {
        jdbc.update("delete from SYS_USER where ID=?", user);
        jdbc.update("delete from SYS_ROLE where ROLE_ID=?", user);
        // The SYS_USER_ROLE row also has ROLE_ID set to user, so it is cleared with the permission
        // tables.
        for (String t : new String[] {"SYS_USER_ROLE", "SYS_ORG_PERMISION", "SYS_MENU_PERMISION"}) {
            jdbc.update("delete from " + t + " where ROLE_ID=?", user);
        }
    }

    /** The node of the given id in the act's tree data. */
    private JSONObject node(String id, String... params) throws Exception {
        // params alternate names and values, e.g. "act", "user", "id", ROOT_ORG.
        JSONArray nodes = JSONArray.parseArray(text(form("/dialog/getData", params)));
        for (int i = 0; i < nodes.size(); i++) {
            if (id.equals(nodes.getJSONObject(i).getString("id"))) {
                return nodes.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void getDataGivesTheNodesOfEachAct() throws Exception {
        loginAsAdmin();
        assertNotNull(node(ROOT_ORG, "act", "org"));
        // The user act marks org nodes with dept "true"; given an org id, it lists that org's
        // users.
        assertEquals("true", node(ROOT_ORG, "act", "user").getString("dept"));
        assertEquals("系统管理员", node(ADMIN_ID, "act", "user", "id", ROOT_ORG).getString("name"));
        assertEquals("true", node(ROOT_ORG, "act", "role").getString("dept"));
        // With no id the menu tree gives root node "0"; with id 0 it gives children such as m0201.
        // A value naming a menu marks that node checked.
        assertEquals("菜单列表", node("0", "act", "menu").getString("name"));
        assertNotNull(node("m0201", "act", "menu", "id", "0"));
        assertEquals("true", node("5b1d6c0e8f2a4e7c9d3b1a0f6e4c2d8a", "act", "menu", "value", "5b1d6c0e8f2a4e7c9d3b1a0f6e4c2d8a").getString("checked"));
        assertEquals("省级区划", node("610000", "act", "region").getString("name"));
    }

    @Test
    public void dialogPagesCarryTheirParameters() throws Exception {
        loginAsAdmin();
        MvcResult r = result(get("/dialog/list").param("act", "org").param("inputId", "a").param("callbackFun", "pick"));
        assertEquals("/WEB-INF/views/dialog/listC.jsp", r.getResponse().getForwardedUrl());
        // The org act forwards to listC.jsp, and unite is "Y" when not sent.
        assertEquals("Y", r.getModelAndView().getModel().get("unite"));
        r = result(get("/dialog/select").param("act", "menu").param("unite", "N"));
        Map<String, Object> m = r.getModelAndView().getModel();
        assertEquals("/WEB-INF/views/dialog/select.jsp", r.getResponse().getForwardedUrl());
        // With unite N the select page gets this chkboxType, a radio type and an empty selection.
        assertEquals(Arrays.asList(" {'Y':'', 'N':''}", "radio", ""), Arrays.asList(m.get("chkboxType"), m.get("type"), m.get("selected")));
        r = result(get("/dialog/selectView").param("viewId", "viewlist").param("nameField", "VIEW_NAME").param("APP", "x y"));
        assertEquals("/WEB-INF/views/dialog/selectView.jsp", r.getResponse().getForwardedUrl());
        // paramsStr rebuilds the extra parameters URL-encoded (the space becomes +) and leaves
        // viewId out.
        assertTrue(((String) r.getModelAndView().getModel().get("paramsStr")).contains("APP=x+y"));
        assertTrue(!((String) r.getModelAndView().getModel().get("paramsStr")).contains("viewId"));
        r = result(get("/dialog/attrUpload").param("pid", "p1"));
        assertEquals("/WEB-INF/views/common/attrUpload.jsp", r.getResponse().getForwardedUrl());
        assertEquals("p1", r.getModelAndView().getModel().get("pid"));
    }

    /** Logs in as a new user (not an administrator) whose role holds the root org and the menus m02, m0201. */
    private void loginWithRole() throws Exception {
        // The insert-select copies the admin's stored password and org, so logging in with
        // ADMIN_PASSWORD works. The same string is both ID and LOGIN_NAME.
        jdbc.update("insert into SYS_USER (ID, LOGIN_NAME, PASSWORD, USER_NAME, ORG_ID, USER_TYPE, USER_STATUS, CREATE_TIME)"
                + " select ?, ?, PASSWORD, '测试', ORG_ID, '1', '1', NOW() from SYS_USER where LOGIN_NAME=?", user, user, ADMIN);
        jdbc.update("insert into SYS_ROLE (ROLE_ID, ROLE_NAME, ROLE_STATUS) values (?, '测试', '1')", user);
        jdbc.update("insert into SYS_USER_ROLE (ID, USER_ID, ROLE_ID) values (?, ?, ?)", user, user, user);
        jdbc.update("insert into SYS_ORG_PERMISION (ID, ORG_ID, ROLE_ID) values (?, ?, ?)", user, ROOT_ORG, user);
        // The two permission rows need distinct ids, hence the suffixes a and b.
        jdbc.update("insert into SYS_MENU_PERMISION (ID, MENU_ID, ROLE_ID) values (?, 'm02', ?), (?, 'm0201', ?)", user + "a", user, user + "b", user);
        // A redirect to / means the login succeeded.
        assertEquals("/", login(user, ADMIN_PASSWORD).getRedirectedUrl());
    }

    @Test
    public void userWithoutRightsGetsNoAppsOrMenus() throws Exception {
        jdbc.update("insert into SYS_USER (ID, LOGIN_NAME, PASSWORD, USER_NAME, ORG_ID, USER_TYPE, USER_STATUS, CREATE_TIME)"
                + " select ?, ?, PASSWORD, '测试', ORG_ID, '1', '1', NOW() from SYS_USER where LOGIN_NAME=?", user, user, ADMIN);
        login(user, ADMIN_PASSWORD);
        // With no role the menu tree holds only its root node.
        assertEquals(1, JSONArray.parseArray(text(form("/dialog/getData", "act", "menu"))).size()); // the root alone
        jdbc.update("insert into SYS_ROLE (ROLE_ID, ROLE_NAME, ROLE_STATUS) values (?, '测试', '1')", user);
        jdbc.update("insert into SYS_USER_ROLE (ID, USER_ID, ROLE_ID) values (?, ?, ?)", user, user, user);
        // This login comes after the role rows exist. The role grants no menus, so the children of
        // 0 are empty.
        login(user, ADMIN_PASSWORD);
        assertEquals("[]", text(form("/dialog/getData", "act", "menu", "id", "0")));
    }

    @Test
    public void userTreeKeepsOrgsWhoseUsersSitBelowAndSkipsOrgsThatAreGone() throws Exception {
        loginAsAdmin();
        // upper sits under the root org and lower under upper; the new user belongs to lower.
        String code = "UT" + System.nanoTime(), upper = code + "P", lower = code + "C";
        for (String[] o : new String[][] {{upper, ROOT_ORG}, {lower, upper}}) {
            jdbc.update("insert into SYS_ORG (ORG_ID, ORG_CODE, ORG_NAME, PARENT_ORG_ID, ORG_ORDER) values (?, ?, ?, ?, '1')", o[0], o[0], o[0], o[1]);
        }
        jdbc.update("insert into SYS_USER (ID, LOGIN_NAME, PASSWORD, USER_NAME, ORG_ID, USER_TYPE, USER_STATUS, CREATE_TIME)"
                + " select ?, ?, PASSWORD, '测试', ?, '1', '1', NOW() from SYS_USER where LOGIN_NAME=?", user, user, lower, ADMIN);
        try {
            // upper has no users of its own but stays in the tree because a user sits in its
            // child.
            assertNotNull(node(upper, "act", "user", "id", ROOT_ORG));
            login(user, ADMIN_PASSWORD);
            // The cache entry is removed as well, so the tree no longer finds lower. The admin
            // must still be listed rather than the tree breaking on the missing org.
            jdbc.update("delete from SYS_ORG where ORG_ID=?", lower); // the user's own org is gone
            new CacheUtil(SysOrgManager.CACHE_KEY).remove(lower);
            assertNotNull(node(ADMIN_ID, "act", "user", "id", ROOT_ORG));
        } finally {
            // The orgs are removed even when an assertion fails; tearDown removes the user.
            jdbc.update("delete from SYS_ORG where ORG_ID in (?, ?)", upper, lower);
        }
    }

    @Test
    public void userWithRoleGetsTheOrgsOfTheRole() throws Exception {
        loginWithRole();
        assertNotNull(node(ROOT_ORG, "act", "org"));
    }

    @Test
    public void checkedMenuKeepsItsTarget() throws Exception {
        loginWithRole();
        JSONObject menu = node("m0201", "act", "menu", "id", "0", "value", "m0201");
        assertEquals("true", menu.getString("checked"));
        // target holds the ancestor path of the menu, each id followed by a comma.
        assertEquals("0,m02,", menu.getString("target"));
    }
}

package com.jalnovia.aigov.web.system;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.jalnovia.aigov.web.WebTestBase;

import java.util.Map;

import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * Helpers for the system administration tests: form posts answered with JSON, and the model of a page.
 */
public abstract class SysAdminTestBase extends WebTestBase {
    /**
     * The organisation that new users are placed in; the edit forms are expected to default to it.
     */
    public static final String ROOT_ORG = "4a3e2d2274524a0ab3c6c4d883f8f551";

    /**
     * Parameters are given as name, value pairs and sent as a form. The reply is parsed as a JSON
     * object.
     */
    protected JSONObject post(String url, String... params) throws Exception {
        return json(form(url, params));
    }

    /** Opens the page, checks that it forwards to the view and returns the model. */
    protected Map<String, Object> page(String url, String view) throws Exception {
        MvcResult r = result(MockMvcRequestBuilders.get(url));
        // Fails unless the handler forwards to the view's JSP, e.g. "sysRole/edit" to
        // /WEB-INF/views/sysRole/edit.jsp.
        assertEquals("/WEB-INF/views/" + view + ".jsp", r.getResponse().getForwardedUrl());
        return r.getModelAndView().getModel();
    }

    /** Saves a new user through the user form as the logged-in administrator; returns its id. */
    protected String saveUser(String loginName, String password, String roleIds) throws Exception {
        assertEquals(0, post("/sysUser/save", "id", "", "loginName", loginName, "password", password,
                "userName", loginName, "orgId", ROOT_ORG, "selRoleIds", roleIds).getIntValue("code"));
        // Login names are stored upper-cased, so the lookup uses the upper-case form.
        return one("select ID from SYS_USER where LOGIN_NAME=?", loginName.toUpperCase());
    }

    protected String newRole(String name) {
        // Inserted straight into the table, bypassing the role form. The nanoTime suffix keeps ids
        // apart between calls.
        String id = "r" + System.nanoTime();
        jdbc.update("insert into SYS_ROLE (ROLE_ID, ROLE_NAME, ROLE_STATUS) values (?, ?, '1')", id, name);
        return id;
    }

    /** A two-digit province code that no region uses yet. */
    protected String freeProvince() {
        // Tries 10 to 99 in turn. A code counts as used when any region code starts with it, e.g.
        // "61" for 610000.
        for (int p = 10; p < 100; p++) {
            if (count("select count(*) from SYS_REGION where REGION_CODE like ?", p + "%") == 0) {
                return String.valueOf(p);
            }
        }
        throw new IllegalStateException("no free province code");
    }

    /**
     * queryForObject throws unless exactly one row comes back, so callers also assert that the row
     * is unique.
     */
    protected String one(String sql, Object... args) {
        return jdbc.queryForObject(sql, String.class, args);
    }

    protected int count(String sql, Object... args) {
        return jdbc.queryForObject(sql, Integer.class, args);
    }
}

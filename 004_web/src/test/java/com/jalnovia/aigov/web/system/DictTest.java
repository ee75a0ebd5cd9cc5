/*
 * Exercises the dictionary admin endpoints as an admin. Entries saved over HTTP are checked in the
 * SysDictManager cache, then in a paged select, a single find, the edit form, an update, a cache
 * reload and a delete. Every row is written under a dictId made unique by nanoTime, so rows from
 * other runs are never matched. The second test deletes its rows and reloads the cache in a
 * finally block, so a failed assertion still leaves the table as it was.
 */
package com.jalnovia.aigov.web.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalnovia.aigov.system.service.impl.SysDictManager;
import com.jalnovia.aigov.web.WebTestBase;

import org.junit.Before;
import org.junit.Test;

public class DictTest extends WebTestBase {
    /**
     * JUnit 4 builds a new instance for each test method, so each test gets its own dictId.
     */
    private final String dictId = "T" + System.nanoTime();

    /**
     * Runs before each test so that every request carries an admin session.
     */
    @Before
    public void login() throws Exception {
        loginAsAdmin();
    }

    /**
     * Sends no id, so each call adds a new entry of type "1" under this test's dictId. Returns the
     * parsed reply, whose code is 0 on success and -1 for a key already present, as the tests
     * check.
     */
    private JSONObject save(String key, String value, int orderNo) throws Exception {
        return json(post("/sys/dict/update").param("dictId", dictId).param("dictType", "1").param("dictKey", key)
                .param("dictValue", value).param("orderNo", String.valueOf(orderNo)));
    }

    @Test
    public void savedDictionaryIsSelectedPagedAndServedByTheManager() throws Exception {
        assertEquals(0, save("M", "男", 1).getIntValue("code"));
        assertEquals(0, save("F", "女", 2).getIntValue("code"));
        // The saves already reach the manager's cache, which lists M before F, the same order as
        // their orderNo values 1 and 2.
        assertEquals("{\"M\":\"男\",\"F\":\"女\"}", JSON.toJSONString(SysDictManager.getInstance().getDict(dictId)));

        // Sorts by ORDER_NO descending with one row per page, so rowCount still counts both
        // entries while results holds only F, whose orderNo is 2.
        JSONObject page = json(post("/sys/dict/select").param("dictId", dictId).param("orderBy", "ORDER_NO")
                .param("asc", "false").param("pageSize", "1")).getJSONObject("data");
        assertEquals(2, page.getJSONObject("page").getIntValue("rowCount"));
        assertEquals(1, page.getJSONArray("results").size());
        JSONObject first = page.getJSONArray("results").getJSONObject(0);
        assertEquals("F", first.getString("dictKey"));

        // The id taken from the page row is the key that find, toEdit and the update below all
        // use.
        assertEquals("女", json(post("/sys/dict/find").param("id", first.getString("id")))
                .getJSONObject("data").getString("dictValue"));
        assertEquals("/WEB-INF/views/sys/dict/dict_edit.jsp",
                perform(get("/sys/dict/toEdit").param("id", first.getString("id"))).getForwardedUrl());
        // Because an id is passed, the same endpoint changes F's value instead of adding a row.
        json(post("/sys/dict/update").param("id", first.getString("id")).param("dictId", dictId)
                .param("dictType", "1").param("dictKey", "F").param("dictValue", "女性").param("orderNo", "2"));
        assertEquals("女性", json(post("/sys/dict/showDict").param("dictId", dictId)).getJSONObject("data").getString("F"));
        jdbc.update("update SYS_DICT set DICT_VALUE=null where DICT_ID=? and DICT_KEY='M'", dictId); // an empty value
        // The reload must still answer code 0 after M's value has been set to null directly in the
        // table.
        assertEquals(0, json(post("/sys/dict/flushCache")).getIntValue("code"));

        // List.toString gives a form such as "[1, 2]". Stripping the brackets and spaces leaves
        // "1,2", the comma-separated form that delete takes.
        String ids = jdbc.queryForList("select ID from SYS_DICT where DICT_ID=?", String.class, dictId)
                .toString().replaceAll("[\\[\\] ]", "");
        assertEquals(0, json(post("/sys/dict/delete").param("ids", ids)).getIntValue("code"));
        // After the delete, the manager returns an empty map for this dictId rather than the old
        // entries.
        assertTrue(SysDictManager.getInstance().getDict(dictId).isEmpty());
    }

    @Test
    public void duplicateKeyIsRefusedAndAnUnsafeOrderFallsBackToTheDefault() throws Exception {
        // A has orderNo 2 and B has orderNo 1, so ordering by ORDER_NO can be told apart from
        // ordering by key.
        save("A", "1", 2);
        save("B", "2", 1);
        try {
            JSONObject again = save("A", "3", 3);
            assertEquals(-1, again.getIntValue("code"));
            assertEquals("字典已存在！", again.getString("message"));
            // DICT_ID, ORDER_NO instead of the injected clause
            JSONObject page = json(post("/sys/dict/select").param("dictId", dictId)
                    .param("orderBy", "ORDER_NO desc,(select 1)")).getJSONObject("data");
            // The fallback sorts ascending by ORDER_NO, so B (1) comes first. Had "desc" been
            // applied, A would lead.
            assertEquals("B", page.getJSONArray("results").getJSONObject(0).getString("dictKey"));
            assertEquals(2, page.getJSONArray("results").size());
        } finally {
            jdbc.update("delete from SYS_DICT where DICT_ID=?", dictId);
            json(post("/sys/dict/flushCache"));
        }
    }
}

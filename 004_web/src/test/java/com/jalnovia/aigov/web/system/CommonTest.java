/*
 * Tests the tree and helper endpoints under /common, with organisations and regions inserted
 * straight into the database. The org helper adds one SYS_ORG row and returns its id; the region
 * test adds and deletes its own rows under a province code from freeProvince.
 */
package com.jalnovia.aigov.web.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;

public class CommonTest extends SysAdminTestBase {

    private String org(String parentId, String type, String regionId) {
        // The nanoTime id doubles as the code and is part of the name, keeping rows unique across
        // calls.
        String id = "o" + System.nanoTime();
        jdbc.update("insert into SYS_ORG (ORG_ID, ORG_CODE, ORG_NAME, ORG_TYPE, REGION_ID, PARENT_ORG_ID) values (?, ?, ?, ?, ?, ?)",
                id, id, "机构" + id, type, regionId, parentId);
        return id;
    }

    @Test
    public void selectOrgChildGivesTheChildrenOfEachParent() throws Exception {
        loginAsAdmin();
        String a = org(ROOT_ORG, "1", "610000");
        String b = org(ROOT_ORG, "1", "610000");
        String a1 = org(a, "2", "610000");
        // b1 is type 1 with no children while a1 is type 2, so the isParent values below follow
        // the org type, not whether children exist.
        String b1 = org(b, "1", "610000");
        JSONArray ofA = JSON.parseArray(text(get("/common/ztree/selectOrgChild/" + a)));
        assertEquals(1, ofA.size());
        assertEquals(a1, ofA.getJSONObject(0).getString("id"));
        assertEquals(false, ofA.getJSONObject(0).getBooleanValue("isParent"));
        JSONArray ofB = JSON.parseArray(text(get("/common/ztree/selectOrgChild/" + b)));
        assertEquals(b1, ofB.getJSONObject(0).getString("id"));
        assertEquals(true, ofB.getJSONObject(0).getBooleanValue("isParent"));
    }

    @Test
    public void regionTreeWithOrgsListsTheOrgsOfTheRegion() throws Exception {
        loginAsAdmin();
        String p = freeProvince();
        // A province p0000 and one city p0100 under it.
        jdbc.update("insert into SYS_REGION (REGION_CODE, REGION_NAME, REGION_LEVEL, PARENT_ID) values (?, '省', 1, '0'), (?, '市', 2, ?)",
                p + "0000", p + "0100", p + "0000");
        String org = org(null, "1", p + "0000");
        JSONArray nodes = JSON.parseArray(text(get("/common/ztree/selectRegionChild/" + p + "0000/true")));
        // With the true flag the region's org comes first, then the child region.
        assertEquals(Arrays.asList(org, p + "0100"), Arrays.asList(nodes.getJSONObject(0).getString("id"),
                nodes.getJSONObject(1).getString("id")));
        assertEquals("org", JSON.parseArray(text(get("/common/ztree/selectOrgsByRegionId/" + p + "0000"))).getJSONObject(0)
                .getString("data"));
        jdbc.update("delete from SYS_ORG where ORG_ID=?", org);
        jdbc.update("delete from SYS_REGION where REGION_CODE like ?", p + "%");
    }

    @Test
    public void tableColumnsAndSystemDate() throws Exception {
        loginAsAdmin();
        JSONObject cols = json(get("/common/getTableColumns/SYS_REGION"));
        // Column names come back as a plain array in data; an unknown table answers -1.
        assertTrue(cols.getJSONArray("data").contains("REGION_CODE"));
        assertEquals(-1, json(get("/common/getTableColumns/NO_SUCH_TABLE")).getIntValue("code"));
        // Formatted with yyyy, the server date must equal the local current year.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)),
                json(get("/common/getSysDate?format=yyyy")).getString("data"));
    }
}

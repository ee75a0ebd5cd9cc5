/*
 * Tests the region tree, the region forms and the JSON region API. Each test takes an unused
 * province prefix from freeProvince and builds codes below it: "0000" for the province (level 1),
 * "0100" for a city (level 2) and "0102" for a county (level 3). Each test deletes what it saved,
 * and the tree test counts rows by prefix to prove the delete worked. array() parses a raw JSON
 * array reply, and api() posts a JSON body and returns the reply's code.
 */
package com.jalnovia.aigov.web.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalnovia.aigov.system.model.SysRegion;

import java.util.Map;

import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

public class RegionTest extends SysAdminTestBase {

    private JSONArray array(String url) throws Exception {
        return JSON.parseArray(text(get(url)));
    }

    private int api(String url, String json) throws Exception {
        return json(MockMvcRequestBuilders.post(url).contentType(MediaType.APPLICATION_JSON).content(json)).getIntValue("code");
    }

    private void saveRegion(String code, int level, String pid) throws Exception {
        // The save answers with the saved region code in data.
        assertEquals(code, post("/sysRegion/save", "regionCode", code, "regionName", "区" + code,
                "regionLevel", String.valueOf(level), "orderNo", "1", "pid", pid).getString("data"));
    }

    @Test
    public void regionTreeTwoLevelsDeep() throws Exception {
        loginAsAdmin();
        String p = freeProvince();
        saveRegion(p + "0000", 1, "0");
        saveRegion(p + "0100", 2, p + "0000");
        saveRegion(p + "0102", 3, p + "0100");

        // regiontree lists the direct children of a code; pId and isParent are read as strings.
        JSONObject city = array("/api/regions/regiontree/" + p + "0000").getJSONObject(0);
        assertEquals(p + "0100", city.getString("id"));
        assertEquals(p + "0000", city.getString("pId"));
        assertEquals("true", city.getString("isParent"));
        JSONArray counties = array("/api/regions/regiontree/" + p + "0100");
        assertEquals(1, counties.size());
        assertEquals("false", counties.getJSONObject(0).getString("isParent"));
        int top = 0;
        // "-1" asks for the top level; the new province must appear there exactly once, under pId
        // "610000".
        for (Object node : array("/api/regions/regiontree/-1")) {
            JSONObject n = (JSONObject) node;
            top += n.getString("id").equals(p + "0000") && n.getString("pId").equals("610000") ? 1 : 0;
        }
        assertEquals(1, top);

        // Only the direct child city is listed, not the county below it.
        JSONArray children = array("/common/ztree/selectRegionChild/" + p + "0000/false");
        assertEquals(1, children.size());
        assertEquals(p + "0100", children.getJSONObject(0).getString("id"));

        // The ids list the county first, then the city, then the province.
        assertEquals(0, post("/sysRegion/delete", "ids", p + "0102," + p + "0100," + p + "0000").getIntValue("code"));
        assertEquals(0, count("select count(*) from SYS_REGION where REGION_CODE like ?", p + "%"));
    }

    @Test
    public void regionFormSavesNewAndStoredRegions() throws Exception {
        loginAsAdmin();
        String code = freeProvince() + "0000";
        Map<String, Object> m = page("/sysRegion/edit?pid=0", "sysRegion/edit");
        assertEquals("0", m.get("pid"));
        // The form for a new region carries no entity, only the pid.
        assertNull(m.get("entity"));
        saveRegion(code, 1, "0");
        SysRegion r = (SysRegion) page("/sysRegion/edit?id=" + code, "sysRegion/edit").get("entity");
        assertEquals("0", r.getParentId());
        // Updates through parentId with an empty pid; the stored parent must stay "0".
        post("/sysRegion/save", "regionCode", code, "regionName", "改名", "regionLevel", "1", "parentId", "0", "pid", "");
        assertEquals("改名", one("select REGION_NAME from SYS_REGION where REGION_CODE=?", code));
        assertEquals("0", one("select PARENT_ID from SYS_REGION where REGION_CODE=?", code));
        post("/sysRegion/delete", "ids", code);
    }

    @Test
    public void regionApiAddsUpdatesSearchesAndDeletes() throws Exception {
        loginAsAdmin();
        String p = freeProvince();
        assertEquals(0, api("/api/regions/add", "{\"regionCode\":\"" + p + "0000\",\"regionLevel\":1,\"parentId\":\"0\"}"));
        assertEquals(0, api("/api/regions/add", "{\"regionCode\":\"" + p + "0100\",\"regionLevel\":2,\"parentId\":\"" + p + "0000\"}"));
        assertEquals(0, api("/api/regions/update", "{\"regionCode\":\"" + p + "0100\",\"regionName\":\"市\",\"regionLevel\":2,\"parentId\":\""
                + p + "0000\"}"));

        JSONArray found = post("/sys/region/searchRegions", "regionLevel", "2", "regionCode", p + "0100").getJSONArray("data");
        assertEquals("市", found.getJSONObject(0).getString("regionName"));
        // With isIncludeSelf false only the city is returned; by default the province itself is
        // included, giving 2.
        assertEquals(1, post("/sys/region/searchChildren", "regionCode", p + "0000", "isIncludeSelf", "false")
                .getJSONArray("data").size());
        assertEquals(2, post("/sys/region/searchChildren", "regionCode", p + "0000").getJSONArray("data").size());

        String both = "[{\"regionCode\":\"" + p + "0100\"},{\"regionCode\":\"" + p + "0000\"}]";
        // The "other" action deletes nothing, so both rows remain.
        api("/api/regions/processchecked/other", both);
        assertEquals(2, count("select count(*) from SYS_REGION where REGION_CODE like ?", p + "%"));
        assertEquals(0, api("/api/regions/processchecked/delete", both));
        assertEquals(0, count("select count(*) from SYS_REGION where REGION_CODE like ?", p + "%"));
    }
}

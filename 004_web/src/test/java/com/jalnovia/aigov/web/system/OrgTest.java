/*
 * Tests organisation administration as an admin: unique org codes, the forms that build an org's
 * path from its parent, deleting an org together with its users, and the org lists filtered by
 * role and by user type. saveOrg creates orgs under ROOT_ORG with codes made unique by nanoTime
 * and returns their ids. session() builds a UserSession in memory, so SysOrgManager can be called
 * without logging in as that user. The test for blank order numbers also saves and deletes a
 * region through /sysRegion.
 */
package com.jalnovia.aigov.web.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.jalnovia.aigov.system.model.SysOrg;
import com.jalnovia.aigov.system.model.SysUser;
import com.jalnovia.aigov.system.service.impl.SysOrgManager;
import com.jalnovia.aigov.system.service.impl.SysRegionManager;
import com.jalnovia.aigov.system.web.session.UserSession;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;

public class OrgTest extends SysAdminTestBase {

    /** Saves a new org under the parent (blank order number); returns its id. */
    private String saveOrg(String parentId, String path, String orgType) throws Exception {
        // The code is both unique and the key used to find the new row. orgId "-1" matches the id
        // a fresh form carries.
        String code = "o" + System.nanoTime();
        assertEquals(0, post("/sysOrg/save", "orgId", "-1", "orgCode", code, "orgName", "机构" + code, "orgType", orgType,
                "regionId", "610000", "parentOrgId", parentId, "parentOrgids", path, "orgOrder", "").getIntValue("code"));
        return one("select ORG_ID from SYS_ORG where ORG_CODE=?", code);
    }

    @Test
    public void orgWithAUsedCodeIsRefused() throws Exception {
        loginAsAdmin();
        Map<String, Object> m = page("/sysOrg/edit?pid=610000", "sysOrg/edit");
        assertEquals("610000", m.get("regionId"));
        assertEquals("省级区划", m.get("regionName"));
        String code = "o" + System.nanoTime();
        // An empty orgId also creates a row.
        assertEquals(0, post("/sysOrg/save", "orgId", "", "orgCode", code, "orgName", "甲", "regionId", "610000")
                .getIntValue("code"));
        String id = one("select ORG_ID from SYS_ORG where ORG_CODE=?", code);
        // A second org with the same code is refused, and only one row keeps that code.
        JSONObject r = post("/sysOrg/save", "orgId", "", "orgCode", code, "orgName", "乙");
        assertEquals(-1, r.getIntValue("code"));
        assertEquals("组织机构代码已存在", r.getString("message"));
        assertEquals(1, count("select count(*) from SYS_ORG where ORG_CODE=?", code));

        // Updating the same org with its own code is accepted.
        assertEquals(0, post("/sysOrg/save", "orgId", id, "orgCode", code, "orgName", "丙").getIntValue("code"));
        assertEquals("丙", one("select ORG_NAME from SYS_ORG where ORG_ID=?", id));
        // Changing the code to "ROOT" is refused, and the stored code stays the same.
        assertEquals(-1, post("/sysOrg/save", "orgId", id, "orgCode", "ROOT").getIntValue("code"));
        assertEquals(code, one("select ORG_CODE from SYS_ORG where ORG_ID=?", id));
    }

    @Test
    public void unitFormsBuildThePathFromTheParent() throws Exception {
        loginAsAdmin();
        String parent = saveOrg(ROOT_ORG, ROOT_ORG + ",", "1");
        // The new unit form under pid has orgId "-1" and the path of the parent followed by the
        // parent's id and a comma.
        SysOrg fresh = (SysOrg) page("/sysOrg/editUnit?pid=" + parent, "sysOrg/editUnit").get("entity");
        assertEquals("-1", fresh.getOrgId());
        assertEquals(ROOT_ORG + "," + parent + ",", fresh.getParentOrgids());

        // Saved with a wrong path "stale,". The edit form must still show the path built from the
        // parent.
        String unit = saveOrg(parent, "stale,", "2");
        Map<String, Object> m = page("/sysOrg/editUnit?id=" + unit, "sysOrg/editUnit");
        assertEquals(ROOT_ORG + "," + parent + ",", ((SysOrg) m.get("entity")).getParentOrgids());
        assertEquals("机构" + one("select ORG_CODE from SYS_ORG where ORG_ID=?", parent), m.get("parentOrgName"));
        // The root org's form shows an empty path.
        assertEquals("", ((SysOrg) page("/sysOrg/editUnit?id=" + ROOT_ORG, "sysOrg/editUnit").get("entity"))
                .getParentOrgids());
    }

    @Test
    public void functionsFormOpensNewAndStoredOrgs() throws Exception {
        loginAsAdmin();
        Map<String, Object> m = page("/sysOrg/editFunctions?pid=610000", "sysOrg/editFunctions");
        assertEquals("-1", ((SysOrg) m.get("entity")).getOrgId());
        assertEquals("省级区划", m.get("regionName"));
        String org = saveOrg(ROOT_ORG, ROOT_ORG + ",", "1");
        m = page("/sysOrg/editFunctions?id=" + org, "sysOrg/editFunctions");
        assertEquals(org, ((SysOrg) m.get("entity")).getOrgId());
        assertEquals("系统管理机构", m.get("parentOrgName"));
    }

    @Test
    public void deletingAnOrgRemovesItsUsers() throws Exception {
        loginAsAdmin();
        String org = saveOrg(ROOT_ORG, ROOT_ORG + ",", "1");
        // The user id reuses the org id, which is unique, and ties the user to the new org.
        jdbc.update("insert into SYS_USER (ID, LOGIN_NAME, ORG_ID) values (?, ?, ?)", org, "U" + org, org);
        assertEquals(0, post("/sysOrg/delete", "ids", org).getIntValue("code"));
        assertEquals(0, count("select count(*) from SYS_ORG where ORG_ID=?", org));
        assertEquals(0, count("select count(*) from SYS_USER where ORG_ID=?", org));
    }

    @Test
    public void orgFilterOfAUserWithRolesRuns() throws Exception {
        loginAsAdmin();
        String parent = saveOrg(ROOT_ORG, ROOT_ORG + ",", "1");
        // Children are saved with an empty path. Only the first child is granted to the role
        // below.
        String granted = saveOrg(parent, "", "2");
        saveOrg(parent, "", "2");
        String role = newRole("机构角色");
        post("/sysRole/OrgPermition", "roleId", role, "ids", granted);
        // With a role, getOrgs returns only the granted child of the parent.
        assertEquals(Arrays.asList(granted),
                SysOrgManager.getInstance().getOrgs(session("2"), parent, Collections.singletonList(role)));
        // a user without roles is granted only the own org
        assertEquals(Arrays.asList(ROOT_ORG), SysOrgManager.getInstance().getAuthOrgs(session("2"), null));
    }

    @Test
    public void orgAndRegionListsSortBlankOrderNumbers() throws Exception {
        loginAsAdmin();
        String parent = saveOrg(ROOT_ORG, ROOT_ORG + ",", "1");
        String child = saveOrg(parent, "", "2");
        // For user type "0" with no roles, the child is listed even though its order number is
        // blank.
        assertEquals(Arrays.asList(child), SysOrgManager.getInstance().getOrgs(session("0"), parent, null));

        // Appending "0100" to an unused province prefix gives a city code below province 610000.
        String city = freeProvince() + "0100";
        post("/sysRegion/save", "regionCode", city, "regionName", "市", "regionLevel", "2", "orderNo", "", "pid", "610000");
        assertTrue(SysRegionManager.getInstance().getRegions("610000").contains(city));
        post("/sysRegion/delete", "ids", city);
    }

    /**
     * Builds a session for user "x" of the given type in org ROOT_ORG, without reading the
     * database.
     */
    private static UserSession session(String userType) {
        SysUser user = new SysUser();
        user.setId("x");
        user.setUserType(userType);
        SysOrg org = new SysOrg();
        org.setOrgId(ROOT_ORG);
        UserSession session = new UserSession();
        session.setUser(user);
        session.setOrg(org);
        return session;
    }
}

/*
 * Exercises the role administration handlers end to end while logged in as the administrator. The
 * tests cover saving a role with its users, granting menu, organization and service rights, and
 * deleting a role. Each test creates its own users and roles with nanoTime-based names, so
 * repeated runs do not collide. Requests go through the post and page helpers of SysAdminTestBase.
 * Each outcome is checked both in the returned JSON or model and directly in the tables through
 * one and count.
 */
package com.jalnovia.aigov.web.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalnovia.aigov.system.model.SysMenu;
import com.jalnovia.aigov.system.model.SysRole;
import com.jalnovia.aigov.system.model.SysRoleService;
import com.jalnovia.aigov.system.web.session.UserSession;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class RoleTest extends SysAdminTestBase {

    @Test
    public void roleIsSavedWithItsUsers() throws Exception {
        loginAsAdmin();
        // Opening the edit page without an id yields a blank entity whose defaults are status "1"
        // and the root organization.
        SysRole blank = (SysRole) page("/sysRole/edit", "sysRole/edit").get("entity");
        assertEquals("1", blank.getRoleStatus());
        assertEquals(ROOT_ORG, blank.getOrgId());
        String u1 = saveUser("u" + System.nanoTime(), "pw", "");
        String u2 = saveUser("u" + System.nanoTime(), "pw", "");
        String name = "角色" + System.nanoTime();
        // An empty roleId makes the save create a role, and selUserIds is a comma-separated list
        // of user ids. A code of 0 in the JSON answer is what each test treats as success.
        assertEquals(0, post("/sysRole/save", "roleId", "", "roleName", name, "roleStatus", "1", "orgId", ROOT_ORG,
                "selUserIds", u1 + "," + u2).getIntValue("code"));
        // The save answer carries no id, so the new role is looked up by its unique nanoTime-based
        // name.
        String role = one("select ROLE_ID from SYS_ROLE where ROLE_NAME=?", name);
        Map<String, Object> m = page("/sysRole/edit?id=" + role, "sysRole/edit");
        // The edit model carries the assigned users as one comma-separated userIds string. It is
        // compared as a set, so the order of the ids does not matter.
        assertEquals(new HashSet<String>(Arrays.asList(u1, u2)), set((String) m.get("userIds")));

        // Saving again with the existing id and only u2 must replace the user list, not add to it.
        // The single-row lookup below depends on that, because queryForObject throws when two rows
        // match.
        post("/sysRole/save", "roleId", role, "roleName", name + "改", "selUserIds", u2);
        assertEquals(name + "改", one("select ROLE_NAME from SYS_ROLE where ROLE_ID=?", role));
        assertEquals(u2, one("select USER_ID from SYS_USER_ROLE where ROLE_ID=?", role));
    }

    @Test
    public void menuRightsOfARoleAreInItsUsersSessionAfterLogin() throws Exception {
        loginAsAdmin();
        String role = newRole("菜单角色");
        // The empty entry between the commas in "m0101,,m0105" has to be dropped, so exactly two
        // menu rights remain.
        assertEquals(0, post("/sysRole/MenuPermition", "roleId", role, "ids", "m0101,,m0105").getIntValue("code"));
        // getMenuPermition answers with plain comma-separated text rather than JSON, so it is read
        // with text and split into a set.
        assertEquals(set("m0101,m0105"), set(text(form("/sysRole/getMenuPermition", "roleId", role))));
        String name = "u" + System.nanoTime();
        saveUser(name, "pw", role);

        // Clearing the cookies drops the administrator's session, so the following login builds a
        // fresh session for the new user.
        cookies.clear();
        login(name, "pw");
        // The home page model exposes the UserSession, and its menu list must hold exactly the two
        // rights granted to the user's role.
        UserSession session = (UserSession) page("/", "index").get("userSession");
        Set<String> menus = new HashSet<String>();
        for (SysMenu menu : session.getMenus()) {
            menus.add(menu.getMenuId());
        }
        assertEquals(set("m0101,m0105"), menus);
    }

    @Test
    public void orgRightsAreReplacedAndGoWithTheRole() throws Exception {
        loginAsAdmin();
        String role = newRole("机构角色");
        post("/sysRole/OrgPermition", "roleId", role, "ids", ROOT_ORG + ",x1");
        assertEquals(set(ROOT_ORG + ",x1"), set(text(form("/sysRole/getOrgPermition", "roleId", role))));
        // Posting an empty id list leaves the role with no organization rights, which shows that
        // each post replaces the previous set.
        post("/sysRole/OrgPermition", "roleId", role, "ids", "");
        assertEquals("", text(form("/sysRole/getOrgPermition", "roleId", role)));

        // One right is granted again before the delete, so the last count proves that deleting the
        // role also removes its SYS_ORG_PERMISION rows.
        post("/sysRole/OrgPermition", "roleId", role, "ids", ROOT_ORG);
        assertEquals(0, post("/sysRole/delete", "ids", role).getIntValue("code"));
        assertEquals(0, count("select count(*) from SYS_ROLE where ROLE_ID=?", role));
        assertEquals(0, count("select count(*) from SYS_ORG_PERMISION where ROLE_ID=?", role));
    }

    @Test
    public void serviceRightsAreAddedThenUpdated() throws Exception {
        loginAsAdmin();
        String role = newRole("事项角色");
        Map<String, Object> m = page("/sysRole/serviceRole?roleId=" + role, "sysRole/sysRoleService");
        assertEquals(role, ((SysRole) m.get("role")).getRoleId());
        // A role without service rights has no entity in the model, so the first save, sent with
        // an empty id, creates one.
        assertNull(m.get("entity"));
        post("/sysRole/saveServiceRole", "id", "", "roleId", role, "serviceType", "A,B");
        SysRoleService saved = (SysRoleService) page("/sysRole/serviceRole?roleId=" + role, "sysRole/sysRoleService")
                .get("entity");
        assertEquals("A,B", saved.getServiceType());
        // Sending back the saved id updates that row instead of adding one. The single-row lookup
        // below would throw if a second row existed.
        post("/sysRole/saveServiceRole", "id", saved.getId(), "roleId", role, "serviceType", "C");
        assertEquals("C", one("select SERVICE_TYPE from SYS_ROLE_SERVICE where ROLE_ID=?", role));
    }

    /**
     * Splits a comma-separated string into a set. By String.split, an empty string gives a set
     * holding one empty string.
     */
    private static Set<String> set(String csv) {
        return new HashSet<String>(Arrays.asList(csv.split(",")));
    }
}

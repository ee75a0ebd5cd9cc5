/*
 * Covers the user administration and self-service handlers. The tests create a user with roles,
 * refuse a login name already taken in any case, let a user change its own details and password,
 * let the administrator edit a user, and remove one role binding and then the user. Users are
 * created through saveUser, which looks them up by the upper-cased login name. After
 * cookies.clear(), a login as the user proves which password is stored.
 */
package com.jalnovia.aigov.web.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.jalnovia.aigov.system.model.SysUser;

import java.util.Map;

import org.junit.Test;

public class SysUserTest extends SysAdminTestBase {

    @Test
    public void savedUserLogsInAndSeesItsRoles() throws Exception {
        loginAsAdmin();
        // An empty id with pid opens a blank user placed in that organization. readonly is absent
        // for a new user and is set to "readonly" when an existing user is edited, as a later test
        // checks.
        Map<String, Object> m = page("/sysUser/edit?id=&pid=" + ROOT_ORG, "sysUser/edit");
        assertEquals(ROOT_ORG, ((SysUser) m.get("entity")).getOrgId());
        assertEquals("系统管理机构", m.get("orgName"));
        assertNull(m.get("readonly"));
        String roleName = "角色" + System.nanoTime();
        String role = newRole(roleName);
        String name = "u" + System.nanoTime();
        String id = saveUser(name, "pw1", role);
        Map<String, Object> row = jdbc.queryForMap("select * from SYS_USER where ID=?", id);
        // Login names are stored upper-cased, and a user made through this form gets user type
        // "2".
        assertEquals(name.toUpperCase(), row.get("LOGIN_NAME"));
        assertEquals("2", row.get("USER_TYPE"));
        // The stored password is 56 characters long, so the three-character "pw1" is not kept as
        // entered.
        assertEquals(56, ((String) row.get("PASSWORD")).length());
        assertEquals(role, one("select ROLE_ID from SYS_USER_ROLE where USER_ID=?", id));

        cookies.clear();
        // A successful login redirects to the root path.
        assertEquals("/", login(name, "pw1").getRedirectedUrl());
        m = page("/sysUser/modifyUserInfo", "sysUser/modifyUserInfo");
        assertEquals(id, ((SysUser) m.get("entity")).getId());
        // For the logged-in user, roles holds the role names and roleIds the role ids. With one
        // role, each is just that single value.
        assertEquals(roleName, m.get("roles"));
        assertEquals(role, m.get("roleIds"));
    }

    @Test
    public void usedLoginNameIsRefusedWhateverItsCase() throws Exception {
        loginAsAdmin();
        String name = "u" + System.nanoTime();
        saveUser(name, "pw1", "");
        // The upper-cased copy of an existing name is refused with code -1, so the uniqueness
        // check ignores case. The count afterwards shows no second row was written.
        JSONObject r = post("/sysUser/save", "id", "", "loginName", name.toUpperCase(), "password", "pw2");
        assertEquals(-1, r.getIntValue("code"));
        assertEquals("该登录名已被其他人使用！", r.getString("message"));
        assertEquals(1, count("select count(*) from SYS_USER where LOGIN_NAME=?", name.toUpperCase()));
    }

    @Test
    public void userChangesOwnDetailsAndPassword() throws Exception {
        loginAsAdmin();
        String name = "u" + System.nanoTime();
        String id = saveUser(name, "pw1", "");
        String hash = one("select PASSWORD from SYS_USER where ID=?", id);
        cookies.clear();
        login(name, "pw1");
        // An empty password in saveNormal keeps the stored password, while the name and phone
        // change. UPDATE_USER_ID becomes the user's own id, because the user is the one logged in.
        assertEquals(0, post("/sysUser/saveNormal", "id", id, "userName", "新名字", "phone", "123",
                "password", "").getIntValue("code"));
        Map<String, Object> row = jdbc.queryForMap("select * from SYS_USER where ID=?", id);
        assertEquals("新名字", row.get("USER_NAME"));
        assertEquals("123", row.get("PHONE"));
        assertEquals(hash, row.get("PASSWORD"));
        assertEquals(id, row.get("UPDATE_USER_ID"));

        // A non-empty password replaces the stored one, which the later login with pw2 proves.
        post("/sysUser/saveNormal", "id", id, "userName", "新名字", "password", "pw2");
        cookies.clear();
        assertEquals("/", login(name, "pw2").getRedirectedUrl());
    }

    @Test
    public void editedUserKeepsItsPasswordAndGetsTheNewRoles() throws Exception {
        loginAsAdmin();
        String r1 = newRole("r1");
        String r2 = newRole("r2");
        String name = "u" + System.nanoTime();
        String id = saveUser(name, "pw1", r1);
        Map<String, Object> m = page("/sysUser/edit?id=" + id, "sysUser/edit");
        SysUser u = (SysUser) m.get("entity");
        assertEquals("readonly", m.get("readonly"));
        assertEquals(r1, m.get("roleIds"));
        // The form sends back the stored password value exactly as the entity returned it. The
        // save must keep that value rather than treat it as a new password, which the unchanged
        // column and the pw1 login confirm.
        assertEquals(0, post("/sysUser/save", "id", id, "loginName", u.getLoginName(), "password", u.getPassword(),
                "userName", "改名", "orgId", ROOT_ORG, "selRoleIds", r2).getIntValue("code"));
        assertEquals(u.getPassword(), one("select PASSWORD from SYS_USER where ID=?", id));
        assertEquals("改名", one("select USER_NAME from SYS_USER where ID=?", id));
        // The new role list replaces r1, so r2 is the only binding left.
        assertEquals(r2, one("select ROLE_ID from SYS_USER_ROLE where USER_ID=?", id));
        cookies.clear();
        assertEquals("/", login(name, "pw1").getRedirectedUrl());
    }

    @Test
    public void delBindRemovesOneRoleAndDeleteRemovesTheUser() throws Exception {
        loginAsAdmin();
        String r1 = newRole("r1");
        String r2 = newRole("r2");
        String id = saveUser("u" + System.nanoTime(), "pw1", r1 + "," + r2);
        // delBind takes the role id in type and removes only that binding, leaving r2 as the
        // user's sole role row.
        assertEquals(0, post("/sysUser/delBind", "userId", id, "type", r1).getIntValue("code"));
        assertEquals(r2, one("select ROLE_ID from SYS_USER_ROLE where USER_ID=?", id));
        assertEquals(0, post("/sysUser/delete", "ids", id).getIntValue("code"));
        assertEquals(0, count("select count(*) from SYS_USER where ID=?", id));
    }
}

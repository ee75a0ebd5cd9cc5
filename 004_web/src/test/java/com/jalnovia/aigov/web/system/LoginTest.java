/*
 * Drives the login flow through MockMvc: the captcha check, wrong passwords, the remember-me
 * cookie and the same value passed as the "cardiopalmus" parameter. It also covers the session
 * filter, the operation log written for a remarked handler, and logout. The tests clear the
 * cookies map to send a request without the earlier session. The UserSessionManager cache is keyed
 * by the admin's id.
 */
package com.jalnovia.aigov.web.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.jalnovia.aigov.system.web.session.UserSessionManager;
import com.jalnovia.aigov.web.WebTestBase;

import javax.servlet.http.Cookie;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

public class LoginTest extends WebTestBase {
    /**
     * The admin user's id. The remember-me value begins with it followed by "-", and the session
     * cache is keyed by it.
     */
    private static final String ADMIN_ID = "0f8b2c6d4e1a4b3c9d7e5f1a2b3c4d5e";

    @Test
    public void loginWithRightCaptchaOpensTheHomePage() throws Exception {
        // A good login redirects to "/" and sets a remember-me cookie tied to the admin id.
        MockHttpServletResponse r = login(ADMIN, ADMIN_PASSWORD);
        assertEquals("/", r.getRedirectedUrl());
        assertTrue(cookies.get("remember-me").getValue().startsWith("0f8b2c6d4e1a4b3c9d7e5f1a2b3c4d5e-"));
        r = perform(get("/"));
        assertEquals("/WEB-INF/views/index.jsp", r.getForwardedUrl());
    }

    @Test
    public void wrongCaptchaOrPasswordShowsTheLoginPageAgain() throws Exception {
        // A captcha is issued first so that a code exists to compare against; the fixed answer
        // given here is expected not to match.
        captcha();
        MockHttpServletResponse r = perform(post("/login").param("loginName", ADMIN)
                .param("password", ADMIN_PASSWORD).param("captcha", "0000"));
        assertEquals("/WEB-INF/views/login.jsp", r.getForwardedUrl());
        assertNull(cookies.get("remember-me"));
        // Even without a password, a wrong captcha is the reason reported.
        assertEquals("验证码错误, 请重试.", mvc.perform(post("/login").param("loginName", ADMIN)
                .param("captcha", "x")).andReturn().getModelAndView().getModel().get("message"));

        // Holds the code of a freshly issued captcha, so only the password is wrong in the next
        // request.
        String code = captcha();
        assertEquals("用户或密码错误, 请重试.", page(post("/login").param("loginName", ADMIN)
                .param("password", "wrong").param("captcha", code)).getModel().get("message"));
        // a captcha is used once
        assertEquals("验证码错误, 请重试.", page(post("/login").param("loginName", ADMIN)
                .param("password", ADMIN_PASSWORD).param("captcha", code)).getModel().get("message"));
    }

    @Test
    public void wrongPasswordLeavesNoSession() throws Exception {
        // After a failed login, "/" still redirects to the login page.
        login(ADMIN, "wrong");
        assertEquals("/login", perform(get("/")).getRedirectedUrl());
    }

    @Test
    public void rememberMeCookieOrParameterOpensOnlyTheSessionItWasGivenFor() throws Exception {
        loginAsAdmin();
        Cookie rememberMe = cookies.get("remember-me");
        cookies.clear(); // the browser was closed
        // The cookie alone, with no session cookies kept, opens the home page again.
        assertEquals("/WEB-INF/views/index.jsp", perform(get("/").cookie(rememberMe)).getForwardedUrl());
        cookies.clear();
        UserSessionManager.getInstance().removeCache(ADMIN_ID); // rebuilt while its session lives
        // The cookie still works after the cached entry for the admin has been removed.
        assertEquals("/WEB-INF/views/index.jsp", perform(get("/").cookie(rememberMe)).getForwardedUrl());
        cookies.clear();
        // The right id prefix with a wrong suffix is refused.
        assertEquals("/login", perform(get("/").cookie(new Cookie("remember-me", ADMIN_ID + "-forged"))).getRedirectedUrl());
        cookies.clear();
        // The bare id as the parameter is refused; only the full cookie value, tried next, opens
        // the page.
        assertEquals("/login", perform(get("/").param("cardiopalmus", ADMIN_ID)).getRedirectedUrl());
        cookies.clear();
        assertEquals("/WEB-INF/views/index.jsp", perform(get("/").param("cardiopalmus", rememberMe.getValue())).getForwardedUrl());
    }

    @Test
    public void pagesBehindTheFilterNeedASession() throws Exception {
        assertEquals("/login", perform(get("/sysUser/modifyUserInfo")).getRedirectedUrl());
        // Paths under /view/list/ are also behind the filter.
        assertEquals("/login", perform(get("/view/list/static/")).getRedirectedUrl());
        // Even with an empty entry between two commas in the list, /sysUser/modifyUserInfo must
        // stay behind the filter.
        System.setProperty("NOT_FILTER_WEB_PATH", "/login,,/captcha");
        try {
            assertEquals("/login", perform(get("/sysUser/modifyUserInfo")).getRedirectedUrl());
        } finally {
            // Cleared in finally so that the property cannot reach other tests.
            System.clearProperty("NOT_FILTER_WEB_PATH");
        }
        loginAsAdmin();
        MockHttpServletResponse r = perform(get("/sysUser/modifyUserInfo"));
        assertEquals("/WEB-INF/views/sysUser/modifyUserInfo.jsp", r.getForwardedUrl());
    }

    @Test
    public void remarksHandlerWritesTheOperationLog() throws Exception {
        loginAsAdmin();
        String marker = "log" + System.nanoTime();
        // The password parameter must appear masked as ****** in the stored parameters.
        perform(get("/common/getSysDate").param("marker", marker).param("password", "secret"));
        String sql = "select count(*) from SYS_LOG where REQUEST_URI='/common/getSysDate' and OPER_INFO='获取系统当前时间'"
                + " and USER_NAME='系统管理员' and IS_SUCCESS='1' and REQUEST_PARAMS like ?";
        int rows = 0;
        // Polls up to 50 times, 100 ms apart (about 5 seconds), since the test allows for the row
        // appearing after the response has returned.
        for (int i = 0; i < 50 && rows == 0; i++) {
            Thread.sleep(100);
            // The "&" before and after the marker ties the match to this request's parameter
            // string.
            rows = jdbc.queryForObject(sql, Integer.class, "%marker=" + marker + "&password=******&%");
        }
        assertEquals(1, rows);
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        loginAsAdmin();
        // Login puts an entry for the admin id into the session cache.
        assertNotNull(UserSessionManager.getInstance().getCache("0f8b2c6d4e1a4b3c9d7e5f1a2b3c4d5e"));
        assertEquals("/login", perform(get("/logout")).getRedirectedUrl());
        // Logout removes both the remember-me cookie and the cached session.
        assertNull(cookies.get("remember-me"));
        assertNull(UserSessionManager.getInstance().getCache("0f8b2c6d4e1a4b3c9d7e5f1a2b3c4d5e"));
        assertEquals("/login", perform(get("/")).getRedirectedUrl());
    }
}

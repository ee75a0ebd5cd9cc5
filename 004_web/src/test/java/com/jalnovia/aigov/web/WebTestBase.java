/*
 * Base for integration tests that drive the web layer through MockMvc. setUpMvc runs before each
 * test and wraps the application in the Shiro filter and UserSessionFilter. Every request helper
 * funnels through result(), which sends the cookies gathered so far and records those the response
 * sets. The cookie map lives on the test instance, and JUnit creates one instance per test method,
 * so each test starts without a session. captcha() must run before a login post, because the code
 * it returns is read from the server-side session named by the JSESSIONID cookie.
 */
package com.jalnovia.aigov.web;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalnovia.aigov.system.web.session.UserSessionFilter;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.http.Cookie;

import org.apache.shiro.session.mgt.eis.SessionDAO;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.ModelAndView;

/**
 * Runs requests through the assembled application (both Spring contexts, the Shiro filter and
 * UserSessionFilter) against the services script's MariaDB and Redis, keeping cookies like a browser.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("src/main/webapp")
@ContextHierarchy({
    // The first context becomes the parent and the MVC context its child, so controllers can see
    // the parent's beans.
    @ContextConfiguration("classpath:spring/applicationContext.xml"),
    @ContextConfiguration("classpath:spring/spring-mvc.xml") })
public abstract class WebTestBase {
    // Credentials that loginAsAdmin posts; they must match an account in the test database.
    public static final String ADMIN = "ADMIN";
    public static final String ADMIN_PASSWORD = "admin123";

    @Autowired
    protected WebApplicationContext wac;
    @Autowired
    protected JdbcTemplate jdbc;
    // Used only by captcha() to read the server-side session directly.
    @Autowired
    private SessionDAO sessionDAO;

    protected MockMvc mvc;
    // Keyed by name, so a later cookie with the same name replaces the earlier one; insertion
    // order is kept when they are sent back.
    protected final Map<String, Cookie> cookies = new LinkedHashMap<String, Cookie>();

    @Before
    public void setUpMvc() throws Exception {
        // The filter bean from the context, looked up by name.
        Filter shiroFilter = (Filter) wac.getBean("shiroFilter");
        // as web.xml does (targetFilterLifecycle): Shiro's sessions then know the servlet context
        shiroFilter.init(new MockFilterConfig(wac.getServletContext(), "shiroFilter"));
        // Filters run in the order given, so Shiro has set up its subject and session before
        // UserSessionFilter sees the request.
        mvc = MockMvcBuilders.webAppContextSetup(wac).addFilters(shiroFilter, new UserSessionFilter()).build();
    }

    /** Performs the request with the cookies collected so far and keeps the ones it sets. */
    protected MvcResult result(MockHttpServletRequestBuilder request) throws Exception {
        // With no cookies yet, for example on a test's first request, nothing is attached.
        if (!cookies.isEmpty()) {
            request.cookie(cookies.values().toArray(new Cookie[0]));
        }
        MvcResult result = mvc.perform(request).andReturn();
        for (Cookie c : result.getResponse().getCookies()) {
            // A max age of 0 is the servlet convention for deleting a cookie, so the cookie is
            // dropped as a browser would; any other value stores or replaces it.
            if (c.getMaxAge() == 0) {
                cookies.remove(c.getName());
            } else {
                cookies.put(c.getName(), c);
            }
        }
        return result;
    }

    // Same as result but returns only the response.
    protected MockHttpServletResponse perform(MockHttpServletRequestBuilder request) throws Exception {
        return result(request).getResponse();
    }

    // Null when the handler wrote the response itself and produced no view.
    protected ModelAndView page(MockHttpServletRequestBuilder request) throws Exception {
        return result(request).getModelAndView();
    }

    /** The answer's text, read as UTF-8. */
    protected String text(MockHttpServletRequestBuilder request) throws Exception {
        // Decoded as UTF-8 whatever charset the response declares, so Chinese messages compare
        // correctly.
        return perform(request).getContentAsString(StandardCharsets.UTF_8);
    }

    /** The answer parsed as a JSON object (null when it is empty). */
    protected JSONObject json(MockHttpServletRequestBuilder request) throws Exception {
        return JSON.parseObject(text(request));
    }

    /** A POST of the name/value pairs. */
    protected MockHttpServletRequestBuilder form(String url, String... nameValuePairs) {
        // Values are sent as request parameters of a POST.
        MockHttpServletRequestBuilder request = post(url);
        // Read two at a time: form("/x", "a", "1", "b", "2") gives a=1 and b=2. An odd count fails
        // at the last name with an index error.
        for (int i = 0; i < nameValuePairs.length; i += 2) {
            request.param(nameValuePairs[i], nameValuePairs[i + 1]);
        }
        return request;
    }

    /** Loads the captcha and returns the code it put into the session. */
    protected String captcha() throws Exception {
        // Requesting the captcha also creates the session, and result() stores its JSESSIONID
        // cookie.
        perform(get("/captcha"));
        // Fails with a NullPointerException if the captcha request set no JSESSIONID cookie.
        String sessionId = cookies.get("JSESSIONID").getValue();
        // Reads the attribute "checkCode" from the session as the SessionDAO stores it.
        return (String) sessionDAO.readSession(sessionId).getAttribute("checkCode");
    }

    // Sends the session cookie from captcha() together with the name, password and code; the
    // response is returned so tests can check it.
    protected MockHttpServletResponse login(String loginName, String password) throws Exception {
        String code = captcha();
        // The captcha code is sent in lower case.
        return perform(post("/login").param("loginName", loginName).param("password", password)
                .param("captcha", code.toLowerCase()));
    }

    protected void loginAsAdmin() throws Exception {
        // The login response is not checked, so later requests show any failure.
        login(ADMIN, ADMIN_PASSWORD);
    }
}

/*
 * Checks, as an admin, that each service configuration page forwards to its JSP. It then clears
 * the cookies and checks that the 404 and 500 error pages open without a session.
 */
package com.jalnovia.aigov.web.system;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.jalnovia.aigov.web.WebTestBase;

import org.junit.Test;

public class PagesTest extends WebTestBase {

    @Test
    public void serviceAndErrorPagesOpen() throws Exception {
        loginAsAdmin();
        for (String page : new String[] {"logList", "config", "addConfig", "grabData", "grabDetails"}) {
            assertEquals("/WEB-INF/views/serviceConfig/" + page + ".jsp", perform(get("/serviceInfo/" + page)).getForwardedUrl());
        }
        // Drops the session so the error pages are checked without a login.
        cookies.clear();
        assertEquals("/WEB-INF/views/error/404.jsp", perform(get("/error/404")).getForwardedUrl());
        assertEquals("/WEB-INF/views/error/500.jsp", perform(get("/error/500")).getForwardedUrl());
    }
}

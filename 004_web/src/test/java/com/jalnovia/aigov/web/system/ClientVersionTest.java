/*
 * Exercises the client version endpoints through MockMvc. Each test starts from one Android
 * version uploaded with an .apk, and cleanup removes its rows, flushes the cache and deletes the
 * stored file. The checks cover lookup and download, refusing a new version without a file, and a
 * modification that stays hidden behind the cache until flushCache.
 */
package com.jalnovia.aigov.web.system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSONObject;
import com.jalnovia.aigov.system.model.ClientVersion;
import com.jalnovia.aigov.system.utils.AppPropertyUtil;
import com.jalnovia.aigov.web.WebTestBase;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockMultipartFile;

public class ClientVersionTest extends WebTestBase {
    /**
     * A unique app name keeps rows and files from other runs out of the queries by app_name.
     */
    private final String app = "app" + System.nanoTime();
    private final byte[] apk = app.getBytes(StandardCharsets.UTF_8);
    /**
     * Where the uploaded .apk is expected to land; the same path is also posted as downloadUrl and
     * removed after each test.
     */
    private final File saved = new File(AppPropertyUtil.getProperty("FILE_SAVE_BASE_PATH"), "client/" + app + ".apk");

    @Before
    public void saveOne() throws Exception {
        loginAsAdmin();
        JSONObject r = json(multipart("/system/clientver/saveClient")
                .file(new MockMultipartFile("file", app + ".apk", null, apk)).param("osName", "android")
                .param("appName", app).param("latestVer", "1.0").param("requiredMinimumVer", "0.9")
                .param("downloadUrl", saved.getPath()));
        assertEquals(0, r.getIntValue("code"));
    }

    @After
    public void deleteIt() throws Exception {
        // Every row for the app, including any a test added, is removed one id at a time through
        // the delete endpoint.
        for (String id : jdbc.queryForList("select id from SYS_CLIENT_VERSION where app_name=?", String.class, app)) {
            perform(post("/system/clientver/deleteClientById").param("id", id));
        }
        // Flushed so a cached lookup of this app cannot outlive its rows.
        perform(post("/system/clientver/flushCache"));
        saved.delete();
    }

    private JSONObject find() throws Exception {
        return json(get("/system/clientver/find/android/" + app)).getJSONObject("data");
    }

    @Test
    public void savedVersionIsFoundAndDownloaded() throws Exception {
        assertEquals("1.0", find().getString("latestVer"));
        assertEquals(saved.getPath(), find().getString("downloadUrl"));
        assertArrayEquals(apk, perform(get("/system/clientver/download/android/" + app)).getContentAsByteArray());
    }

    @Test
    public void newVersionWithoutAFileIsNotSaved() throws Exception {
        // No id and no file part: the save is refused with -1 and no ios row is written.
        assertEquals(-1, json(post("/system/clientver/saveClient").param("osName", "ios").param("appName", app)
                .param("latestVer", "1.0")).getIntValue("code"));
        assertEquals(0, (int) jdbc.queryForObject("select count(*) from SYS_CLIENT_VERSION where app_name=? and os_name='ios'",
                Integer.class, app));
    }

    @Test
    public void versionIsModifiedAndTheCacheFlushed() throws Exception {
        String id = jdbc.queryForObject("select id from SYS_CLIENT_VERSION where app_name=?", String.class, app);
        ClientVersion client = (ClientVersion) result(get("/system/clientver/modifyClient").param("id", id))
                .getRequest().getAttribute("client");
        assertEquals(app, client.getAppName());
        // Fills the cache with version 1.0 before the change.
        find(); // cached
        // Saving with an id modifies the row without a new file and answers exactly {"code":0}.
        assertEquals("{\"code\":0}", text(post("/system/clientver/saveClient").param("id", id).param("osName", "android")
                .param("appName", app).param("latestVer", "1.1").param("downloadUrl", saved.getPath())));
        // Still 1.0 because the lookup is served from the cache filled above; only after
        // flushCache does it show 1.1.
        assertEquals("1.0", find().getString("latestVer"));
        perform(post("/system/clientver/flushCache"));
        assertEquals("1.1", find().getString("latestVer"));
    }
}

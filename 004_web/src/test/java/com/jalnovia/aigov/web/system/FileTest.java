/*
 * Checks that files uploaded through /sys/file are stored, downloaded, listed and removed
 * correctly, as an admin. A file is kept either as bytes in SYS_FILE.FILE_CONTENT or on disk under
 * the FILE_SAVE_BASE_PATH property, with FILE_PATH set. row() reads those columns directly, so
 * each test can see which store was chosen. The tests also cover thumbnails for images, refusal of
 * a folder outside the base path and of a page file, and a newly created app whose default save
 * type is DB. Every file a test writes to disk is deleted by that test once its row has been
 * removed.
 */
package com.jalnovia.aigov.web.system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSONObject;
import com.jalnovia.aigov.system.model.SysApp;
import com.jalnovia.aigov.system.utils.AppPropertyUtil;
import com.jalnovia.aigov.web.WebTestBase;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.mock.web.MockHttpServletResponse;

public class FileTest extends WebTestBase {

    @Before
    public void login() throws Exception {
        loginAsAdmin();
    }

    /** Posts the file as a browser does, so that the application's multipart resolver reads it. */
    private JSONObject upload(String name, byte[] content, String... params) throws Exception {
        // The nanoTime suffix gives each request its own boundary, which makes it unlikely to
        // appear inside the content.
        String boundary = "----part" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Builds a single part named "file" that carries the given filename and no Content-Type
        // header; the raw bytes follow the blank line.
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\n\r\n")
                .getBytes(StandardCharsets.UTF_8));
        body.write(content);
        // The delimiter with a trailing "--" closes the multipart body.
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        // Returns the data object of the reply; the tests read its id and filePath.
        return json(form("/sys/file/upload", params).contentType("multipart/form-data; boundary=" + boundary)
                .content(body.toByteArray())).getJSONObject("data");
    }

    /**
     * Spring's queryForMap throws when no row has this id, so a missing row fails the test here.
     */
    private Map<String, Object> row(String id) {
        return jdbc.queryForMap("select SAVE_TYPE, FILE_PATH, FILE_CONTENT from SYS_FILE where ID=?", id);
    }

    private void remove(String ids) throws Exception {
        // The reply must be exactly {"code":0}; ids may be one id or several joined by commas.
        assertEquals("{\"code\":0}", text(post("/sys/file/remove").param("ids", ids)));
    }

    @Test
    public void fileKeptInTheDatabaseAndOneOnDiskAreDownloadedByteForByte() throws Exception {
        byte[] content = ("db " + System.nanoTime()).getBytes(StandardCharsets.UTF_8);
        // saveType "0" keeps the bytes in the database, so FILE_PATH stays null.
        JSONObject inDb = upload("a.txt", content, "saveType", "0");
        assertNull(row(inDb.getString("id")).get("FILE_PATH"));
        assertArrayEquals(content, perform(get("/sys/file/download").param("id", inDb.getString("id"))).getContentAsByteArray());

        // the seed app saves on DISK
        byte[] onDisk = ("disk " + System.nanoTime()).getBytes(StandardCharsets.UTF_8);
        // relationalTable names the subfolder under the base path, here "demo", which the prefix
        // check below relies on.
        JSONObject file = upload("b.txt", onDisk, "relationalTable", "demo");
        File saved = new File(file.getString("filePath"));
        assertTrue(saved.getPath().startsWith(new File(AppPropertyUtil.getProperty("FILE_SAVE_BASE_PATH"), "demo").getPath()));
        // A file kept on disk leaves FILE_CONTENT null.
        assertNull(row(file.getString("id")).get("FILE_CONTENT"));
        assertArrayEquals(onDisk, perform(get("/sys/file/download").param("id", file.getString("id"))).getContentAsByteArray());
        assertEquals(2, json(post("/sys/file/select").param("ids", inDb.getString("id") + "," + file.getString("id")))
                .getJSONArray("data").size());

        remove(inDb.getString("id") + "," + file.getString("id"));
        // Removing the rows leaves the disk file in place; the true result shows it was still
        // there.
        assertTrue(saved.delete());
        // a folder outside the base path is refused
        assertEquals(-1, json(multipart("/sys/file/upload").file(new MockMultipartFile("file", "c.txt", null, onDisk))
                .param("relationalTable", "../out")).getIntValue("code"));
        // nor is a page file kept under the application's own folder
        System.setProperty("IS_LOCAL", "true");
        // The property is cleared in finally so that it cannot reach other tests running in the
        // same JVM.
        try {
            assertEquals(-1, json(multipart("/sys/file/upload").file(new MockMultipartFile("file", "c.jsp", null, onDisk)))
                    .getIntValue("code"));
        } finally {
            System.clearProperty("IS_LOCAL");
        }
    }

    @Test
    public void thumbnailIsKeptInTheDatabaseAndShown() throws Exception {
        // The thumbnail checks below expect 200 by 150, half of each side of this 400 by 300
        // image.
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        Random random = new Random();
        for (int i = 0; i < 400 * 300; i++) {
            image.setRGB(i % 400, i / 400, random.nextInt()); // noise: the upload is kept on disk, not in memory
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // A unique pid groups the upload. The thumbnail is grouped under pid + "_", as the
        // removals below show.
        String pid = "P" + System.nanoTime();
        JSONObject file = upload("pic.png", png.toByteArray(), "thumbnail", "true", "pid", pid);

        // The thumbnail's id is the original id with "_" appended.
        MockHttpServletResponse shown = perform(get("/sys/file/showImg").param("id", file.getString("id") + "_"));
        assertTrue(shown.getContentType().startsWith("image/png"));
        BufferedImage thumb = ImageIO.read(new ByteArrayInputStream(shown.getContentAsByteArray()));
        assertEquals(200, thumb.getWidth());
        assertEquals(150, thumb.getHeight());
        // The thumbnail is stored in the database (SAVE_TYPE "0") while the original went to disk.
        assertEquals("0", row(file.getString("id") + "_").get("SAVE_TYPE"));

        // The original and the thumbnail sit under different pids, so both pids must be removed.
        for (String p : new String[] {pid, pid + "_"}) {
            assertEquals("{\"code\":0}", text(post("/sys/file/removeByPid").param("pid", p)));
        }
        assertTrue(new File(file.getString("filePath")).delete());

        // a file that is no picture is kept without a thumbnail
        JSONObject text = upload("a.txt", pid.getBytes(StandardCharsets.UTF_8), "thumbnail", "true", "pid", pid);
        // No row with id + "_" exists, so no thumbnail was made for the text file.
        assertEquals(0, (int) jdbc.queryForObject("select count(*) from SYS_FILE where ID=?", Integer.class, text.getString("id") + "_"));
        remove(text.getString("id"));
        assertTrue(new File(text.getString("filePath")).delete());
    }

    @Test
    public void newAppStoresInTheDatabaseAndItsUploadsGoThere() throws Exception {
        // An empty id opens the form for a new app; its entity holds the defaults.
        SysApp app = (SysApp) page(get("/sysApp/edit").param("id", "")).getModel().get("entity");
        assertEquals("DB", app.getAttrSavaType());
        String alias = "t" + System.nanoTime();
        // Saves the app with the save type the form proposed, so the upload below tests that
        // default.
        perform(post("/sysApp/save").param("name", alias).param("alias", alias).param("sortNum", "-1000")
                .param("attrSavaType", app.getAttrSavaType()));
        String appId = jdbc.queryForObject("select ID from SYS_APP where ALIAS=?", String.class, alias);
        try {
            loginAsAdmin(); // the session's app is now the new one
            byte[] content = alias.getBytes(StandardCharsets.UTF_8);
            JSONObject file = upload("c.txt", content);
            // The bytes come back unchanged from FILE_CONTENT.
            assertArrayEquals(content, (byte[]) row(file.getString("id")).get("FILE_CONTENT"));
            assertNull(row(file.getString("id")).get("FILE_PATH"));
            remove(file.getString("id"));
        } finally {
            // The app is deleted in finally so that a failed check does not leave it in SYS_APP.
            perform(post("/sysApp/delete").param("ids", appId));
        }
        assertEquals(0, (int) jdbc.queryForObject("select count(*) from SYS_APP where ID=?", Integer.class, appId));
    }
}

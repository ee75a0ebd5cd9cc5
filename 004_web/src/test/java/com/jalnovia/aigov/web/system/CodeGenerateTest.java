/*
 * Drives the code generator into a temporary source folder and reads back what it wrote. A valid
 * request writes an interface and its implementation under folders built from their package names.
 * A class name containing ../ is refused with -1 and leaves the folder unchanged.
 */
package com.jalnovia.aigov.web.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.jalnovia.aigov.web.WebTestBase;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CodeGenerateTest extends WebTestBase {
    @Rule
    public TemporaryFolder src = new TemporaryFolder();

    @Test
    public void bothSourcesAreWrittenInTheirPackageFolders() throws Exception {
        loginAsAdmin();
        assertEquals("/WEB-INF/views/codeGenerate/page.jsp", perform(get("/codeGenerate/page")).getForwardedUrl());
        assertEquals("{\"code\":0}", text(post("/codeGenerate/build").param("author", "tester")
                .param("projectSrcPath", src.getRoot().getPath()).param("beanClass", "SysDict")
                .param("beanFullClass", "com.jalnovia.aigov.system.model.SysDict")
                .param("daoPackagePath", "com.jalnovia.aigov.system.dao")
                .param("interfaceClass", "IDemoSV").param("interfacePackage", "demo.service")
                .param("interfaceImplClass", "DemoSVImpl").param("interfaceImplPackage", "demo.service.impl")));
        // demo.service becomes demo/service and demo.service.impl becomes demo/service/impl, both
        // beneath the given source path.
        String api = new String(Files.readAllBytes(new File(src.getRoot(), "demo/service/IDemoSV.java").toPath()), "UTF-8");
        String impl = new String(Files.readAllBytes(new File(src.getRoot(), "demo/service/impl/DemoSVImpl.java").toPath()), "UTF-8");
        assertTrue(api.startsWith("package demo.service;"));
        assertTrue(impl.contains("public class DemoSVImpl extends BaseService implements IDemoSV"));
        // Both files sit under demo, so the root holds that one entry.
        assertEquals(1, src.getRoot().list().length);

        File inner = new File(src.getRoot(), "inner");
        // The interface file would resolve to inner/demo/../../IOutside.java, which is the
        // temporary root itself, outside the given path.
        assertEquals(-1, json(post("/codeGenerate/build").param("author", "tester")
                .param("projectSrcPath", inner.getPath()).param("beanClass", "SysDict")
                .param("beanFullClass", "com.jalnovia.aigov.system.model.SysDict")
                .param("daoPackagePath", "com.jalnovia.aigov.system.dao")
                .param("interfaceClass", "../../IOutside").param("interfacePackage", "demo")
                .param("interfaceImplClass", "OutsideImpl").param("interfaceImplPackage", "demo")).getIntValue("code"));
        // Still one entry: neither inner nor IOutside.java was created.
        assertEquals(1, src.getRoot().list().length);
    }
}

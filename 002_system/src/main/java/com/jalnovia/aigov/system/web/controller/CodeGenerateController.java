/*
 * Writes a service interface and its implementation class as Java source files under a chosen
 * source root, using text produced by CodeGenerateUtil from form parameters. build first checks
 * that both target files resolve inside projectSrcPath. It then generates and writes the
 * interface, and after that the implementation. createFile does the disk work for each file and
 * replaces any file already at that path.
 */
package com.jalnovia.aigov.system.web.controller;

import com.jalnovia.frame.model.AjaxResponse;
import com.jalnovia.frame.utils.CodeGenerateUtil;
import com.jalnovia.frame.utils.FileUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/codeGenerate")
public class CodeGenerateController extends AdminController {
    private static Log log = LogFactory.getLog(CodeGenerateController.class);
    
    @RequestMapping("/page")
    public String page(HttpServletRequest request,Map<String, Object> rsParam){
        return "codeGenerate/page";
    }
    
    @ResponseBody
    @RequestMapping(value = "/build", method = RequestMethod.POST)
    public AjaxResponse build(HttpServletRequest request) throws IOException {
        AjaxResponse ret = new AjaxResponse();
        
        String author = request.getParameter("author");
        request.getParameter("code");
        
        CodeGenerateUtil codeUtil = new CodeGenerateUtil(author);
        String projectSrcPath = request.getParameter("projectSrcPath");
        
        String beanClass = request.getParameter("beanClass");
        String beanFullClass = request.getParameter("beanFullClass");
        String daoPackagePath = request.getParameter("daoPackagePath");
        String interfaceClass = request.getParameter("interfaceClass");
        String interfaceImplClass = request.getParameter("interfaceImplClass");
        String interfacePackage = request.getParameter("interfacePackage");
        String interfaceImplPackage = request.getParameter("interfaceImplPackage");
        // 生成的文件须留在源码目录之内
        if (!FileUtil.isWithin(projectSrcPath, interfacePackage.replace(".", File.separator) + File.separator + interfaceClass + ".java")
                || !FileUtil.isWithin(projectSrcPath, interfaceImplPackage.replace(".", File.separator) + File.separator + interfaceImplClass + ".java")) {
            return new AjaxResponse(-1, "包名或类名无效！");
        }
        
        String interfaceClassStr = codeUtil.generateInterface(interfaceClass, beanClass, beanFullClass, interfacePackage);
        System.out.println(interfaceClassStr);
        String fileName = interfaceClass + ".java";
        String interfacePackagePath = interfacePackage.replace(".", File.separator);
        // With projectSrcPath "/src" and package "a.b.svc", the target directory on a Unix-like
        // system becomes "/src/a/b/svc".
        interfacePackagePath = projectSrcPath + File.separator + interfacePackagePath;
        System.out.println("interfacePackagePath::::"+interfacePackagePath);
        
        // The interface is written before the implementation is generated, so if the second write
        // fails the interface file is already on disk.
        createFile(interfacePackagePath, fileName, interfaceClassStr, "utf-8");
        
        String interfaceImplClassStr = codeUtil
                .generateImpl(interfaceImplClass, interfaceClass, interfacePackage, beanClass, beanFullClass, daoPackagePath,
                        interfaceImplPackage);
        System.out.println(interfaceImplClassStr);
        fileName = interfaceImplClass + ".java";
        String interfaceImplPackagePath = interfaceImplPackage.replace(".", File.separator);
        interfaceImplPackagePath = projectSrcPath + File.separator + interfaceImplPackagePath;
        System.out.println("interfaceImplPackagePath::::"+interfaceImplPackagePath);
        createFile(interfaceImplPackagePath, fileName, interfaceImplClassStr, "utf-8");
        return ret;
    }
    
    /**
     * Creates any missing directories, deletes an existing file of the same name, and then writes
     * the content followed by one line separator in the given charset.
     */
    private void createFile(String filePath, String name, String content,String charsetName) throws IOException {
        BufferedWriter bufferedWriter = null;
        
        File dir = new File(filePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        
        String fullFileName = filePath + File.separator + name;
        File file = new File(fullFileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            bufferedWriter = new BufferedWriter(
                    new OutputStreamWriter(new FileOutputStream(file), charsetName));
            bufferedWriter.write(content);
            bufferedWriter.newLine();
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            // Write errors are printed and rethrown, so build fails with the IOException.
            throw ex;
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (bufferedWriter != null) {
                    // Closing runs even after a failed write, and an error while closing is only
                    // printed, so it does not replace an exception already thrown.
                    bufferedWriter.flush();
                    bufferedWriter.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
    
    public static void main(String[] args) {
        String interfacePackage = "com.jalnovia.aigov.system.model.Demo";
        // In the regex replacement string, "\\\\" stands for a single backslash, so "com.x.Demo"
        // prints as com\x\Demo.
        String interfacePackagePath = interfacePackage.replaceAll("\\." , "\\\\");
        System.out.println(interfacePackagePath);
    }

}

/*
 * Writes a file from disk, or a byte array, to an HTTP response as an octet-stream attachment,
 * setting the name and length headers before any body bytes.
 */
package com.jalnovia.frame.utils;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.servlet.http.HttpServletResponse;

/**
 * Sends a file or bytes as an attachment.
 */
public class FileDownloadHandler {
    public void download(HttpServletResponse response, String downloadFileName, String filePath) throws IOException {
        Path path = Paths.get(filePath);
        // Headers must come before the first write to the output stream, because once the response
        // is committed, later header changes are ignored.
        attachment(response, downloadFileName, Files.size(path));
        Files.copy(path, response.getOutputStream());
        response.getOutputStream().flush();
    }

    public void download(HttpServletResponse response, byte[] content, String fileName) throws IOException {
        attachment(response, fileName, content.length);
        response.getOutputStream().write(content);
        response.getOutputStream().flush();
    }

    private void attachment(HttpServletResponse response, String fileName, long length) {
        // URLEncoder encodes spaces as +, which becomes %20 here; the encoded name fills both the
        // plain filename and the UTF-8 filename* form, so "a b.pdf" is sent as a%20b.pdf.
        String name = URLEncoder.encode(fileName, StandardCharsets.UTF_8).replace("+", "%20");
        response.setContentType("application/octet-stream");
        response.setHeader("Content-Disposition", "attachment;filename=\"" + name + "\";filename*=UTF-8''" + name);
        response.setContentLengthLong(length);
    }
}

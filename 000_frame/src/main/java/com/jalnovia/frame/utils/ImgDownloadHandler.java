/*
 * Streams an image to an HTTP response so the browser shows it in place rather than saving it.
 * Both public download methods settle on a content subtype and hand the bytes to the private
 * writer, which sets type, inline disposition and length before writing.
 */
package com.jalnovia.frame.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.servlet.http.HttpServletResponse;

/**
 * Sends an image inline.
 */
public class ImgDownloadHandler {
    /** Content type image/<extension>, image/jpeg for jpg or no extension. */
    public void download(HttpServletResponse response, String filePath) throws IOException {
        // Lower-cased first, so "photo.PNG" is served as image/png.
        String ext = FileUtil.getSuffixName(filePath).toLowerCase();
        download(response, Files.readAllBytes(Paths.get(filePath)), ext.isEmpty() || "jpg".equals(ext) ? "jpeg" : ext);
    }

    public void download(HttpServletResponse response, byte[] content) throws IOException {
        download(response, content, "jpeg");
    }

    private void download(HttpServletResponse response, byte[] content, String type) throws IOException {
        response.setContentType("image/" + type);
        response.setHeader("Content-Disposition", "inline");
        response.setContentLength(content.length);
        response.getOutputStream().write(content);
        response.getOutputStream().flush();
    }
}

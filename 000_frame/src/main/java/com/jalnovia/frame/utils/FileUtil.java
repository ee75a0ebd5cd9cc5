package com.jalnovia.frame.utils;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

/**
 * File name and path helpers.
 */
public class FileUtil {
    /** The extension without the dot, "" when there is none. */
    public static String getSuffixName(String fileName) {
        if (fileName == null) {
            return "";
        }
        int i = fileName.lastIndexOf('.');
        int slash = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        // A dot in a directory part does not count: "a.b/c" gives "", "x.tar.gz" gives "gz",
        // ".bashrc" gives "bashrc" and "a." gives "".
        return i <= slash ? "" : fileName.substring(i + 1);
    }

    /** Joins two path parts with exactly one separator. */
    public static String joinPath(String parent, String child) {
        if (parent == null || parent.isEmpty()) {
            return child;
        }
        if (child == null || child.isEmpty()) {
            return parent;
        }
        // Example: "a/" and "/b" give a, the platform separator, then b; separators inside either
        // part are kept.
        return parent.replaceAll("[/\\\\]+$", "") + File.separator + child.replaceAll("^[/\\\\]+", "");
    }

    /** Whether child, taken under baseDir, stays inside baseDir once "..", links and the like are resolved. */
    public static boolean isWithin(String baseDir, String child) throws IOException {
        // Canonical files resolve "..", "." and symbolic links. A null child counts as base
        // itself, which is within.
        File base = new File(StringUtils.defaultString(baseDir)).getCanonicalFile();
        File target = new File(base, StringUtils.defaultString(child)).getCanonicalFile();
        // Path.startsWith compares whole name elements, so /data/up2 is not within /data/up.
        return target.toPath().startsWith(base.toPath());
    }
}

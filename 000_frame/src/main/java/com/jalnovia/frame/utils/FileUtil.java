package com.jalnovia.frame.utils;

import java.io.File;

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
        return parent.replaceAll("[/\\\\]+$", "") + File.separator + child.replaceAll("^[/\\\\]+", "");
    }
}

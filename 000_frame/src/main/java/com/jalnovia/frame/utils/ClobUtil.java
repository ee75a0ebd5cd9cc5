/*
 * Converts a JDBC Clob to a String and passes null through.
 */
package com.jalnovia.frame.utils;

import java.sql.Clob;
import java.sql.SQLException;

/**
 * Reads a CLOB into a String.
 */
public class ClobUtil {
    public static String clobToStr(Clob clob) throws SQLException {
        if (clob == null) {
            return null;
        }
        // Clob positions count from 1, so this reads length characters from the start.
        return clob.getSubString(1, (int) clob.length());
    }
}

/*
 * Computes the MD5 digest of everything a stream yields, reading it in 8 KB chunks, and returns it
 * as hex text.
 */
package com.jalnovia.frame.utils;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a stream.
 */
public class MD5Util {
    /** Lower-case hex MD5 of the stream's content; the stream is closed. */
    public static String getFileMD5(InputStream in) throws IOException {
        try (InputStream is = in) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) != -1) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // %02x pads each byte to two digits, so 0x0A gives "0a" and the 16 digest bytes
                // always make 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

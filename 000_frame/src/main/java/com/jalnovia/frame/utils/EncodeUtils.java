/*
 * Turns a hex string into bytes, two characters per byte, and rejects odd lengths or non-hex
 * characters with IllegalArgumentException.
 */
package com.jalnovia.frame.utils;

/**
 * Hex decoding.
 */
public class EncodeUtils {
    /** Decodes hex text (either letter case) into bytes. */
    public static byte[] hexDecode(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length");
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not hex: " + hex);
            }
            // The high digit is shifted four bits and OR'd with the low one: "7f" gives 0x7F, and
            // "ff" gives 255, which the cast turns into the byte -1.
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}

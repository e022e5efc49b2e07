/*
 * Hashes text to lower-case hex: the text's UTF-8 bytes go through a MessageDigest, and each byte
 * becomes two hex digits. digest takes the algorithm by name, so other hashes reuse it, and null
 * text gives null.
 */
package com.example.android.xtomatoes.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text (UTF-8), as lower-case hex.
 */
public class MD5Util {

    public static String getMD5(String text) {
        return digest("MD5", text);
    }

    static String digest(String algorithm, String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // The mask turns a byte such as -1 into 255, printed as ff; 10 prints as 0a.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

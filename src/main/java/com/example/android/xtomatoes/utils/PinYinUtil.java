package com.example.android.xtomatoes.utils;

import java.nio.charset.Charset;

/**
 * The index letter of a name: its first letter in upper case, or the pinyin initial of its first
 * Chinese character; "" when it starts with neither.
 */
public class PinYinUtil {
    /** First GB2312 code of each pinyin initial (level-1 characters are in pinyin order). */
    private static final int[] GB_START = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA,
            0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    /**
     * GB_START has one entry more than LETTERS: entry i + 1 closes the range of letter i, so the
     * last entry only bounds Z. Pinyin has no initials I, U or V.
     */
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    public static String getFirst(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "";
        }
        // Leading spaces are skipped before the first character is taken.
        char c = name.trim().charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        // Only a character that GB2312 encodes in two bytes can be looked up. Digits and other
        // one-byte characters give "".
        if (bytes.length != 2) {
            return "";
        }
        // The two bytes as one unsigned code, first byte high: 0xB0 and 0xA1 give 0xB0A1.
        int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
        for (int i = 0; i < LETTERS.length(); i++) {
            if (code >= GB_START[i] && code < GB_START[i + 1]) {
                return String.valueOf(LETTERS.charAt(i));
            }
        }
        // Codes outside the table get "".
        return "";
    }
}

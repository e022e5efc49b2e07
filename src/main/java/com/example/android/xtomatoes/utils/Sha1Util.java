package com.example.android.xtomatoes.utils;

/**
 * SHA-1 of a text (UTF-8), as lower-case hex; passwords are sent this way.
 */
public class Sha1Util {

    public static String getSha1(String text) {
        // Same digest helper as the MD5 one, with SHA-1 named instead.
        return MD5Util.digest("SHA-1", text);
    }
}

/*
 * Defines paired request and result code constants for remark exchanges.
 */
package com.example.android.xtomatoes.utils;

public class ContextUtils {
    public static final int REQUEST_REMARK_CODE=1111;
    public static final int RESULT_REMARK_CODE=1112;
}

package com.example.android.xtomatoes.frame.permission;

/**
 * Request codes of the permission requests, so the answer can be told apart.
 */
public class PermissionUtils {
    /**
     * Each request uses its own code, so onRequestPermissionsResult can tell which request it
     * answers.
     */
    public static final int ResultCode1 = 1001;
    public static final int ResultCode2 = 1002;
    public static final int ResultCode3 = 1003;
}

package com.example.android.xtomatoes.utils;

import android.os.Build;

public class SystemUtil {

    /** The maker of the phone, e.g. "HUAWEI". */
    public static String getDeviceBrand() {
        // Read from the build, so it stays the same while the process runs.
        return Build.BRAND;
    }
}

package com.example.android.xtomatoes.frame.permission.request;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class RequestPermissions {
    private static final RequestPermissions INSTANCE = new RequestPermissions();

    public static RequestPermissions getInstance() {
        return INSTANCE;
    }

    /**
     * true when all the permissions are granted already; otherwise asks for the missing ones
     * (the answer comes to the activity's onRequestPermissionsResult) and returns false.
     */
    public boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        // Only permissions not yet granted are collected, so granted ones are not asked again.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty permissions array also returns true here.
        if (missing.isEmpty()) {
            return true;
        }
        // The request does not block. The answer comes later with requestCode, so false means the
        // caller must wait for it.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }
}

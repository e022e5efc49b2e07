package com.example.android.xtomatoes.frame.broadcast;

import android.content.Context;
import android.content.Intent;

/**
 * Sends the app's own broadcasts (actions "com.example.android.xtomatoes.*Receiver") to the
 * receivers the app registered; a value goes in the extra "String".
 */
public class BroadcastManager {
    private static BroadcastManager instance;
    private final Context context;

    private BroadcastManager(Context context) {
        // The application context is kept because the singleton lives in a static field. Holding
        // an activity there would keep it in memory.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first caller's context is used; later arguments are ignored.
     */
    public static synchronized BroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastManager(context);
        }
        return instance;
    }

    public void sendBroadcast(String action) {
        // setPackage limits delivery to receivers in this app.
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
    }

    public void sendBroadcast(String action, String value) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()).putExtra("String", value));
    }
}

/*
 * Ties the logged-in user to Umeng push through an alias of their user id under the type "userId",
 * removes that alias again, and clears the app's notifications.
 */
package com.example.android.xtomatoes.utils.umeng;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import com.umeng.message.PushAgent;

/**
 * Umeng push: the logged-in user is known to it by the alias of their user id.
 */
public class UmengUtils {
    private static final String ALIAS_TYPE = "userId";

    public static void setAlias(Activity activity, String userId) {
        PushAgent.getInstance(activity).setAlias(userId, ALIAS_TYPE, null);
    }

    public static void deleteAlias(Activity activity, String userId) {
        PushAgent.getInstance(activity).deleteAlias(userId, ALIAS_TYPE, null);
    }

    public static void clearNotification(Activity activity) {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // cancelAll removes every notification this app has posted, not only pushed ones.
            manager.cancelAll();
        }
    }
}

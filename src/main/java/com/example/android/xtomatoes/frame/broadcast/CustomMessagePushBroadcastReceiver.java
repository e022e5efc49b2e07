package com.example.android.xtomatoes.frame.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A pass-through push message arrived; extra "String" holds its text.
 */
public class CustomMessagePushBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

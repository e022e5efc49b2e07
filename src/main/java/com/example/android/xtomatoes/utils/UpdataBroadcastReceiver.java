/*
 * Receives broadcasts but does nothing with any intent it is given.
 */
package com.example.android.xtomatoes.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UpdataBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
    }
}

package com.example.android.xtomatoes.frame.broadcast;

import android.content.BroadcastReceiver;

/**
 * A portrait was clicked; extra "String" is the user id whose page to open.
 */
public abstract class OnClickPortraitBroadcastReceiver extends BroadcastReceiver {
}

package com.example.android.xtomatoes.frame.broadcast;

import android.content.BroadcastReceiver;

/**
 * The IM token has to be fetched again.
 */
public abstract class RefreshRongYunBroadcastReceiver extends BroadcastReceiver {
}

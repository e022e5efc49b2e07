package com.example.android.xtomatoes.frame.broadcast;

import android.content.BroadcastReceiver;

/**
 * The IM or the server ended this login (extra "String": "rongyun", "token过期" or none).
 */
public abstract class RemoteLoginBroadcastReceiver extends BroadcastReceiver {
}

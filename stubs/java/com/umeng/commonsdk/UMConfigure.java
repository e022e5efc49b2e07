// Stand-in for Umeng's SDK setup (com.umeng.commonsdk.UMConfigure): the analytics, push and share
// stand-ins need no keys, so init keeps nothing and reaches no network.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}

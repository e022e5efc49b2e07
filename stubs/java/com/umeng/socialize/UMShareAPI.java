// Stand-in for Umeng share and third-party sign-in (com.umeng.socialize.UMShareAPI). Sign-in goes
// through the platforms' own apps, which this machine does not have, so no one is ever signed in:
// like the SDK on a device without them, getPlatformInfo reports start and then an error to the
// listener, on the main thread, and hands out no user. No network is reached.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    /** The action code a profile request reports to UMAuthListener. */
    private static final int ACTION_GET_PROFILE = 2;

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, ACTION_GET_PROFILE,
                        new Throwable("the " + platform + " app is not installed, no one signed in"));
            }
        });
    }

    /** No platform app was started, so no result belongs to this API. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}

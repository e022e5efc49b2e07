// Stand-in for Umeng share and third-party sign-in (com.umeng.socialize.UMShareAPI), a sign-in
// service that is not rebuilt: getPlatformInfo answers, on the main thread, with the platform user of
// this device made from what the app passes (the platform, and a uid made from it and the device's
// id, or where the device gives none an id made once per install and kept, with a portrait URL on a
// host that answers nothing), never a fixed account. No platform app is started and no network is
// reached.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    /** The action code a profile request reports to UMAuthListener. */
    private static final int ACTION_GET_PROFILE = 2;

    public static UMShareAPI get(Context context) {
        // A new instance per call; the SDK returns one shared instance.
        return new UMShareAPI();
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (device == null) {
            SharedPreferences install = activity.getSharedPreferences("umeng_install", Context.MODE_PRIVATE);
            device = install.getString("id", UUID.randomUUID().toString());
            install.edit().putString("id", device).apply();
        }
        final Map<String, String> user = new HashMap<>();
        user.put("uid", platform.name().toLowerCase() + "-" + device);
        user.put("name", platform.name().toLowerCase() + " user");
        user.put("iconurl", "https://portrait." + platform.name().toLowerCase() + ".example/" + user.get("uid") + ".png");
        user.put("gender", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, ACTION_GET_PROFILE, user);
            }
        });
    }

    /** No platform app was started, so no result belongs to this API. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}

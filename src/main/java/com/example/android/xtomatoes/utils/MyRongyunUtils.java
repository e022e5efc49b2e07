package com.example.android.xtomatoes.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class MyRongyunUtils {

    /**
     * Opens the private chat with the user, after telling the IM client the user's name and
     * portrait so the chat shows them.
     */
    public static void startPrivate(Context context, String targetId, String name, String portrait, String userType) {
        // Nothing opens without an IM client or a target id.
        if (RongIM.getInstance() == null || TextUtils.isEmpty(targetId)) {
            return;
        }
        // The cache is filled before the chat opens so the chat can show the name and portrait. A
        // null portrait is passed as a null uri.
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(targetId, name, portrait == null ? null : Uri.parse(portrait)));
        RongIM.getInstance().startPrivateChat(context, targetId, name);
    }
}

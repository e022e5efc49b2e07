/*
 * Looks up the name to show for a chat partner from the local friend table through GreenDaoUtils.
 */
package com.example.android.xtomatoes.chat.utils;

import android.text.TextUtils;

import com.example.android.xtomatoes.bean.chat.FriendBean;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;

/**
 * 聊天相关的工具方法
 */
public class ChatUtils {

    /**
     * 会话里显示的对方名字：本地好友的备注，没有备注时用好友的昵称；不是好友时为 null
     */
    public static String getUserFinalName(String targetId) {
        FriendBean friendBean = GreenDaoUtils.searchFriendById(targetId);
        if (friendBean == null) {
            return null;
        }
        // TextUtils.isEmpty treats null and "" alike, so either one falls back. The fallback
        // itself is not checked and may also be empty.
        return TextUtils.isEmpty(friendBean.getNickName()) ? friendBean.getUserName() : friendBean.getNickName();
    }
}

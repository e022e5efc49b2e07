package com.example.android.xtomatoes.frame.comparator;

import com.example.android.xtomatoes.bean.chat.FriendBean;

import java.util.Comparator;

/**
 * Orders friends by their index letter A to Z, with "#" (and no letter) after Z.
 */
public class PinyinComparator implements Comparator<FriendBean> {
    /**
     * Holds no state, so one shared instance serves every sort.
     */
    private static final PinyinComparator INSTANCE = new PinyinComparator();

    public static PinyinComparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(FriendBean a, FriendBean b) {
        return key(a).compareTo(key(b));
    }

    private static String key(FriendBean friend) {
        String letter = friend.getLetterSort();
        return letter == null || letter.isEmpty() || "#".equals(letter) ? "\uffff" : letter.toUpperCase();
    }
}

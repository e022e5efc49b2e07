package com.example.android.xtomatoes.utils.helper;

import com.example.android.xtomatoes.bean.dynamicBean.DynamicRecordBean;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;

/**
 * The cached follow feed of a user: one DynamicRecordBean row per user, keyed by the user id, so
 * saving again replaces the earlier copy.
 */
public class DynamicRecordHelper {

    public static DynamicRecordBean getDynamicData(long userId) {
        return GreenDaoUtils.searchDynamicRcordBeanById(userId);
    }

    public static void saveDynamicData(long userId, DynamicRecordBean dynamicRecordBean) {
        // The bean passed in gets the user id as its id, so this insert stands for that user's one
        // row.
        dynamicRecordBean.setId(userId);
        GreenDaoUtils.insertDRecordData(dynamicRecordBean);
    }
}

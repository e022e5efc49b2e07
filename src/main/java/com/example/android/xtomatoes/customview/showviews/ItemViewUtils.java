/*
 * Declares the callbacks an item in the moments list uses to report user actions back to the code
 * that owns the list. These include taps on names and avatars, likes, comments, shares, shielding,
 * deleting and follow changes. ShowBaseItemView stores one implementation of it through
 * setItemViewUtils when initDate is called.
 */
package com.example.android.xtomatoes.customview.showviews;

import android.content.Context;
import android.view.View;

import com.example.android.xtomatoes.Interface.onSupportCallBack;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.home.follow.FollowDynamicUserItem;

/**
 * 动态列表点击回调
 */
public interface ItemViewUtils {
    void onClick();

    void onStateClick();

    /**
     * The outcome is handed back through the given onSupportCallBack, not through a return value.
     */
    void onSupportClick(String momentId, String state, boolean isOpt, onSupportCallBack communityCallBack);

    void onSupporUserClick(Context context, String momentId, String userId);

    void onUserNameClick(Context context, String userId);

    void onUserFaceClick(Context context, String userId);

    void onUserFaceLoneClick(Context context, String momentId, String momentUserId, String grade, int type);

    void onCommentClick(FollowDynamicBean bean,int type,boolean isVisibility);

    void onShareClick(Object o,int type,boolean isShowOut);

    void onSendClick();

    /**
     * IVRecycleItemView reports its double taps through ShowItemViewUtils.OnListener, not through
     * this method.
     */
    void onDoubleClick();

    void onShieldUser(long momentUserId, int type,FollowDynamicBean bean);

    void onShieldDynamic(long momentId, int type,FollowDynamicBean bean);

    void onMoreClick(View view,FollowDynamicBean bean,int type,boolean isVideo);

    void onDelectMomment(long momentId,int type);

    void onCareClick(boolean isCare,String momentUserId,FollowDynamicUserItem.onUserCareResultCallBack onUserCareResultCallBack);

}

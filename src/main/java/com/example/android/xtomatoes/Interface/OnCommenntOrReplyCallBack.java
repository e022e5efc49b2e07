package com.example.android.xtomatoes.Interface;

/**
 * Clicks in a comment or reply list that its dialog handles.
 */
public interface OnCommenntOrReplyCallBack {
    /**
     * callBack is told whether the like request succeeded or failed.
     */
    void onSupportClick(long commentId, long facId, boolean isRemove, onSupportCallBack callBack);

    void onUserCenterClick(String userId);
}

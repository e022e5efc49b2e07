package com.example.android.xtomatoes.dialog.listeners;

import com.example.android.xtomatoes.listeners.BaseListener;

/**
 *Dialog 接口
 */

public abstract class DialogListener implements BaseListener{
    /**
     * dialog 消失回调
     */
    public abstract void onDismiss();
}

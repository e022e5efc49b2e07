package com.example.android.xtomatoes.baseui;

import android.os.Bundle;

/**
 * The page template and UI helpers shared by the base activity and the base fragments: the page
 * names its layout, then builds its views and loads its data.
 */
public interface BaserUiInterface {

    /**
     * The layout resource that is set as the page's content before any view is bound.
     */
    int getLayoutId();

    /**
     * Called after the views are bound and before initData.
     */
    void initView();

    void initData();

    void showToast(int resId);

    void showToast(String msg);

    void showCommonProgressDialog();

    void showCommonProgressDialog(boolean tochoutside);

    void showCommonProgressDialog(String msg, boolean tochoutside);

    /**
     * Does nothing when no progress dialog has been made yet.
     */
    void dismissCommonPregressDialog();

    void startActivity(Class<?> cls);

    void startActivityForResult(Class<?> cls, int requestCode);

    void startActivity(Class<?> cls, Bundle bundle);

    void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode);
}

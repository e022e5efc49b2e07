/*
 * Shows a title and the app's version name from AppUtils. initData loads nothing.
 */
package com.example.android.xtomatoes.user.set;

import android.widget.TextView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.utils.AppUtils;

/**
 * The app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        showTitleBar("关于我们");
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + AppUtils.getAppVersionName());
    }

    @Override
    public void initData() {
    }
}

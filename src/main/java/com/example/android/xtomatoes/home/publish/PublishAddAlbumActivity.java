/*
 * Shows the activity_chosse_add layout and pads its container view through StatusBarUtil; it loads
 * no data.
 */
package com.example.android.xtomatoes.home.publish;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.utils.statebar.StatusBarUtil;

public class PublishAddAlbumActivity extends BaseActivity {

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Applies StatusBarUtil's padding to the view with id container.
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.container));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chosse_add;
    }
}

/*
 * A fragment with no layout resource (id 0) and empty data and view setup hooks.
 */
package com.example.android.xtomatoes.home.publish;

import com.example.android.xtomatoes.baseui.BaseFragment;

public class CutViedoFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }
}

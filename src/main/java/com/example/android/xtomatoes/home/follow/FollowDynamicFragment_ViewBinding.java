/*
 * Looks up the four views a FollowDynamicFragment needs in an inflated layout, stores them in the
 * fragment's fields, and clears them again on unbind. The constructor needs a view tree that holds
 * every listed id with the matching type, or the ButterKnife lookup throws. Unbind may be called
 * only once.
 */
package com.example.android.xtomatoes.home.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.frame.view.recycleview.MyVedioTwoRecycleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FollowDynamicFragment_ViewBinding implements Unbinder {
    private FollowDynamicFragment target;

    @UiThread
    public FollowDynamicFragment_ViewBinding(FollowDynamicFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MyVedioTwoRecycleView.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
        target.flLogin = Utils.findRequiredViewAsType(source, R.id.fl_login, "field 'flLogin'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FollowDynamicFragment target = this.target;
        // A second unbind finds target already null and throws, instead of silently clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the fragment's references to the old view tree, so a later
        // binding starts from empty fields.
        target.refreshLayout = null;
        target.recyclerView = null;
        target.btnLogin = null;
        target.flLogin = null;
    }
}

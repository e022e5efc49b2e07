/*
 * Binds ChatFriendFragment's annotated view fields to views in the inflated layout and sends
 * clicks on the three clickable views to onViewClicked. The constructor fills every field and
 * throws if a required view is missing or has another type. unbind undoes this once, nulling the
 * fields and detaching the listeners.
 */
package com.example.android.xtomatoes.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.frame.view.SideBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatFriendFragment_ViewBinding implements Unbinder {
    private ChatFriendFragment target;

    /**
     * The clickable views are kept only so unbind can remove their click listeners.
     */
    private View tvFollowView;
    private View tvFansView;
    private View llAllGroupNewView;

    @UiThread
    public ChatFriendFragment_ViewBinding(final ChatFriendFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the id is absent, and castView throws
        // if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
        target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        tvFollowView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the first one's
        // handling finishes, so a fast double tap opens one activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fans, "field 'tvFans' and method 'onViewClicked'");
        target.tvFans = Utils.castView(view, R.id.tv_fans, "field 'tvFans'", TextView.class);
        tvFansView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views with no click binding are looked up and type-checked in a single call.
        target.tvGroupNum = Utils.findRequiredViewAsType(source, R.id.tv_group_num, "field 'tvGroupNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_all_group_new, "field 'llAllGroupNew' and method 'onViewClicked'");
        target.llAllGroupNew = Utils.castView(view, R.id.ll_all_group_new, "field 'llAllGroupNew'", LinearLayout.class);
        llAllGroupNewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.freindDialog = Utils.findRequiredViewAsType(source, R.id.freind_dialog, "field 'freindDialog'", TextView.class);
        target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
        target.recyclerViewFriend = Utils.findRequiredViewAsType(source, R.id.recycler_view_friend, "field 'recyclerViewFriend'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatFriendFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFollow = null;
        target.tvFans = null;
        target.tvGroupNum = null;
        target.llAllGroupNew = null;
        target.freindDialog = null;
        target.sidebar = null;
        target.recyclerViewFriend = null;
        target.refreshLayout = null;

        // Detaching the listeners frees the anonymous listeners, which hold the fragment as
        // target.
        tvFollowView.setOnClickListener(null);
        tvFollowView = null;
        tvFansView.setOnClickListener(null);
        tvFansView = null;
        llAllGroupNewView.setOnClickListener(null);
        llAllGroupNewView = null;
    }
}

/*
 * Binds the views of a ChatNoticeNewActivity layout into the activity's fields, and routes clicks
 * on the back and right toolbar containers to the activity's onClick. unbind undoes all of it. The
 * constructor looks up each view by id under the source view and fails if a required view is
 * missing or has the wrong type. It keeps the two clickable views in its own fields so unbind can
 * detach their listeners. unbind must run once, on the UI thread, after construction; a second
 * call throws.
 */
package com.example.android.xtomatoes.chat.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.xtomatoes.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatNoticeNewActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind sets this to null, which is how a repeated
     * unbind is detected.
     */
    private ChatNoticeNewActivity target;

    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View linearBackView;
    private View linearRightView;

    @UiThread
    public ChatNoticeNewActivity_ViewBinding(ChatNoticeNewActivity target) {
        // Uses the window's decor view as the root, so any view in the activity's whole window can
        // be found by id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatNoticeNewActivity_ViewBinding(final ChatNoticeNewActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        // Looked up as a plain View first because the same view is both cast into a field and
        // given a listener; the description names both uses in the error raised if the id is
        // absent.
        View view = Utils.findRequiredView(source, R.id.linear_back, "field 'linearBack' and method 'onClick'");
        target.linearBack = Utils.castView(view, R.id.linear_back, "field 'linearBack'", LinearLayout.class);
        linearBackView = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        // Reuses the same local for the second clickable container, with the same
        // lookup-cast-listen steps.
        view = Utils.findRequiredView(source, R.id.linear_right, "field 'linearRight' and method 'onClick'");
        target.linearRight = Utils.castView(view, R.id.linear_right, "field 'linearRight'", LinearLayout.class);
        linearRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
        target.linearBg = Utils.findRequiredViewAsType(source, R.id.linear_bg, "field 'linearBg'", LinearLayout.class);
        target.tvMessageNum = Utils.findRequiredViewAsType(source, R.id.tv_message_num, "field 'tvMessageNum'", TextView.class);
        target.recyclerNotices = Utils.findRequiredViewAsType(source, R.id.recycler_notices, "field 'recyclerNotices'", RecyclerView.class);
        // Assigned without a cast, so lineView may be any kind of View.
        target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ChatNoticeNewActivity target = this.target;
        // A second unbind finds target already null and stops here, before the field clearing
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvLeft = null;
        target.linearBack = null;
        target.ivTitle = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.linearRight = null;
        target.rlToolbar = null;
        target.linearBg = null;
        target.tvMessageNum = null;
        target.recyclerNotices = null;
        target.lineView = null;
        target.refreshLayout = null;

        // Listeners are removed before the references are dropped, so these views stop holding
        // anonymous listeners that capture the activity.
        linearBackView.setOnClickListener(null);
        linearBackView = null;
        linearRightView.setOnClickListener(null);
        linearRightView = null;
    }
}

/*
 * Connects PunchCardActivity's annotated fields to views found under a source view and routes
 * clicks on the close icon to onViewClicked. The one-argument constructor searches the activity
 * window's decor view. unbind undoes this by clearing every bound field and the close icon's
 * listener, and may run only once.
 */
package com.example.android.xtomatoes.home.signpunchcard;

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

public class PunchCardActivity_ViewBinding implements Unbinder {
    private PunchCardActivity target;

    /**
     * Kept so unbind can remove the click listener it set on the close icon.
     */
    private View view2131296831;

    @UiThread
    public PunchCardActivity_ViewBinding(PunchCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PunchCardActivity_ViewBinding(final PunchCardActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when the id is missing or the view has another type, so the layout
        // must contain all seven views.
        target.tvSubHead = Utils.findRequiredViewAsType(source, R.id.tv_sub_head, "field 'tvSubHead'", TextView.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
        target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        view2131296831 = view;
        // ButterKnife's debouncing listener drops a repeat click that arrives before the previous
        // click has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.llOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'llOne'", TextView.class);
        target.llTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", RelativeLayout.class);
        target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PunchCardActivity target = this.target;
        // A second unbind fails here instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSubHead = null;
        target.recycleView = null;
        target.llMain = null;
        target.ivClose = null;
        target.llOne = null;
        target.llTwo = null;
        target.tvBottom = null;

        // Removing the listener stops the view from calling back into the activity after
        // unbinding.
        view2131296831.setOnClickListener(null);
        view2131296831 = null;
    }
}

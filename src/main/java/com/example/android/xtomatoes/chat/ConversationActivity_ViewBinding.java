/*
 * Connects ConversationActivity's annotated view fields to the views of a layout and hands taps on
 * the back and right layouts to onViewClicked. unbind undoes all of this and may run only once.
 */
package com.example.android.xtomatoes.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.xtomatoes.R;

public class ConversationActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind call finds null and throws IllegalStateException.
     */
    private ConversationActivity target;

    /**
     * Both clickable views are kept so that unbind can remove their click listeners.
     */
    private View view2131296963;

    private View view2131296967;

    @UiThread
    public ConversationActivity_ViewBinding(ConversationActivity target) {
        // Looks views up under the window's decor view, which holds the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConversationActivity_ViewBinding(final ConversationActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an error naming the field in the string when the id is absent or
        // the view has another type.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        // The clickable layouts are first found as plain views and then cast, so one reference
        // serves both the field and the listener.
        view = Utils.findRequiredView(source, R.id.linear_back, "field 'linearBack' and method 'onViewClicked'");
        target.linearBack = Utils.castView(view, R.id.linear_back, "field 'linearBack'", LinearLayout.class);
        view2131296963 = view;
        // The debouncing listener drops a click that comes too soon after the previous one and
        // forwards the rest to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.linear_right, "field 'linearRight' and method 'onViewClicked'");
        target.linearRight = Utils.castView(view, R.id.linear_right, "field 'linearRight'", LinearLayout.class);
        view2131296967 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
        target.linearBg = Utils.findRequiredViewAsType(source, R.id.linear_bg, "field 'linearBg'", LinearLayout.class);
        target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
        // lineView is declared as a plain View, so no cast is needed.
        target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
        target.ivStarSign = Utils.findRequiredViewAsType(source, R.id.iv_star_sign, "field 'ivStarSign'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConversationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's view references, and removing the listeners
        // below drops their references to the activity.
        target.ivBack = null;
        target.tvLeft = null;
        target.linearBack = null;
        target.ivTitle = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.linearRight = null;
        target.rlToolbar = null;
        target.linearBg = null;
        target.llMain = null;
        target.lineView = null;
        target.ivStarSign = null;

        view2131296963.setOnClickListener(null);
        view2131296963 = null;
        view2131296967.setOnClickListener(null);
        view2131296967 = null;
    }
}

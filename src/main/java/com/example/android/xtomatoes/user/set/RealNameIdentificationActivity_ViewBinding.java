/*
 * Binds the activity's annotated view fields to views found in its layout, and routes clicks on
 * the back area and the submit button to the activity's onClick. The constructor looks each view
 * up by id, casts it to the field's type, and keeps the two clickable views so unbind can later
 * detach their listeners. unbind nulls every bound field along with the stored target. A second
 * call therefore throws instead of clearing twice.
 */
package com.example.android.xtomatoes.user.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.xtomatoes.R;

/**
 * 实名认证
 */

public class RealNameIdentificationActivity_ViewBinding implements Unbinder {
    private RealNameIdentificationActivity target;

    private View view7f0902c3;
    private View view7f0900b0;

    @UiThread
    public RealNameIdentificationActivity_ViewBinding(RealNameIdentificationActivity target) {
        // Uses the window's decor view as the lookup root. The activity's content view must
        // already be set before this runs, or the required-view lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RealNameIdentificationActivity_ViewBinding(final RealNameIdentificationActivity target, View source) {
        this.target = target;

        View view;
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        // Fetched as a plain View first because it serves both the field and the click handler.
        // The error text names both in case the view is missing.
        view = Utils.findRequiredView(source, R.id.linear_back, "field 'linearBack' and method 'onClick'");
        target.linearBack = Utils.castView(view, R.id.linear_back, "field 'linearBack'", LinearLayout.class);
        // Kept so unbind can remove this view's click listener after the activity fields are
        // nulled.
        view7f0902c3 = view;
        // The library's debouncing listener filters repeated clicks before forwarding the view to
        // the activity's onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.linearRight = Utils.findRequiredViewAsType(source, R.id.linear_right, "field 'linearRight'", LinearLayout.class);
        target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
        target.linearBg = Utils.findRequiredViewAsType(source, R.id.linear_bg, "field 'linearBg'", LinearLayout.class);
        target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
        target.etCertificatesNum = Utils.findRequiredViewAsType(source, R.id.et_certificates_num, "field 'etCertificatesNum'", EditText.class);
        // Same pattern as the back area: one lookup feeds both the btnSubmit field and the click
        // listener stored for unbind.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
        view7f0900b0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RealNameIdentificationActivity target = this.target;
        // The target is nulled on the first call, so a second unbind reaches this check and throws
        // IllegalStateException.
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
        target.etRealName = null;
        target.etCertificatesNum = null;
        target.btnSubmit = null;

        // Clears the listeners so these views no longer hold the anonymous listeners that
        // reference the activity.
        view7f0902c3.setOnClickListener(null);
        view7f0902c3 = null;
        view7f0900b0.setOnClickListener(null);
        view7f0900b0 = null;
    }
}

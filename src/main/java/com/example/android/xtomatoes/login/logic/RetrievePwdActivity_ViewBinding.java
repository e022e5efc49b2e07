/*
 * Looks up four views by resource id inside a source view and stores them in RetrievePwdActivity's
 * fields, two as CleanableEditText and two as TextView. unbind later nulls those fields and drops
 * the held activity reference.
 */
package com.example.android.xtomatoes.login.logic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.frame.view.CleanableEditText;

public class RetrievePwdActivity_ViewBinding implements Unbinder {
    private RetrievePwdActivity target;

    @UiThread
    public RetrievePwdActivity_ViewBinding(RetrievePwdActivity target) {
        // Uses the window's decor view as the search root, so the whole activity layout is
        // searched; the content view must already be set for these ids to be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RetrievePwdActivity_ViewBinding(RetrievePwdActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the field given in the
        // quoted text, when the id is missing or the view has another type.
        target.etUserphone = Utils.findRequiredViewAsType(source, R.id.et_userphone, "field 'etUserphone'", CleanableEditText.class);
        target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", CleanableEditText.class);
        target.tvSendCode = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
        target.tvNextStep = Utils.findRequiredViewAsType(source, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RetrievePwdActivity target = this.target;
        // A second unbind throws instead of passing silently, because target is set to null on the
        // next line during the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etUserphone = null;
        target.etVerificationCode = null;
        target.tvSendCode = null;
        target.tvNextStep = null;
    }
}

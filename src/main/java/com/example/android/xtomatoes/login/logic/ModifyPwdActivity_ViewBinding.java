/*
 * Binds a ModifyPwdActivity's views to its fields and sends clicks on the two eye icons and the
 * reset-and-login text to its onViewClicked, using Butterknife helpers. The constructor finds each
 * view under a root view, casts it and stores it on the activity. It also keeps the three
 * clickable views here so that unbind can detach their listeners. unbind clears the activity's
 * fields, removes the listeners and drops every reference, and a second call throws.
 */
package com.example.android.xtomatoes.login.logic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.frame.view.CleanableEditText;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  private ModifyPwdActivity target;

  /**
   * Kept only so that unbind can remove the click listener; the activity's field holds the same
   * view, cast to its type.
   */
  private View ivEye1View;
  private View ivEye2View;
  private View tvResetAndLoginView;

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // a required-view lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    this.target = target;

    View view;
    target.etPwd1 = Utils.findRequiredViewAsType(source, R.id.et_pwd1, "field 'etPwd1'", CleanableEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_eye1, "field 'ivEye1' and method 'onViewClicked'");
    target.ivEye1 = Utils.castView(view, R.id.iv_eye1, "field 'ivEye1'", ImageView.class);
    ivEye1View = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etPwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'etPwd2'", CleanableEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_eye2, "field 'ivEye2' and method 'onViewClicked'");
    target.ivEye2 = Utils.castView(view, R.id.iv_eye2, "field 'ivEye2'", ImageView.class);
    ivEye2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_and_login, "field 'tvResetAndLogin' and method 'onViewClicked'");
    target.tvResetAndLogin = Utils.castView(view, R.id.tv_reset_and_login, "field 'tvResetAndLogin'", TextView.class);
    tvResetAndLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPwdActivity target = this.target;
    // Nulling target first makes a repeated unbind fail here instead of dereferencing the
    // already-cleared view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwd1 = null;
    target.ivEye1 = null;
    target.etPwd2 = null;
    target.ivEye2 = null;
    target.tvResetAndLogin = null;

    ivEye1View.setOnClickListener(null);
    ivEye1View = null;
    ivEye2View.setOnClickListener(null);
    ivEye2View = null;
    tvResetAndLoginView.setOnClickListener(null);
    tvResetAndLoginView = null;
  }
}

/*
 * Butter Knife binding for SetActivity. The constructor looks up its views in a source view,
 * stores 16 of them in the activity's fields and gives 12 clickable rows a debounced listener that
 * calls target.onViewClicked with the tapped view, so that method must tell rows apart by their
 * id. Each clickable view is also kept in a field here so unbind can detach its listener later.
 * unbind clears the activity's fields and those listeners, and may be called once per binding.
 */
package com.example.android.xtomatoes.user.set;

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

/**
 * Holds the activity and the clickable views until unbind; after unbind every one of these fields
 * is null.
 */
public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SetActivity target;

  private View viewLinearBack;

  private View viewLlPermissionSet;

  private View viewLlMessageSet;

  private View viewLlAccountSafe;

  private View viewLlRealNameIdentification;

  private View viewLlAboutUs;

  private View viewLlUserAgreement;

  private View viewLlContactCustomer;

  /**
   * Four of these rows (contact customer, help course, feedback, privacy protocol) have a listener
   * but no matching field in the activity.
   */
  private View viewExitAccount;

  private View viewHelpCourse;

  private View viewLlFeedBack;

  private View viewLlPrivacyProtocol;

  /**
   * Uses the window's decor view as the root, so every id below must be in the activity's own
   * layout.
   */
  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // The view is found once and used twice: cast into the field, and kept here so its listener
    // can be cleared in unbind.
    view = Utils.findRequiredView(source, R.id.linear_back, "field 'linearBack' and method 'onViewClicked'");
    target.linearBack = Utils.castView(view, R.id.linear_back, "field 'linearBack'", LinearLayout.class);
    viewLinearBack = view;
    // DebouncingOnClickListener drops clicks that come too quickly after one it has handled, so a
    // double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.linearRight = Utils.findRequiredViewAsType(source, R.id.linear_right, "field 'linearRight'", LinearLayout.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.linearBg = Utils.findRequiredViewAsType(source, R.id.linear_bg, "field 'linearBg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_permission_set, "field 'llPermissionSet' and method 'onViewClicked'");
    target.llPermissionSet = Utils.castView(view, R.id.ll_permission_set, "field 'llPermissionSet'", LinearLayout.class);
    viewLlPermissionSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message_set, "field 'llMessageSet' and method 'onViewClicked'");
    target.llMessageSet = Utils.castView(view, R.id.ll_message_set, "field 'llMessageSet'", LinearLayout.class);
    viewLlMessageSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account_safe, "field 'llAccountSafe' and method 'onViewClicked'");
    target.llAccountSafe = Utils.castView(view, R.id.ll_account_safe, "field 'llAccountSafe'", LinearLayout.class);
    viewLlAccountSafe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_real_name_identification, "field 'llRealNameIdentification' and method 'onViewClicked'");
    target.llRealNameIdentification = Utils.castView(view, R.id.ll_real_name_identification, "field 'llRealNameIdentification'", LinearLayout.class);
    viewLlRealNameIdentification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_us, "field 'llAboutUs' and method 'onViewClicked'");
    target.llAboutUs = Utils.castView(view, R.id.ll_about_us, "field 'llAboutUs'", LinearLayout.class);
    viewLlAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_agreement, "field 'llUserAgreement' and method 'onViewClicked'");
    target.llUserAgreement = Utils.castView(view, R.id.ll_user_agreement, "field 'llUserAgreement'", LinearLayout.class);
    viewLlUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_account, "field 'exitAccount' and method 'onViewClicked'");
    target.exitAccount = Utils.castView(view, R.id.exit_account, "field 'exitAccount'", LinearLayout.class);
    viewExitAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is bound here and the activity gets no field, so the "method" text is all
    // the lookup error will name.
    view = Utils.findRequiredView(source, R.id.ll_contact_customer, "method 'onViewClicked'");
    viewLlContactCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_course, "method 'onViewClicked'");
    viewHelpCourse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feed_back, "method 'onViewClicked'");
    viewLlFeedBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privacy_protocol, "method 'onViewClicked'");
    viewLlPrivacyProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    // A second call throws, because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above fails on any later call even if this one throws part way
    // through.
    this.target = null;

    // Nulls the activity's view fields so the views can be freed once the activity is finished.
    target.ivBack = null;
    target.tvLeft = null;
    target.linearBack = null;
    target.ivTitle = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.linearRight = null;
    target.rlToolbar = null;
    target.linearBg = null;
    target.llPermissionSet = null;
    target.llMessageSet = null;
    target.llAccountSafe = null;
    target.llRealNameIdentification = null;
    target.llAboutUs = null;
    target.llUserAgreement = null;
    target.exitAccount = null;

    // Removing each listener also drops its reference to the activity; the view itself is then
    // released.
    viewLinearBack.setOnClickListener(null);
    viewLinearBack = null;
    viewLlPermissionSet.setOnClickListener(null);
    viewLlPermissionSet = null;
    viewLlMessageSet.setOnClickListener(null);
    viewLlMessageSet = null;
    viewLlAccountSafe.setOnClickListener(null);
    viewLlAccountSafe = null;
    viewLlRealNameIdentification.setOnClickListener(null);
    viewLlRealNameIdentification = null;
    viewLlAboutUs.setOnClickListener(null);
    viewLlAboutUs = null;
    viewLlUserAgreement.setOnClickListener(null);
    viewLlUserAgreement = null;
    viewLlContactCustomer.setOnClickListener(null);
    viewLlContactCustomer = null;
    viewExitAccount.setOnClickListener(null);
    viewExitAccount = null;
    viewHelpCourse.setOnClickListener(null);
    viewHelpCourse = null;
    viewLlFeedBack.setOnClickListener(null);
    viewLlFeedBack = null;
    viewLlPrivacyProtocol.setOnClickListener(null);
    viewLlPrivacyProtocol = null;
  }
}

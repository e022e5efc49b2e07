/*
 * Binds LiveRoomRpActivity's header, text-entry, cover and report views with Butter Knife. It
 * routes clicks on four of them, linearBack, ivCover, rlAddPic and tvReport, to the activity's
 * single onViewClicked, which receives the clicked view. Those four views are also kept in this
 * binding's own fields, so that unbind can remove their listeners after clearing the activity's
 * fields. When only the activity is given, lookups search its window's decor view.
 */
package com.example.android.xtomatoes.home.livebroadcast;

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

public class LiveRoomRpActivity_ViewBinding implements Unbinder {
  private LiveRoomRpActivity target;
  /**
   * These fields hold the four clickable views; the constructor sets each one, and unbind detaches
   * its listener and drops it.
   */
  private View view7f0905f4;
  private View view7f0901bc;
  private View view7f0902c3;
  private View view7f09050a;

  @UiThread
  public LiveRoomRpActivity_ViewBinding(LiveRoomRpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveRoomRpActivity_ViewBinding(final LiveRoomRpActivity target, View source) {
    this.target = target;

    // view is reused for each clickable lookup: findRequiredView fetches it, castView checks its
    // type against the field, and then it is stored and given a listener.
    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // The description names both the field and onViewClicked, and it appears in the exception
    // thrown when R.id.linear_back is absent.
    view = Utils.findRequiredView(source, R.id.linear_back, "field 'linearBack' and method 'onViewClicked'");
    target.linearBack = Utils.castView(view, R.id.linear_back, "field 'linearBack'", LinearLayout.class);
    view7f0902c3 = view;
    // DebouncingOnClickListener passes a click on only while no earlier click's re-enable step is
    // still pending, so clicks arriving together lead to a single onViewClicked call; the same
    // holds for the other three listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.linearBg = Utils.findRequiredViewAsType(source, R.id.linear_bg, "field 'linearBg'", LinearLayout.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.linearRight = Utils.findRequiredViewAsType(source, R.id.linear_right, "field 'linearRight'", LinearLayout.class);
    target.rlRoomTitle = Utils.findRequiredViewAsType(source, R.id.rl_room_title, "field 'rlRoomTitle'", RelativeLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvSurplusNum = Utils.findRequiredViewAsType(source, R.id.tv_surplus_num, "field 'tvSurplusNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'onViewClicked'");
    target.ivCover = Utils.castView(view, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    view7f0901bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChangeCover = Utils.findRequiredViewAsType(source, R.id.tv_change_cover, "field 'tvChangeCover'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_add_pic, "field 'rlAddPic' and method 'onViewClicked'");
    target.rlAddPic = Utils.castView(view, R.id.rl_add_pic, "field 'rlAddPic'", RelativeLayout.class);
    view7f09050a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'tvReport' and method 'onViewClicked'");
    target.tvReport = Utils.castView(view, R.id.tv_report, "field 'tvReport'", TextView.class);
    view7f0905f4 = view;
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
    // Clears the activity's fields first and then removes the four listeners, so the clicked views
    // no longer hold callbacks into the activity; a second call throws, since target is already
    // null.
    LiveRoomRpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvLeft = null;
    target.linearBack = null;
    target.tvTitle = null;
    target.linearBg = null;
    target.ivTitle = null;
    target.tvRight = null;
    target.linearRight = null;
    target.rlRoomTitle = null;
    target.etContent = null;
    target.tvSurplusNum = null;
    target.ivCover = null;
    target.tvChangeCover = null;
    target.ivAdd = null;
    target.rlAddPic = null;
    target.tvReport = null;

    // The listeners are removed through this binding's own fields, because the activity's fields
    // were just set to null.
    view7f0905f4.setOnClickListener(null);
    view7f0905f4 = null;
    view7f0901bc.setOnClickListener(null);
    view7f0901bc = null;
    view7f0902c3.setOnClickListener(null);
    view7f0902c3 = null;
    view7f09050a.setOnClickListener(null);
    view7f09050a = null;
  }
}

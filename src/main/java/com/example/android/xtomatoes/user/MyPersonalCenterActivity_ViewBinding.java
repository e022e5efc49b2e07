/*
 * Connects MyPersonalCenterActivity to its layout: thirty-two views are found by id and written to
 * the activity's fields, and twelve more views get click handlers that all call onViewClicked with
 * the tapped view. Those twelve are kept in fields of this class, named after their ids, because
 * unbind needs them to detach the listeners; they are not stored on the activity. unbind nulls
 * every field, removes every listener and may run once per binding.
 */
package com.example.android.xtomatoes.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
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

public class MyPersonalCenterActivity_ViewBinding implements Unbinder {
  private MyPersonalCenterActivity target;

  /**
   * One field per clicked view, each named after the id it was found by; all twelve must be
   * non-null when unbind runs.
   */
  private View view2131296907;

  private View view2131296989;

  private View view2131297004;

  private View view2131297833;

  private View view2131296883;

  private View view2131297465;

  private View view2131296964;

  private View view2131297475;

  private View view2131297841;

  private View view2131296816;

  private View view2131296876;

  private View view2131296888;

  @UiThread
  public MyPersonalCenterActivity_ViewBinding(MyPersonalCenterActivity target) {
    // Binds against the decor view, so it needs the activity's content already set; otherwise the
    // first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPersonalCenterActivity_ViewBinding(final MyPersonalCenterActivity target, View source) {
    // target is held until unbind; as long as this object is reachable, the activity is too.
    this.target = target;

    View view;
    // Every lookup below is required: a view missing from the layout or of another class stops
    // binding with an exception naming the field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvUserHeaderAbove = Utils.findRequiredViewAsType(source, R.id.tv_user_header_above, "field 'tvUserHeaderAbove'", TextView.class);
    target.ivUserHeader = Utils.findRequiredViewAsType(source, R.id.iv_user_header, "field 'ivUserHeader'", ImageView.class);
    target.linearBg = Utils.findRequiredViewAsType(source, R.id.linear_bg, "field 'linearBg'", LinearLayout.class);
    // The lookups are independent of each other, so their order here has no effect on the result.
    target.collapsingtoolbarlayout = Utils.findRequiredViewAsType(source, R.id.collapsingtoolbarlayout, "field 'collapsingtoolbarlayout'", CollapsingToolbarLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserAccount = Utils.findRequiredViewAsType(source, R.id.tv_user_account, "field 'tvUserAccount'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.ivPunchClock = Utils.findRequiredViewAsType(source, R.id.iv_punch_clock, "field 'ivPunchClock'", ImageView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvLeftNum = Utils.findRequiredViewAsType(source, R.id.tv_left_num, "field 'tvLeftNum'", TextView.class);
    // lineView is taken as a plain View, so there is no type check and any view class fits.
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvRightNum = Utils.findRequiredViewAsType(source, R.id.tv_right_num, "field 'tvRightNum'", TextView.class);
    target.tvPersonalData = Utils.findRequiredViewAsType(source, R.id.tv_personal_data, "field 'tvPersonalData'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivStarSign = Utils.findRequiredViewAsType(source, R.id.iv_star_sign, "field 'ivStarSign'", ImageView.class);
    target.llMyNews = Utils.findRequiredViewAsType(source, R.id.ll_my_news, "field 'llMyNews'", LinearLayout.class);
    target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layoutInfo'", LinearLayout.class);
    target.rlMiddle = Utils.findRequiredViewAsType(source, R.id.rl_middle, "field 'rlMiddle'", RelativeLayout.class);
    target.tvRelease = Utils.findRequiredViewAsType(source, R.id.tv_release, "field 'tvRelease'", TextView.class);
    target.countNumberLiner = Utils.findRequiredViewAsType(source, R.id.count_number_liner, "field 'countNumberLiner'", LinearLayout.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlDetail = Utils.findRequiredViewAsType(source, R.id.rl_detail, "field 'rlDetail'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // refreshLayout must be a SmartRefreshLayout from the refresh library, or the typed lookup
    // fails.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvNoMoreData = Utils.findRequiredViewAsType(source, R.id.tv_no_more_data, "field 'tvNoMoreData'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // This click view is found by a raw id number rather than an R.id name and gets no activity
    // field; only the listener and this class refer to it.
    view = Utils.findRequiredView(source, 2131296907, "method 'onViewClicked'");
    view2131296907 = view;
    // onViewClicked receives the tapped view as p0; since all twelve sources share one method,
    // that argument is the only way it can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The local view is reused for each click source; its value is copied into the matching field
    // before the next lookup overwrites it.
    view = Utils.findRequiredView(source, 2131296989, "method 'onViewClicked'");
    view2131296989 = view;
    // Each listener captures target, the final constructor parameter, not the field, so it still
    // reaches the activity after unbind clears this.target; removing the listener in unbind is
    // what stops that.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297004, "method 'onViewClicked'");
    view2131297004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297833, "method 'onViewClicked'");
    view2131297833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296883, "method 'onViewClicked'");
    view2131296883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each of these blocks has the same three steps, find, remember and attach, and none depends
    // on another.
    view = Utils.findRequiredView(source, 2131297465, "method 'onViewClicked'");
    view2131297465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296964, "method 'onViewClicked'");
    view2131296964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297475, "method 'onViewClicked'");
    view2131297475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297841, "method 'onViewClicked'");
    view2131297841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296816, "method 'onViewClicked'");
    view2131296816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296876, "method 'onViewClicked'");
    view2131296876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last of the twelve sources; adding another needs its own field, a block like this one and a
    // matching pair of lines in unbind.
    view = Utils.findRequiredView(source, 2131296888, "method 'onViewClicked'");
    view2131296888 = view;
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
    MyPersonalCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first turns any later unbind into the exception above instead of a
    // second pass over cleared fields.
    this.target = null;

    // The activity's fields are nulled so its views can be collected while the activity object
    // lives on.
    target.ivBack = null;
    target.tvUserHeaderAbove = null;
    target.ivUserHeader = null;
    target.linearBg = null;
    target.collapsingtoolbarlayout = null;
    target.tvUserName = null;
    target.tvUserAccount = null;
    target.tvBirthday = null;
    target.ivPunchClock = null;
    target.llLeft = null;
    target.tvLeft = null;
    target.tvLeftNum = null;
    target.lineView = null;
    target.llRight = null;
    target.tvRight = null;
    target.tvRightNum = null;
    target.tvPersonalData = null;
    target.ivSex = null;
    target.tvAddress = null;
    target.ivStarSign = null;
    target.llMyNews = null;
    target.layoutInfo = null;
    target.rlMiddle = null;
    target.tvRelease = null;
    target.countNumberLiner = null;
    target.rlToolbar = null;
    target.tvTitle = null;
    target.rlDetail = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvNoMoreData = null;
    target.scrollView = null;

    // Listeners are removed before their fields are dropped, since each anonymous listener keeps a
    // reference to the activity.
    view2131296907.setOnClickListener(null);
    view2131296907 = null;
    view2131296989.setOnClickListener(null);
    view2131296989 = null;
    view2131297004.setOnClickListener(null);
    view2131297004 = null;
    view2131297833.setOnClickListener(null);
    view2131297833 = null;
    // Each pair clears the listener, then the field; the pairs follow the constructor's order, but
    // their order does not matter.
    view2131296883.setOnClickListener(null);
    view2131296883 = null;
    view2131297465.setOnClickListener(null);
    view2131297465 = null;
    view2131296964.setOnClickListener(null);
    view2131296964 = null;
    view2131297475.setOnClickListener(null);
    view2131297475 = null;
    view2131297841.setOnClickListener(null);
    view2131297841 = null;
    view2131296816.setOnClickListener(null);
    view2131296816 = null;
    view2131296876.setOnClickListener(null);
    view2131296876 = null;
    view2131296888.setOnClickListener(null);
    // After this the binding holds no views and no activity; it cannot be bound again, only
    // discarded.
    view2131296888 = null;
  }
}

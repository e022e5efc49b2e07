/*
 * Binds the views of a PersonalCenterActivity layout to the activity's fields and sends clicks on
 * seven of them to its onViewClicked, then undoes both in unbind. The constructor looks up each
 * view by id under a root view. A missing id or a view of the wrong class makes the lookup throw.
 * The seven clickable views are also kept in this object's own fields so unbind can detach their
 * listeners. unbind clears the target first, so calling it a second time throws.
 */
package com.example.android.xtomatoes.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class PersonalCenterActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is set by the constructor and nulled by unbind, which
   * uses that null to detect a repeated call.
   */
  private PersonalCenterActivity target;

  /**
   * Clickable views are kept here, not read back from the target, because unbind nulls the
   * target's fields before it detaches the listeners from these views.
   */
  private View viewIvBack;

  private View viewIvUserHeader;

  private View viewTvFollow;

  private View viewTvSendMessage;

  private View viewMore;

  private View viewLlLeft;

  private View viewLlRight;

  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
    // Uses the window's decor view as the lookup root, so ids are searched across the whole
    // window. The content layout must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView keeps the untyped View as well as the typed field,
    // because the listener and viewIvBack both need it. The same three steps repeat for each of
    // the seven clickable views.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // previous one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven clickable views share this one handler. The clicked view is passed through so
        // the handler can tell them apart.
        target.onViewClicked(p0);
      }
    });
    // Views without a listener are looked up and cast in one step. If the view is not of the given
    // class, the call throws instead of assigning.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUserAccount = Utils.findRequiredViewAsType(source, R.id.tv_user_account, "field 'tvUserAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_user_header, "field 'ivUserHeader' and method 'onViewClicked'");
    target.ivUserHeader = Utils.castView(view, R.id.iv_user_header, "field 'ivUserHeader'", ImageView.class);
    viewIvUserHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvLeftNum = Utils.findRequiredViewAsType(source, R.id.tv_left_num, "field 'tvLeftNum'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvRightNum = Utils.findRequiredViewAsType(source, R.id.tv_right_num, "field 'tvRightNum'", TextView.class);
    target.tvRelease = Utils.findRequiredViewAsType(source, R.id.tv_release, "field 'tvRelease'", TextView.class);
    target.rlMiddle = Utils.findRequiredViewAsType(source, R.id.rl_middle, "field 'rlMiddle'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlDetail = Utils.findRequiredViewAsType(source, R.id.rl_detail, "field 'rlDetail'", RelativeLayout.class);
    target.linearBg = Utils.findRequiredViewAsType(source, R.id.linear_bg, "field 'linearBg'", LinearLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvNoMoreData = Utils.findRequiredViewAsType(source, R.id.tv_no_more_data, "field 'tvNoMoreData'", TextView.class);
    target.ivStarSign = Utils.findRequiredViewAsType(source, R.id.iv_star_sign, "field 'ivStarSign'", ImageView.class);
    // The view with id more must be an ImageView, because castView checks the class before the
    // field is set.
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onViewClicked'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", ImageView.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    viewTvFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_message, "field 'tvSendMessage' and method 'onViewClicked'");
    target.tvSendMessage = Utils.castView(view, R.id.tv_send_message, "field 'tvSendMessage'", TextView.class);
    viewTvSendMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlToolbar is only stored; no listener is attached to it.
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
    target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    viewLlLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onViewClicked'");
    target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    viewLlRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llRenickname = Utils.findRequiredViewAsType(source, R.id.ll_renickname, "field 'llRenickname'", LinearLayout.class);
    target.imRenickname = Utils.findRequiredViewAsType(source, R.id.im_renickname, "field 'imRenickname'", ImageView.class);
    target.llMyNews = Utils.findRequiredViewAsType(source, R.id.ll_my_news, "field 'llMyNews'", LinearLayout.class);
    // Last lookup. An exception at any earlier line stops the constructor, leaving the earlier
    // fields and listeners set and the later ones unset.
    target.countNumberLiner = Utils.findRequiredViewAsType(source, R.id.count_number_liner, "field 'countNumberLiner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first so its fields can still be cleared after this.target
    // is nulled.
    PersonalCenterActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 31 fields the constructor set. Any code in the activity that reads them afterwards
    // gets null.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvUserAccount = null;
    target.ivUserHeader = null;
    target.tvLeft = null;
    target.tvLeftNum = null;
    target.tvRight = null;
    target.tvRightNum = null;
    target.tvRelease = null;
    target.rlMiddle = null;
    target.recyclerView = null;
    target.scrollView = null;
    target.refreshLayout = null;
    target.rlDetail = null;
    target.linearBg = null;
    target.tvUserName = null;
    target.tvNoMoreData = null;
    target.ivStarSign = null;
    target.more = null;
    target.tvFollow = null;
    target.tvSendMessage = null;
    target.rlToolbar = null;
    target.llLeft = null;
    target.llRight = null;
    target.tvBirthday = null;
    target.ivSex = null;
    target.tvAddress = null;
    target.llRenickname = null;
    target.imRenickname = null;
    target.llMyNews = null;
    target.countNumberLiner = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity. The kept fields are used here because the target's copies are already null.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvUserHeader.setOnClickListener(null);
    viewIvUserHeader = null;
    viewTvFollow.setOnClickListener(null);
    viewTvFollow = null;
    viewTvSendMessage.setOnClickListener(null);
    viewTvSendMessage = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewLlLeft.setOnClickListener(null);
    viewLlLeft = null;
    viewLlRight.setOnClickListener(null);
    viewLlRight = null;
  }
}

/*
 * Binds CreateLiveRoomActivity's annotated fields to views in its layout and wires four clickable
 * views to its onViewClicked. The constructor looks up each view by id and casts it to the field's
 * type. For the clickable views it also keeps the view in a field so unbind can remove the
 * listener later. unbind clears the activity's view fields, detaches every listener and may run
 * only once.
 */
package com.example.android.xtomatoes.home.livebroadcast.smalllive.prepare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.xtomatoes.R;

public class CreateLiveRoomActivity_ViewBinding implements Unbinder {
  private CreateLiveRoomActivity target;

  private View view7f090102;

  private View view7f090266;

  private View view7f09050a;

  private View view7f0901bc;

  @UiThread
  public CreateLiveRoomActivity_ViewBinding(CreateLiveRoomActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateLiveRoomActivity_ViewBinding(final CreateLiveRoomActivity target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field and method when the id is missing from the layout,
    // rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view7f090102 = view;
    // The debouncing listener ignores a click that follows another too quickly, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling are only found and cast to their field types.
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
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
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'onViewClicked'");
    target.ivCover = Utils.castView(view, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    view7f0901bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create_room, "field 'tvCreateRoom' and method 'onViewClicked'");
    target.tvCreateRoom = Utils.castView(view, R.id.tv_create_room, "field 'tvCreateRoom'", TextView.class);
    view7f090266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etRoomTitle = Utils.findRequiredViewAsType(source, R.id.et_room_title, "field 'etRoomTitle'", EditText.class);
    target.tvSurplusNum = Utils.findRequiredViewAsType(source, R.id.tv_surplus_num, "field 'tvSurplusNum'", TextView.class);
    target.rlRoomTitle = Utils.findRequiredViewAsType(source, R.id.rl_room_title, "field 'rlRoomTitle'", RelativeLayout.class);
    target.tvChangeCover = Utils.findRequiredViewAsType(source, R.id.tv_change_cover, "field 'tvChangeCover'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateLiveRoomActivity target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.rlToolbar = null;
    target.ivAdd = null;
    target.rlAddPic = null;
    target.ivCover = null;
    target.tvCreateRoom = null;
    target.etRoomTitle = null;
    target.tvSurplusNum = null;
    target.rlRoomTitle = null;
    target.tvChangeCover = null;

    // Listeners are removed through the kept view references because the activity's fields were
    // nulled just above.
    view7f090102.setOnClickListener(null);
    view7f090102 = null;
    view7f09050a.setOnClickListener(null);
    view7f09050a = null;
    view7f0901bc.setOnClickListener(null);
    view7f0901bc = null;
    view7f090266.setOnClickListener(null);
    view7f090266 = null;
  }
}

/*
 * Binds the views of TakePhtotoVedioActivity's layout to its fields and wires the back container's
 * click to onViewClicked; unbind reverses both. The single-argument constructor searches the
 * window's decor view, the other searches any given root. Every lookup is required, so a layout
 * lacking one of these ids fails at construction instead of leaving a null field.
 */
package com.example.android.xtomatoes.home.publish;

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
import com.example.android.xtomatoes.camera.squarecamera.CameraView;

public class TakePhtotoVedioActivity_ViewBinding implements Unbinder {
  private TakePhtotoVedioActivity target;

  /**
   * Keeps the linear_back view so unbind can detach the click listener set on it.
   */
  private View view2131296963;

  @UiThread
  public TakePhtotoVedioActivity_ViewBinding(TakePhtotoVedioActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakePhtotoVedioActivity_ViewBinding(final TakePhtotoVedioActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // Looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.linear_back, "field 'linearBack' and method 'onViewClicked'");
    target.linearBack = Utils.castView(view, R.id.linear_back, "field 'linearBack'", LinearLayout.class);
    view2131296963 = view;
    // The debouncing listener drops a tap that arrives before the previous one has been processed,
    // so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.linearBg = Utils.findRequiredViewAsType(source, R.id.linear_bg, "field 'linearBg'", LinearLayout.class);
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.cameraView, "field 'cameraView'", CameraView.class);
    target.ivCreateRoomw = Utils.findRequiredViewAsType(source, R.id.iv_create_roomw, "field 'ivCreateRoomw'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakePhtotoVedioActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvLeft = null;
    target.linearBack = null;
    target.ivTitle = null;
    target.tvTitle = null;
    target.rlToolbar = null;
    target.lineView = null;
    target.linearBg = null;
    target.cameraView = null;
    target.ivCreateRoomw = null;

    // Removing the listener stops a later click on this view from calling into the released
    // activity.
    view2131296963.setOnClickListener(null);
    view2131296963 = null;
  }
}

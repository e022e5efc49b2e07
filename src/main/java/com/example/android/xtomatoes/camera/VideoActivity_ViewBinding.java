/*
 * Binds the VideoActivity layout to its fields and routes clicks from nine views to onViewClick.
 * The constructor finds each view by id from the given root, casts it to the field's type and
 * stores every clickable view, so that unbind can later detach its listener. unbind nulls all
 * bound fields and listeners and may run only once per binding.
 */
package com.example.android.xtomatoes.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.customview.SwitchButton;
import com.example.android.xtomatoes.ijkVideo.IjkVideoView;

public class VideoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null marks the binding as cleared.
   */
  private VideoActivity target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners.
   */
  private View view2131296366;

  private View view2131297153;

  private View view2131296665;

  private View view2131296676;

  private View view2131296630;

  private View view2131297595;

  private View view2131297122;

  private View view2131296347;

  private View view2131296645;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target) {
    // With no root given, the search starts from the activity window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView variants fail at once if an id is missing from the layout, naming the field
    // or method in the message.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", IjkVideoView.class);
    // The play view is both a bound field and a click source, so it is looked up once and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.play, "field 'play' and method 'onViewClick'");
    target.play = Utils.castView(view, R.id.play, "field 'play'", ImageView.class);
    view2131297153 = view;
    // Every listener forwards to the same onViewClick, which tells the sources apart by view id.
    // The debouncing base class suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.cover_video = Utils.findRequiredViewAsType(source, R.id.cover_video, "field 'cover_video'", ImageView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'switchButton'", SwitchButton.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fun, "field 'fun' and method 'onViewClick'");
    target.fun = Utils.castView(view, R.id.fun, "field 'fun'", TextView.class);
    view2131296676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.foods, "field 'foods' and method 'onViewClick'");
    target.foods = Utils.castView(view, R.id.foods, "field 'foods'", TextView.class);
    view2131296665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.animals, "field 'animals' and method 'onViewClick'");
    target.animals = Utils.castView(view, R.id.animals, "field 'animals'", TextView.class);
    view2131296347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fashion, "field 'fashion' and method 'onViewClick'");
    target.fashion = Utils.castView(view, R.id.fashion, "field 'fashion'", TextView.class);
    view2131296630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sports, "field 'sports' and method 'onViewClick'");
    target.sports = Utils.castView(view, R.id.sports, "field 'sports'", TextView.class);
    view2131297595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.others, "field 'others' and method 'onViewClick'");
    target.others = Utils.castView(view, R.id.others, "field 'others'", TextView.class);
    view2131297122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Back and finish have click handlers but no fields, so only their listener references are
    // kept.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClick'");
    view2131296366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish, "method 'onViewClick'");
    view2131296645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoActivity target = this.target;
    // A second unbind throws instead of silently running against a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's bound view fields are cleared, so they must not be used after unbind.
    target.videoView = null;
    target.play = null;
    target.cover_video = null;
    target.switchButton = null;
    target.edit = null;
    target.fun = null;
    target.foods = null;
    target.animals = null;
    target.fashion = null;
    target.sports = null;
    target.others = null;

    // Listeners are removed from the stored views so no click can reach the activity after unbind.
    view2131297153.setOnClickListener(null);
    view2131297153 = null;
    view2131296676.setOnClickListener(null);
    view2131296676 = null;
    view2131296665.setOnClickListener(null);
    view2131296665 = null;
    view2131296347.setOnClickListener(null);
    view2131296347 = null;
    view2131296630.setOnClickListener(null);
    view2131296630 = null;
    view2131297595.setOnClickListener(null);
    view2131297595 = null;
    view2131297122.setOnClickListener(null);
    view2131297122 = null;
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
    view2131296645.setOnClickListener(null);
    view2131296645 = null;
  }
}

/*
 * Connects PublishAlbumConfirmActivity to its layout. The constructor finds each required view
 * under a source view and stores it in the activity's fields. It also links the next, tv_back and
 * back views to the activity's onViewClick through debounced click listeners. unbind undoes this
 * by nulling every bound field and removing those three listeners, and it can succeed only once
 * per binding.
 */
package com.example.android.xtomatoes.home.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.customview.FlowViewGroup;
import com.example.android.xtomatoes.customview.SwitchButton;

public class PublishAlbumConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so a null value means the bindings are already
   * gone.
   */
  private PublishAlbumConfirmActivity target;

  /**
   * Holds the next view so unbind can remove its click listener later.
   */
  private View view2131297090;

  /**
   * Holds the tv_back view so unbind can remove its click listener.
   */
  private View view2131297734;

  /**
   * Holds the back view, which the activity has no field for, so unbind can still remove its
   * listener.
   */
  private View view2131296366;

  @UiThread
  public PublishAlbumConfirmActivity_ViewBinding(PublishAlbumConfirmActivity target) {
    // Searches from the window's decor view, so the activity's content must be set before this
    // runs. Otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishAlbumConfirmActivity_ViewBinding(final PublishAlbumConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // next is both a field and a click target, so it is found as a plain View, then cast. The same
    // instance is kept for unbind.
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClick'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    view2131297090 = view;
    // DebouncingOnClickListener ignores clicks that follow too closely, so a fast double tap calls
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.imageList = Utils.findRequiredViewAsType(source, R.id.imageList, "field 'imageList'", RecyclerView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'switchButton'", SwitchButton.class);
    target.fun = Utils.findRequiredViewAsType(source, R.id.fun, "field 'fun'", TextView.class);
    target.foods = Utils.findRequiredViewAsType(source, R.id.foods, "field 'foods'", TextView.class);
    target.animals = Utils.findRequiredViewAsType(source, R.id.animals, "field 'animals'", TextView.class);
    target.fashion = Utils.findRequiredViewAsType(source, R.id.fashion, "field 'fashion'", TextView.class);
    target.sports = Utils.findRequiredViewAsType(source, R.id.sports, "field 'sports'", TextView.class);
    target.others = Utils.findRequiredViewAsType(source, R.id.others, "field 'others'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClick'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    view2131297734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.layoutAddTopic = Utils.findRequiredViewAsType(source, R.id.layout_add_topic, "field 'layoutAddTopic'", RelativeLayout.class);
    target.flowSelectedGroup = Utils.findRequiredViewAsType(source, R.id.flow_selected_group, "field 'flowSelectedGroup'", FlowViewGroup.class);
    // back is looked up only to attach the click handler; nothing is stored in the activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClick'");
    view2131296366 = view;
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
    PublishAlbumConfirmActivity target = this.target;
    // A second call to unbind fails here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit = null;
    target.recyclerView = null;
    target.next = null;
    target.imageList = null;
    target.switchButton = null;
    target.fun = null;
    target.foods = null;
    target.animals = null;
    target.fashion = null;
    target.sports = null;
    target.others = null;
    target.tvBack = null;
    target.layoutAddTopic = null;
    target.flowSelectedGroup = null;

    // Removing the listeners drops the anonymous classes, and with them their captured reference
    // to the activity.
    view2131297090.setOnClickListener(null);
    view2131297090 = null;
    view2131297734.setOnClickListener(null);
    view2131297734 = null;
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
  }
}

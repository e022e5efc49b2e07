/*
 * Connects a TopicActivity to the views of its layout and later disconnects it. The constructor
 * finds each required view by id under a root view, casts it, stores it in the activity's fields,
 * and gives three of them click listeners that all call the activity's onViewClicked(View). Those
 * three views are also kept in this object's own fields so that unbind can detach their listeners.
 * unbind may be called only once, and afterwards every bound field on the activity is null.
 */
package com.example.android.xtomatoes.home.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.customview.FlowViewGroup;

public class TopicActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private TopicActivity target;

  /**
   * Held only so unbind can remove the click listener, as are tvClearView and ivClearView below.
   */
  private View textCancelView;

  private View tvClearView;

  private View ivClearView;

  @UiThread
  public TopicActivity_ViewBinding(TopicActivity target) {
    // Searches from the window's decor view, so every id must be somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicActivity_ViewBinding(final TopicActivity target, View source) {
    this.target = target;

    View view;
    // If an id is missing or the view has another type, the lookup throws with the quoted field
    // name, so a layout change shows up at bind time and not later as a null field.
    target.tvJing = Utils.findRequiredViewAsType(source, R.id.tv_jing, "field 'tvJing'", TextView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.text_cancel, "field 'textCancel' and method 'onViewClicked'");
    target.textCancel = Utils.castView(view, R.id.text_cancel, "field 'textCancel'", TextView.class);
    textCancelView = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // handled. All three listeners pass the clicked view, so onViewClicked must use its id to tell
    // cancel, text clear and icon clear apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.layoutOver = Utils.findRequiredViewAsType(source, R.id.layout_over, "field 'layoutOver'", LinearLayout.class);
    target.flowHaveChoosed = Utils.findRequiredViewAsType(source, R.id.flow_haveChoosed, "field 'flowHaveChoosed'", FlowViewGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onViewClicked'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerViewUsed = Utils.findRequiredViewAsType(source, R.id.recyclerView_used, "field 'recyclerViewUsed'", RecyclerView.class);
    target.recyclerViewRecommend = Utils.findRequiredViewAsType(source, R.id.recyclerView_recommend, "field 'recyclerViewRecommend'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.recyclerView_search, "field 'recyclerViewSearch'", RecyclerView.class);
    target.layoutSelectedTopic = Utils.findRequiredViewAsType(source, R.id.layout_selected_topic, "field 'layoutSelectedTopic'", LinearLayout.class);
    target.layoutUsedTopic = Utils.findRequiredViewAsType(source, R.id.layout_used_topic, "field 'layoutUsedTopic'", LinearLayout.class);
    target.layoutRecommend = Utils.findRequiredViewAsType(source, R.id.layout_recommend, "field 'layoutRecommend'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicActivity target = this.target;
    // A second call fails here and does not touch fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJing = null;
    target.searchEdit = null;
    target.textCancel = null;
    target.toolbar = null;
    target.layoutOver = null;
    target.flowHaveChoosed = null;
    target.tvClear = null;
    target.recyclerViewUsed = null;
    target.recyclerViewRecommend = null;
    target.ivClear = null;
    target.recyclerViewSearch = null;
    target.layoutSelectedTopic = null;
    target.layoutUsedTopic = null;
    target.layoutRecommend = null;

    // Removing the listeners drops the anonymous classes, which hold the activity, so these views
    // no longer keep it reachable.
    textCancelView.setOnClickListener(null);
    textCancelView = null;
    tvClearView.setOnClickListener(null);
    tvClearView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
  }
}

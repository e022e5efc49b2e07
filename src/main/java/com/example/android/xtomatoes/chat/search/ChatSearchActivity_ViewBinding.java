/*
 * Attaches the views of the chat search screen to fields of ChatSearchActivity and detaches them
 * again, through butterknife's Unbinder interface. The constructor looks up each view by resource
 * id under a root view and assigns it straight into the activity's field. Most lookups are cast to
 * a widget class, while a few are kept as plain views. unbind sets every field back to null and
 * forgets the target, so it can run only once per binding.
 */
package com.example.android.xtomatoes.chat.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.customview.FlowViewGroup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatSearchActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It stays non-null until unbind, and null afterwards marks
   * the bindings as cleared.
   */
  private ChatSearchActivity target;

  @UiThread
  public ChatSearchActivity_ViewBinding(ChatSearchActivity target) {
    // The window's decor view is the root of the whole window, so every id in the activity's
    // layout can be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatSearchActivity_ViewBinding(ChatSearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an IllegalStateException when the id is missing or the
    // view is not of the given class. The quoted text names the field in that error message.
    target.search_edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'search_edit'", EditText.class);
    target.clear_text = Utils.findRequiredViewAsType(source, R.id.clear_text, "field 'clear_text'", TextView.class);
    target.null_answer = Utils.findRequiredViewAsType(source, R.id.null_answer, "field 'null_answer'", TextView.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", LinearLayout.class);
    target.history_group = Utils.findRequiredViewAsType(source, R.id.history_group, "field 'history_group'", FlowViewGroup.class);
    target.clear_history = Utils.findRequiredViewAsType(source, R.id.clear_history, "field 'clear_history'", TextView.class);
    // Looked up without a type, so any view class is accepted for this id.
    target.history_liner = Utils.findRequiredView(source, R.id.history_liner, "field 'history_liner'");
    target.search_edit_liner = Utils.findRequiredView(source, R.id.search_edit_liner, "field 'search_edit_liner'");
    target.search_answer_liner = Utils.findRequiredView(source, R.id.search_answer_liner, "field 'search_answer_liner'");
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    target.hot_search_list = Utils.findRequiredViewAsType(source, R.id.hot_search_list, "field 'hot_search_list'", ListView.class);
    target.answer_search_list = Utils.findRequiredViewAsType(source, R.id.answer_search_list, "field 'answer_search_list'", ListView.class);
    target.about_liner = Utils.findRequiredView(source, R.id.about_liner, "field 'about_liner'");
    target.answer_liner = Utils.findRequiredView(source, R.id.answer_liner, "field 'answer_liner'");
    target.about_list = Utils.findRequiredViewAsType(source, R.id.about_list, "field 'about_list'", RecyclerView.class);
    target.tvOurSearch = Utils.findRequiredViewAsType(source, R.id.tv_our_search, "field 'tvOurSearch'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSearchActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so a repeated call hits the
    // check above even if clearing does not finish.
    this.target = null;

    // Nulling each field means the activity no longer holds its views once the bindings are
    // cleared.
    target.search_edit = null;
    target.clear_text = null;
    target.null_answer = null;
    target.layoutNoData = null;
    target.history_group = null;
    target.clear_history = null;
    target.history_liner = null;
    target.search_edit_liner = null;
    target.search_answer_liner = null;
    target.tv_back = null;
    target.hot_search_list = null;
    target.answer_search_list = null;
    target.about_liner = null;
    target.answer_liner = null;
    target.about_list = null;
    target.tvOurSearch = null;
    target.refreshLayout = null;
  }
}

package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for RongCloud IMKit's ConversationListAdapter (not served by any registry): the rows of
 * ConversationListFragment, each made and filled by the provider registered for its conversation
 * type (RongIM.registerConversationTemplate).
 */
public class ConversationListAdapter extends BaseAdapter {
    protected final Context mContext;
    private final List<UIConversation> conversations = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        mContext = context;
    }

    public void setConversations(List<UIConversation> list) {
        conversations.clear();
        conversations.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object provider = provider(getItem(position));
        View view = convertView != null && convertView.getTag() == provider
                ? convertView : newView(parent.getContext(), position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    private IContainerItemProvider.ConversationProvider<UIConversation> provider(UIConversation conversation) {
        return RongIM.getInstance().getConversationTemplate(conversation.getConversationType());
    }

    /** A holder (tagged with the provider) around the provider's own row. */
    protected View newView(Context context, int position, ViewGroup group) {
        IContainerItemProvider.ConversationProvider<UIConversation> provider = provider(getItem(position));
        // The holder contains only the provider's own row. IMKit's adapter instead wraps the
        // provider's view in its own item layout, which also draws the portrait and the unread
        // badge.
        FrameLayout holder = new FrameLayout(context);
        holder.setTag(provider);
        holder.addView(provider.newView(context, holder));
        return holder;
    }

    protected void bindView(View view, int position, UIConversation conversation) {
        provider(conversation).bindView(((ViewGroup) view).getChildAt(0), position, conversation);
    }
}

package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for RongCloud IMKit's ConversationFragment (not served by any registry): the screen of
 * one conversation, named by its activity's rong://package/conversation/type?targetId= Uri. It
 * lists RongIM's stored messages, oldest first, each row made by the provider registered for its
 * content type (RongIM.registerMessageTemplate) and placed as its ProviderTag says, with a
 * RongExtension below. While it is shown, the conversation's messages are read.
 */
public class ConversationFragment extends Fragment {
    private Conversation.ConversationType type;
    private String targetId;
    private ListView list;
    private RongExtension extension;
    private final List<UIMessage> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = getContext();
        RongContext.init(context);
        Uri uri = getActivity().getIntent().getData();
        targetId = uri.getQueryParameter("targetId");
        type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIMessage message = messages.get(position);
                RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                IContainerItemProvider.MessageProvider provider = RongIM.getInstance().getMessageTemplate(message.getContent().getClass());
                if ((listener == null || !listener.onMessageClick(getContext(), view, message.getMessage())) && provider != null) {
                    provider.onItemClick(view, position, message.getContent(), message);
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                UIMessage message = messages.get(position);
                RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                IContainerItemProvider.MessageProvider provider = RongIM.getInstance().getMessageTemplate(message.getContent().getClass());
                if ((listener == null || !listener.onMessageLongClick(getContext(), view, message.getMessage())) && provider != null) {
                    provider.onItemLongClick(view, position, message.getContent(), message);
                }
                return true;
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        extension = new RongExtension(context);
        extension.setConversation(this, type, targetId);
        root.addView(extension);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIM.getInstance().setOpenConversation(type, targetId);
        RongIM.getInstance().clearMessagesUnreadStatus(type, targetId);
        RongIM.getInstance().addChangeListener(refresh);
        refresh();
    }

    @Override
    public void onPause() {
        RongIM.getInstance().removeChangeListener(refresh);
        RongIM.getInstance().setOpenConversation(null, null);
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        extension.onActivityPluginResult(requestCode, resultCode, data);
    }

    private void refresh() {
        messages.clear();
        // Every refresh reloads the conversation's whole stored history in one call. IMKit instead
        // loads history in pages as the user scrolls back.
        for (Message message : RongIM.getInstance().getHistoryMessages(type, targetId)) {
            messages.add(new UIMessage(message));
        }
        adapter.notifyDataSetChanged();
        list.setSelection(messages.size() - 1);
    }

    /** Rows made anew each time: the provider's view, on the sender's side, with the sender's name. */
    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessage().getMessageId();
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            final UIMessage message = messages.get(position);
            IContainerItemProvider.MessageProvider provider = RongIM.getInstance().getMessageTemplate(message.getContent().getClass());
            ProviderTag tag = provider == null ? null : provider.getClass().getAnnotation(ProviderTag.class);
            boolean sent = message.getMessageDirection() == Message.MessageDirection.SEND;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setGravity(tag != null && tag.centerInHorizontal() ? Gravity.CENTER_HORIZONTAL
                    : sent ? Gravity.END : Gravity.START);
            // IMKit shows the sender's portrait image in this place. This stub shows only a text
            // name, falling back to the sender's user id when no name is known. Tapping the name
            // still reports a portrait click to the behavior listener.
            if (tag == null || tag.showPortrait()) {
                final UserInfo sender = RongIM.getInstance().getUserInfo(message.getMessage().getSenderUserId());
                TextView name = new TextView(context);
                name.setText(sender != null && sender.getName() != null ? sender.getName() : message.getMessage().getSenderUserId());
                name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                        if (listener != null) {
                            listener.onUserPortraitClick(v.getContext(), type, sender);
                        }
                    }
                });
                row.addView(name);
            }
            View content;
            if (provider != null) {
                content = provider.newView(context, row);
                provider.bindView(content, position, message.getContent(), message);
            } else {
                TextView text = new TextView(context);
                text.setText(RongIM.getInstance().getSummary(context, message.getMessage()));
                content = text;
            }
            row.addView(content);
            return row;
        }
    }
}

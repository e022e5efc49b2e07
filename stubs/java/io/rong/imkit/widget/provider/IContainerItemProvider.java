package io.rong.imkit.widget.provider;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for RongCloud IMKit's IContainerItemProvider (not served by any registry): the kinds of
 * provider that render rows of the conversation screen (MessageProvider, one per content type,
 * named by its io.rong.imkit.model.ProviderTag) and of the conversation list (ConversationProvider,
 * one per conversation type, named by its ConversationProviderTag).
 */
public interface IContainerItemProvider {

    abstract class MessageProvider<T extends MessageContent> {
        public abstract View newView(Context context, ViewGroup group);

        public abstract void bindView(View view, int position, T content, UIMessage message);

        /** The text the conversation list shows for this content. */
        public abstract Spannable getContentSummary(T content);

        public Spannable getContentSummary(Context context, T content) {
            return getContentSummary(content);
        }

        public abstract void onItemClick(View view, int position, T content, UIMessage message);

        public void onItemLongClick(View view, int position, T content, UIMessage message) {
        }
    }

    interface ConversationProvider<T extends UIConversation> {
        View newView(Context context, ViewGroup group);

        void bindView(View view, int position, T conversation);

        Spannable getSummary(T conversation);

        String getTitle(String targetId);

        Uri getPortraitUri(String targetId);
    }
}

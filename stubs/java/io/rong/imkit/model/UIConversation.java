package io.rong.imkit.model;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;

/**
 * Stand-in for RongCloud IMKit's UIConversation (not served by any registry): a conversation as
 * a list row shows it, titled through the conversation type's provider.
 */
public class UIConversation {
    private final Conversation conversation;
    private final String title;
    private final Uri portrait;
    private final Spannable content;

    private UIConversation(Conversation conversation, String title, Uri portrait, Spannable content) {
        this.conversation = conversation;
        this.title = title;
        this.portrait = portrait;
        this.content = content;
    }

    public static UIConversation obtain(Context context, Conversation conversation) {
        IContainerItemProvider.ConversationProvider<UIConversation> provider =
                RongIM.getInstance().getConversationTemplate(conversation.getConversationType());
        return new UIConversation(conversation, provider.getTitle(conversation.getTargetId()),
                provider.getPortraitUri(conversation.getTargetId()),
                RongIM.getInstance().getSummary(context, conversation.getLatestMessage()));
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    public String getUIConversationTitle() {
        return title;
    }

    public Uri getIconUrl() {
        return portrait;
    }

    /** The summary of the newest message. */
    public Spannable getConversationContent() {
        return content;
    }

    public long getUIConversationTime() {
        return conversation.getLatestMessage() == null ? 0 : conversation.getLatestMessage().getSentTime();
    }

    public int getUnReadMessageCount() {
        return conversation.getUnreadMessageCount();
    }

    public Conversation.ConversationNotificationStatus getNotificationStatus() {
        return conversation.getNotificationStatus();
    }

    public boolean isTop() {
        return conversation.isTop();
    }
}

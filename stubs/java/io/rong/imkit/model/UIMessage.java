package io.rong.imkit.model;

import android.text.SpannableStringBuilder;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

/**
 * Stand-in for RongCloud IMKit's UIMessage (not served by any registry): a stored Message as a row
 * of the conversation screen hands it to the app's message providers.
 */
public class UIMessage {
    private final Message message;

    public UIMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public MessageContent getContent() {
        return message.getContent();
    }

    public Conversation.ConversationType getConversationType() {
        return message.getConversationType();
    }

    public String getTargetId() {
        return message.getTargetId();
    }

    public Message.MessageDirection getMessageDirection() {
        return message.getMessageDirection();
    }

    public String getUId() {
        return message.getUId();
    }

    /** The text of a TextMessage, or null for other contents. */
    public SpannableStringBuilder getTextMessageContent() {
        if (!(message.getContent() instanceof TextMessage)) {
            return null;
        }
        return (SpannableStringBuilder) AndroidEmoji.ensure(((TextMessage) message.getContent()).getContent());
    }
}

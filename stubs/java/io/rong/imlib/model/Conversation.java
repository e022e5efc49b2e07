/*
 * Fields are final and there are no setters, so a conversation is a fixed snapshot here, unlike
 * RongCloud's Conversation, whose fields have setters.
 */
package io.rong.imlib.model;

/**
 * Stand-in for RongCloud IMLib's Conversation (not served by any registry): one entry of the
 * in-memory conversation list kept by io.rong.imkit.RongIM, named by its type and target id (a
 * user id for PRIVATE, a group id for GROUP), with its top flag, unread count, notification
 * status and newest message.
 */
public class Conversation {

    public enum ConversationType {
        PRIVATE(1, "private"),
        DISCUSSION(2, "discussion"),
        GROUP(3, "group"),
        CUSTOMER_SERVICE(5, "customer_service"),
        SYSTEM(6, "system"),
        APP_PUBLIC_SERVICE(7, "app_public_service"),
        PUBLIC_SERVICE(8, "public_service");

        private final int value;
        private final String name;

        ConversationType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        /** The lower-case name used in rong:// URIs and in ConversationProviderTag. */
        public String getName() {
            return name;
        }

        /**
         * The type list lacks CHATROOM (4), so setValue(4) falls back to PRIVATE here, where
         * RongCloud gives CHATROOM.
         */
        public static ConversationType setValue(int value) {
            for (ConversationType type : values()) {
                if (type.value == value) return type;
            }
            return PRIVATE;
        }
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB(0),
        NOTIFY(1);

        private final int value;

        ConversationNotificationStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ConversationNotificationStatus setValue(int value) {
            return value == DO_NOT_DISTURB.value ? DO_NOT_DISTURB : NOTIFY;
        }
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final boolean top;
    private final int unreadMessageCount;
    private final ConversationNotificationStatus notificationStatus;
    private final Message latestMessage;

    /** A snapshot of one conversation, as RongIM reports it. */
    public Conversation(ConversationType conversationType, String targetId, boolean top, int unreadMessageCount,
                        ConversationNotificationStatus notificationStatus, Message latestMessage) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.top = top;
        this.unreadMessageCount = unreadMessageCount;
        this.notificationStatus = notificationStatus;
        this.latestMessage = latestMessage;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public boolean isTop() {
        return top;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public ConversationNotificationStatus getNotificationStatus() {
        return notificationStatus;
    }

    /** The newest stored message, or null when the conversation has none. */
    public Message getLatestMessage() {
        return latestMessage;
    }
}

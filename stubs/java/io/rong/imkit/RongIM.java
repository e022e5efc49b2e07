/*
 * Holds every conversation, message, unread count and setting in this process only, so all of it
 * is gone when the process ends, unlike the library, whose IMLib keeps them in a local database.
 * Messages sit in a per-user store keyed by conversation type name and target id. sendMessage and
 * insertMessage both check and store a message before any callback runs. Most changes end in
 * changed(), which recounts unread totals on the main thread and reports only the totals that
 * moved.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;

import io.rong.eventbus.EventBus;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.GroupConversationProvider;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InfoNotificationMsgItemProvider;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for RongCloud IMKit 2.x's RongIM and the IMLib client behind it (not served by any
 * registry): a small IM client in memory, for one device. There is no IM server: connect succeeds
 * for any non-empty token, what is sent is stored in its conversation, and messages from other
 * users exist only when the app inserts them (insertMessage with another sender), which is then
 * handled as a received message (receive listener, EventBus event, unread count).
 * <p>
 * The data is kept per connected user. The user a token stands for is the one last given to
 * setCurrentUserInfo before connect (the app sets its own user there on start), else the token
 * itself. Callbacks run on the calling thread; observers and screens are told on the main thread.
 * Push notifications, read receipts, uploads, locations and files are not rebuilt.
 */
public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    private static RongIMClient.ConnectionStatusListener connectionStatusListener;
    private static ConversationBehaviorListener conversationBehaviorListener;
    private static ConversationListBehaviorListener conversationListBehaviorListener;
    private static RongIMClient.OnReceiveMessageListener onReceiveMessageListener;
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;
    private static GroupInfoProvider groupInfoProvider;
    private static boolean cacheGroupInfo;
    private static LocationProvider locationProvider;

    private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private static final Map<Class<?>, IContainerItemProvider.MessageProvider<?>> messageTemplates = new HashMap<>();
    private static final Map<String, IContainerItemProvider.ConversationProvider<UIConversation>> conversationTemplates = new HashMap<>();

    static {
        // Only these four content types and two message templates are built in, whereas the
        // library's kit registers its whole built-in set itself. Any other content class fails
        // check with UNKNOWN_MESSAGE_TYPE until the app registers that class.
        for (Class<? extends MessageContent> type : Arrays.asList(TextMessage.class, ImageMessage.class,
                VoiceMessage.class, InformationNotificationMessage.class)) {
            registerMessageType(type);
        }
        registerMessageTemplate(new TextMessageItemProvider());
        registerMessageTemplate(new InfoNotificationMsgItemProvider());
        registerTemplate(new PrivateConversationProvider());
        registerTemplate(new GroupConversationProvider());
    }

    /** What one user's device holds: conversations in the list, their messages and settings. */
    private static class Store {
        final Map<String, Boolean> listed = new LinkedHashMap<>(); // key -> top flag
        final Map<String, List<Message>> messages = new HashMap<>();
        final Map<String, Conversation.ConversationNotificationStatus> notification = new HashMap<>();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Store> stores = new HashMap<>();
    private final Map<String, UserInfo> userCache = new HashMap<>();
    private final Map<String, Group> groupCache = new HashMap<>();
    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> unreadObservers = new LinkedHashMap<>();
    private final Map<IUnReadMessageObserver, Integer> reportedUnread = new HashMap<>();
    private final List<Runnable> changeListeners = new ArrayList<>();
    private ConnectionStatus status = ConnectionStatus.DISCONNECTED;
    private String userId;
    private UserInfo currentUserInfo;
    private boolean attachUserInfo;
    private IGroupMembersProvider groupMembersProvider;
    private String openConversation;
    private int nextMessageId = 1;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Keeps the application context for RongContext; the fragments also do it when shown. */
    public static void init(Context context) {
        RongContext.init(context);
    }

    // ---- connection ----

    public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
        INSTANCE.doConnect(token, callback);
        return INSTANCE;
    }

    private void doConnect(String token, RongIMClient.ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            // A connect never ends in onError, and it reports no status other than TOKEN_INCORRECT
            // or CONNECTED, whereas the library passes network and server failures to onError.
            callback.onTokenIncorrect();
            setStatus(ConnectionStatus.TOKEN_INCORRECT);
            return;
        }
        synchronized (this) {
            userId = currentUserInfo != null ? currentUserInfo.getUserId() : token;
        }
        setStatus(ConnectionStatus.CONNECTED);
        callback.onSuccess(userId);
        changed();
    }

    /** Disconnects; the user's conversations stay on the device for the next connect. */
    public void logout() {
        synchronized (this) {
            userId = null;
        }
        setStatus(ConnectionStatus.DISCONNECTED);
        changed();
    }

    public ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    private void setStatus(ConnectionStatus newStatus) {
        status = newStatus;
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(newStatus);
        }
    }

    // ---- listeners and providers the app hands in ----

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        onReceiveMessageListener = listener;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
        cacheGroupInfo = isCacheGroupInfo;
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public void setGroupMembersProvider(IGroupMembersProvider provider) {
        groupMembersProvider = provider;
    }

    /** Attach the current user's UserInfo to each message sent that carries none. */
    public void setMessageAttachedUserInfo(boolean state) {
        attachUserInfo = state;
    }

    /** Kept for the app's call; read receipts are not exchanged on one device. */
    public void setReadReceiptConversationTypeList(Conversation.ConversationType... types) {
    }

    /** Kept for the app's call; the conversation screen here always scrolls to the newest row. */
    public void enableNewComingMessageIcon(boolean state) {
    }

    /** Kept for the app's call; the conversation screen here always scrolls to the newest row. */
    public void enableUnreadMessageIcon(boolean state) {
    }

    /** The app's conversation-screen listener, for RongContext and ConversationFragment. */
    public static ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    /** The app's conversation-list listener, for ConversationListFragment. */
    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    // ---- users and groups ----

    public void setCurrentUserInfo(UserInfo userInfo) {
        synchronized (this) {
            currentUserInfo = userInfo;
            if (userInfo != null) {
                userCache.put(userInfo.getUserId(), userInfo);
            }
        }
        changed();
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        synchronized (this) {
            userCache.put(userInfo.getUserId(), userInfo);
        }
        changed();
    }

    public void refreshGroupInfoCache(Group group) {
        synchronized (this) {
            groupCache.put(group.getId(), group);
        }
        changed();
    }

    /** The user's name and portrait: from the cache, else from the app's UserInfoProvider. */
    public UserInfo getUserInfo(String id) {
        UserInfo info;
        synchronized (this) {
            info = userCache.get(id);
        }
        if (info == null && userInfoProvider != null && id != null) {
            info = userInfoProvider.getUserInfo(id);
            if (info != null && cacheUserInfo) {
                synchronized (this) {
                    userCache.put(id, info);
                }
            }
        }
        return info;
    }

    /** The group's name and portrait: from the cache, else from the app's GroupInfoProvider. */
    public Group getGroupInfo(String id) {
        Group group;
        synchronized (this) {
            group = groupCache.get(id);
        }
        if (group == null && groupInfoProvider != null && id != null) {
            group = groupInfoProvider.getGroupInfo(id);
            if (group != null && cacheGroupInfo) {
                synchronized (this) {
                    groupCache.put(id, group);
                }
            }
        }
        return group;
    }

    // ---- templates ----

    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        synchronized (messageTypes) {
            messageTypes.put(tag.value(), type);
        }
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        }
        synchronized (messageTemplates) {
            messageTemplates.put(tag.messageContent(), provider);
        }
    }

    public void registerConversationTemplate(IContainerItemProvider.ConversationProvider<UIConversation> provider) {
        registerTemplate(provider);
        changed();
    }

    private static void registerTemplate(IContainerItemProvider.ConversationProvider<UIConversation> provider) {
        ConversationProviderTag tag = provider.getClass().getAnnotation(ConversationProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ConversationProviderTag");
        }
        synchronized (conversationTemplates) {
            conversationTemplates.put(tag.conversationType(), provider);
        }
    }

    /** The provider that renders this content type, or null when none is registered. */
    public IContainerItemProvider.MessageProvider<?> getMessageTemplate(Class<?> contentType) {
        synchronized (messageTemplates) {
            return messageTemplates.get(contentType);
        }
    }

    /** The provider of the type's list rows; types without their own use the private one. */
    public IContainerItemProvider.ConversationProvider<UIConversation> getConversationTemplate(Conversation.ConversationType type) {
        synchronized (conversationTemplates) {
            IContainerItemProvider.ConversationProvider<UIConversation> provider = conversationTemplates.get(type.getName());
            return provider != null ? provider : conversationTemplates.get(Conversation.ConversationType.PRIVATE.getName());
        }
    }

    /** The one-line summary of a message: its provider's, else the kind of content in brackets. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Spannable getSummary(Context context, Message message) {
        if (message == null) {
            return new SpannableString("");
        }
        MessageContent content = message.getContent();
        IContainerItemProvider.MessageProvider provider = getMessageTemplate(content.getClass());
        Spannable summary = provider == null ? null : provider.getContentSummary(context, content);
        if (summary == null) {
            summary = new SpannableString(content instanceof ImageMessage ? "[图片]"
                    : content instanceof VoiceMessage ? "[语音]" : "[" + message.getObjectName() + "]");
        }
        ProviderTag tag = provider == null ? null : provider.getClass().getAnnotation(ProviderTag.class);
        if (message.getConversationType() == Conversation.ConversationType.GROUP
                && (tag == null || tag.showSummaryWithName())) {
            UserInfo sender = getUserInfo(message.getSenderUserId());
            String name = sender != null && sender.getName() != null ? sender.getName() : message.getSenderUserId();
            summary = new SpannableString(name + ": " + summary);
        }
        return summary;
    }

    // ---- sending and receiving ----

    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        MessageContent content = message.getContent();
        RongIMClient.ErrorCode error;
        synchronized (this) {
            if (attachUserInfo && content != null && content.getUserInfo() == null) {
                content.setUserInfo(currentUserInfo);
            }
            message.setSenderUserId(userId);
            message.setMessageDirection(Message.MessageDirection.SEND);
            message.setSentTime(System.currentTimeMillis());
            error = check(message);
            if (error == null) {
                store(message);
            } else {
                message.setSentStatus(Message.SentStatus.FAILED);
            }
        }
        if (error != null) {
            if (callback != null) {
                callback.onError(message, error);
            }
            return;
        }
        if (callback != null) {
            callback.onAttached(message);
        }
        // The status goes straight to SENT right after onAttached, with no wait for a server,
        // whereas in the library a message stays SENDING until the server acknowledges it.
        message.setSentStatus(Message.SentStatus.SENT);
        if (callback != null) {
            callback.onSuccess(message);
        }
        changed();
    }

    /**
     * Stores a message in the conversation. With the connected user as sender it is a sent
     * message; with any other sender it is a message received from that user.
     */
    public void insertMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                              MessageContent content, RongIMClient.ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(senderUserId);
        message.setSentStatus(Message.SentStatus.SENT);
        message.setSentTime(System.currentTimeMillis());
        boolean received;
        RongIMClient.ErrorCode error;
        synchronized (this) {
            received = senderUserId == null || !senderUserId.equals(userId);
            message.setMessageDirection(received ? Message.MessageDirection.RECEIVE : Message.MessageDirection.SEND);
            message.setReceivedTime(received ? message.getSentTime() : 0);
            error = check(message);
            if (error == null) {
                store(message);
            }
        }
        if (error != null) {
            if (callback != null) {
                callback.onError(error);
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess(message);
        }
        if (received) {
            if (onReceiveMessageListener != null) {
                onReceiveMessageListener.onReceived(message, 0);
            }
            EventBus.getDefault().post(new Event.OnReceiveMessageEvent(message));
        }
        changed();
    }

    private RongIMClient.ErrorCode check(Message message) {
        if (userId == null) {
            return RongIMClient.ErrorCode.NOT_CONNECTED;
        }
        if (message.getContent() == null || TextUtils.isEmpty(message.getTargetId())
                || message.getConversationType() == null) {
            return RongIMClient.ErrorCode.INVALID_PARAMETER;
        }
        synchronized (messageTypes) {
            if (messageTypes.get(message.getObjectName()) != message.getContent().getClass()) {
                return RongIMClient.ErrorCode.UNKNOWN_MESSAGE_TYPE;
            }
        }
        return null;
    }

    /** Stores a persisted message; a received one on the open screen is read at once. */
    private void store(Message message) {
        message.setMessageId(nextMessageId++);
        message.setUId(UUID.randomUUID().toString());
        MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
        if ((tag.flag() & MessageTag.ISPERSISTED) == 0) {
            return;
        }
        String key = key(message.getConversationType(), message.getTargetId());
        Store store = store();
        List<Message> list = store.messages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            store.messages.put(key, list);
        }
        list.add(message);
        if (!store.listed.containsKey(key)) {
            store.listed.put(key, false);
        }
        if (key.equals(openConversation)) {
            message.getReceivedStatus().setRead();
        }
    }

    // ---- conversations ----

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    private Store store() {
        Store store = stores.get(userId);
        if (store == null) {
            store = new Store();
            if (userId != null) {
                stores.put(userId, store);
            }
        }
        return store;
    }

    private static int unread(List<Message> messages) {
        int count = 0;
        if (messages != null) {
            for (Message message : messages) {
                MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
                if (message.getMessageDirection() == Message.MessageDirection.RECEIVE
                        && (tag.flag() & MessageTag.ISCOUNTED) != 0 && !message.getReceivedStatus().isRead()) {
                    count++;
                }
            }
        }
        return count;
    }

    private Conversation snapshot(Store store, String key) {
        Boolean top = store.listed.get(key);
        if (top == null) {
            return null;
        }
        int slash = key.indexOf('/');
        Conversation.ConversationType type = Conversation.ConversationType.valueOf(key.substring(0, slash).toUpperCase(java.util.Locale.US));
        List<Message> messages = store.messages.get(key);
        Conversation.ConversationNotificationStatus status = store.notification.get(key);
        return new Conversation(type, key.substring(slash + 1), top, unread(messages),
                status != null ? status : Conversation.ConversationNotificationStatus.NOTIFY,
                messages == null || messages.isEmpty() ? null : messages.get(messages.size() - 1));
    }

    /** The conversations of these types (all types when none is given): top ones first, then newest. */
    public synchronized List<Conversation> getConversationList(Conversation.ConversationType... types) {
        List<Conversation> result = new ArrayList<>();
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        Store store = store();
        for (String key : store.listed.keySet()) {
            Conversation conversation = snapshot(store, key);
            if (wanted.isEmpty() || wanted.contains(conversation.getConversationType())) {
                result.add(conversation);
            }
        }
        Collections.sort(result, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                return Long.compare(time(b), time(a));
            }

            private long time(Conversation c) {
                return c.getLatestMessage() == null ? 0 : c.getLatestMessage().getMessageId();
            }
        });
        return result;
    }

    /** The stored messages of one conversation, oldest first. */
    public synchronized List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        List<Message> messages = store().messages.get(key(type, targetId));
        return messages == null ? new ArrayList<Message>() : new ArrayList<>(messages);
    }

    public void getConversation(Conversation.ConversationType type, String targetId,
                                RongIMClient.ResultCallback<Conversation> callback) {
        Conversation conversation;
        synchronized (this) {
            conversation = snapshot(store(), key(type, targetId));
        }
        callback.onSuccess(conversation);
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId,
                               RongIMClient.ResultCallback<Integer> callback) {
        int count;
        synchronized (this) {
            count = unread(store().messages.get(key(type, targetId)));
        }
        callback.onSuccess(count);
    }

    /** Marks the conversation's messages read, as opening its screen does. */
    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        boolean cleared = false;
        synchronized (this) {
            List<Message> messages = store().messages.get(key(type, targetId));
            if (messages != null) {
                for (Message message : messages) {
                    if (message.getMessageDirection() == Message.MessageDirection.RECEIVE
                            && !message.getReceivedStatus().isRead()) {
                        message.getReceivedStatus().setRead();
                        cleared = true;
                    }
                }
            }
        }
        if (cleared) {
            EventBus.getDefault().post(new Event.ConversationUnreadEvent(type, targetId));
            changed();
        }
    }

    /** The conversation on screen (or null): its received messages are read on arrival. */
    public synchronized void setOpenConversation(Conversation.ConversationType type, String targetId) {
        openConversation = type == null ? null : key(type, targetId);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId,
                              RongIMClient.ResultCallback<Boolean> callback) {
        boolean had;
        synchronized (this) {
            had = store().messages.remove(key(type, targetId)) != null;
        }
        if (callback != null) {
            callback.onSuccess(had);
        }
        changed();
    }

    /** Deletes messages by id, from whichever conversation holds them. */
    public void deleteMessages(int[] messageIds) {
        synchronized (this) {
            for (List<Message> messages : store().messages.values()) {
                for (Iterator<Message> it = messages.iterator(); it.hasNext(); ) {
                    int id = it.next().getMessageId();
                    for (int wanted : messageIds) {
                        if (id == wanted) {
                            it.remove();
                            break;
                        }
                    }
                }
            }
        }
        changed();
    }

    /** Takes the conversation off the list; its messages stay, read, and it returns with the next one. */
    public boolean removeConversation(Conversation.ConversationType type, String targetId) {
        boolean removed;
        synchronized (this) {
            String key = key(type, targetId);
            removed = store().listed.remove(key) != null;
            List<Message> messages = store().messages.get(key);
            if (messages != null) {
                for (Message message : messages) {
                    message.getReceivedStatus().setRead();
                }
            }
        }
        changed();
        return removed;
    }

    public void removeConversation(Conversation.ConversationType type, String targetId,
                                   RongIMClient.ResultCallback<Boolean> callback) {
        boolean removed = removeConversation(type, targetId);
        if (callback != null) {
            callback.onSuccess(removed);
        }
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop) {
        synchronized (this) {
            store().listed.put(key(type, targetId), isTop);
        }
        changed();
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation.ConversationNotificationStatus status;
        synchronized (this) {
            status = store().notification.get(key(type, targetId));
        }
        callback.onSuccess(status != null ? status : Conversation.ConversationNotificationStatus.NOTIFY);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        synchronized (this) {
            store().notification.put(key(type, targetId), status);
        }
        if (callback != null) {
            callback.onSuccess(status);
        }
        changed();
    }

    // ---- unread observers and screens ----

    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer,
                                                     Conversation.ConversationType... types) {
        synchronized (this) {
            unreadObservers.put(observer, types);
            reportedUnread.remove(observer);
        }
        changed();
    }

    /** Runs the listener on the main thread after each change of the store. */
    public synchronized void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public synchronized void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    private void changed() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    changed();
                }
            });
            return;
        }
        Map<IUnReadMessageObserver, Integer> counts = new LinkedHashMap<>();
        List<Runnable> listeners;
        synchronized (this) {
            for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> entry : unreadObservers.entrySet()) {
                int total = 0;
                for (Conversation conversation : getConversationList(entry.getValue())) {
                    total += conversation.getUnreadMessageCount();
                }
                if (!Integer.valueOf(total).equals(reportedUnread.get(entry.getKey()))) {
                    reportedUnread.put(entry.getKey(), total);
                    counts.put(entry.getKey(), total);
                }
            }
            listeners = new ArrayList<>(changeListeners);
        }
        for (Map.Entry<IUnReadMessageObserver, Integer> entry : counts.entrySet()) {
            entry.getKey().onCountChanged(entry.getValue());
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    // ---- opening a conversation ----

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    public void startGroupChat(Context context, String targetGroupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, targetGroupId, title);
    }

    /** Opens the app's conversation activity with rong://package/conversation/type?targetId=&title=. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri.Builder uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            uri.appendQueryParameter("title", title);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ---- what the app implements ----

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface GroupUserInfoProvider {
        GroupUserInfo getGroupUserInfo(String groupId, String userId);
    }

    /** Kept for the app's signature; member lists (for @-mentions) are not rebuilt. */
    public interface IGroupMemberCallback {
    }

    public interface IGroupMembersProvider {
        void getGroupMembers(String groupId, IGroupMemberCallback callback);
    }

    /** Kept for the app's registration; sending locations is not rebuilt. */
    public interface LocationProvider {
        void onStartLocation(Context context, LocationCallback callback);

        interface LocationCallback {
        }
    }

    public interface ConversationBehaviorListener {
        /** @return true when the app handled the click on a sender's name */
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface ConversationClickListener {
        boolean onMessageLinkClick(Context context, String link, Message message);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        /** @return true when the app opened the conversation itself */
        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }
}

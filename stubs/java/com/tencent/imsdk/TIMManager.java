// Stand-in for Tencent Cloud IM (com.tencent.imsdk.TIMManager), the IM service of the live
// rooms. The service is a server that is not rebuilt: its part (who is logged in, who is in which
// group) is kept in memory for this process. getInstance() is this device's client; another
// TIMManager is another device's. A message reaches each logged-in member of its group but its
// sender, or the one user it is sent to; nothing is stored for users who are not logged in.
package com.tencent.imsdk;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();
    private static final List<TIMManager> clients = new CopyOnWriteArrayList<>();
    private static final Map<String, Set<String>> groups = new ConcurrentHashMap<>();

    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private volatile String loginUser;

    public static TIMManager getInstance() {
        return instance;
    }

    /** Fails with 6017 for an empty user or signature; a new login replaces the last one. */
    public void login(String identifier, String userSig, TIMCallBack callBack) {
        // Any non-empty signature passes; the real service verifies userSig and rejects a bad one.
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            callBack.onError(6017, "invalid identifier or userSig");
            return;
        }
        loginUser = identifier;
        if (!clients.contains(this)) {
            clients.add(this);
        }
        callBack.onSuccess();
    }

    /** Leaves every group, as the service drops a logged-out user from its chat rooms. */
    public void logout(TIMCallBack callBack) {
        String user = loginUser;
        if (user != null) {
            for (Set<String> members : groups.values()) {
                synchronized (members) {
                    members.remove(user);
                }
            }
        }
        loginUser = null;
        clients.remove(this);
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /** The logged-in user, or null. */
    public String getLoginUser() {
        return loginUser;
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(this, type, peer);
    }

    static void join(String groupId, String user) {
        Set<String> members = groups.get(groupId);
        if (members == null) {
            groups.putIfAbsent(groupId, new HashSet<String>());
            members = groups.get(groupId);
        }
        synchronized (members) {
            members.add(user);
        }
    }

    static boolean quit(String groupId, String user) {
        Set<String> members = groups.get(groupId);
        if (members == null) {
            return false;
        }
        synchronized (members) {
            return members.remove(user);
        }
    }

    static boolean isMember(String groupId, String user) {
        Set<String> members = groups.get(groupId);
        if (members == null) {
            return false;
        }
        synchronized (members) {
            return members.contains(user);
        }
    }

    static void deliver(TIMConversationType type, String peer, TIMMessage sent) {
        for (TIMManager client : clients) {
            String user = client.loginUser;
            if (user == null || user.equals(sent.sender)) {
                continue;
            }
            boolean reached = type == TIMConversationType.Group ? isMember(peer, user) : user.equals(peer);
            if (!reached) {
                continue;
            }
            TIMMessage received = new TIMMessage();
            // Receivers share the sent element objects; the service gives each receiver its own
            // decoded copies.
            received.elems.addAll(sent.elems);
            received.sender = sent.sender;
            // A one-to-one message belongs, for its receiver, to the conversation with its sender.
            received.conversation = new TIMConversation(client, type,
                    type == TIMConversationType.Group ? peer : sent.sender);
            List<TIMMessage> list = Collections.singletonList(received);
            // Every listener runs whatever onNewMessages returns, unlike the SDK, where true stops
            // the chain.
            for (TIMMessageListener listener : client.listeners) {
                listener.onNewMessages(list);
            }
        }
    }
}

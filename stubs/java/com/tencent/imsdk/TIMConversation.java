// Stand-in for Tencent Cloud IM (com.tencent.imsdk.TIMConversation): sends into a conversation.
// The IM service is a server that is not rebuilt; TIMManager keeps its part in memory and hands a
// message at once to the users it reaches who are logged in on a TIMManager of this process.
package com.tencent.imsdk;

public class TIMConversation {
    private final TIMManager client;
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMManager client, TIMConversationType type, String peer) {
        this.client = client;
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /** The other user, or the group id. */
    public String getPeer() {
        return peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        String self = client.getLoginUser();
        if (self == null) {
            callBack.onError(6014, "not logged in");
            return;
        }
        if (type == TIMConversationType.Group && !TIMManager.isMember(peer, self)) {
            callBack.onError(10007, "not a member of group " + peer);
            return;
        }
        msg.sender = self;
        msg.conversation = this;
        // Receivers hear it here, on the sender's thread; the service delivers asynchronously.
        TIMManager.deliver(type, peer, msg);
        callBack.onSuccess(msg);
    }
}

// Stand-in for Tencent Cloud IM (com.tencent.imsdk.TIMGroupManager): joining and leaving a
// group, such as the chat room of a live room, for the user logged in on a client. A live room's
// chat room takes anyone who asks, so joining a group that does not exist yet opens it.
package com.tencent.imsdk;

public class TIMGroupManager {
    private final TIMManager client;

    public static TIMGroupManager getInstance() {
        return new TIMGroupManager(TIMManager.getInstance());
    }

    public TIMGroupManager(TIMManager client) {
        this.client = client;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        String self = client.getLoginUser();
        if (self == null) {
            callBack.onError(6014, "not logged in");
            return;
        }
        TIMManager.join(groupId, self);
        callBack.onSuccess();
    }

    /** Fails with 10007 when the user is not in the group. */
    public void quitGroup(String groupId, TIMCallBack callBack) {
        String self = client.getLoginUser();
        if (self == null || !TIMManager.quit(groupId, self)) {
            callBack.onError(10007, "not a member of group " + groupId);
            return;
        }
        callBack.onSuccess();
    }
}

// Stand-in for Tencent Cloud IM (com.tencent.imsdk.TIMConversationType): one user, or a group
// such as a live room's chat room.
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C, Group
}

// Stand-in for Tencent Cloud IM (com.tencent.imsdk.TIMMessageListener): hears the messages that
// reach the logged-in user.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}

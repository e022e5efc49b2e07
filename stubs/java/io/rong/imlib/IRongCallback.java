package io.rong.imlib;

import io.rong.imlib.model.Message;

/** Stand-in for RongCloud IMLib's IRongCallback (not served by any registry): send callbacks. */
public interface IRongCallback {

    interface ISendMessageCallback {
        /** The message is stored in its conversation and is being sent. */
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}

package io.rong.imlib;

import io.rong.imlib.model.Message;

/**
 * Stand-in for RongCloud IMLib's RongIMClient (not served by any registry). The app reaches the
 * client only through io.rong.imkit.RongIM, which holds the in-memory store; this class carries the
 * callback and listener types and the codes they report.
 */
public class RongIMClient {

    public enum ErrorCode {
        NOT_CONNECTED(1, "not connected"),
        UNKNOWN_MESSAGE_TYPE(2, "message type is not registered"),
        INVALID_PARAMETER(3, "invalid parameter");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /** onSuccess receives the id of the user the token stands for. */
    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            CONNECTED("connected"),
            DISCONNECTED("disconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT("logged in on another device"),
            TOKEN_INCORRECT("token incorrect");

            private final String message;

            ConnectionStatus(String message) {
                this.message = message;
            }

            public String getMessage() {
                return message;
            }
        }
    }

    public interface OnReceiveMessageListener {
        /**
         * @param left how many received messages are still to come in this batch (always 0 here)
         * @return true when the app handled the notice itself
         */
        boolean onReceived(Message message, int left);
    }
}

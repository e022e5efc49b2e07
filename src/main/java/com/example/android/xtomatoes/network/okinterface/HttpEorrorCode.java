/*
 * Message lookup for locally raised error codes. Only 101 has its own text; every other code gets
 * the unknown-error message.
 */
package com.example.android.xtomatoes.network.okinterface;

public class HttpEorrorCode {

    public static final int NETWORK_ERROR = 101;

    public static String getFailTipMessage(int errorCode) {
        String message = "未知错误";
        switch (errorCode) {
            case NETWORK_ERROR:
                message = "请检查网络是否正常";
                break;


        }
        return message;
    }
}

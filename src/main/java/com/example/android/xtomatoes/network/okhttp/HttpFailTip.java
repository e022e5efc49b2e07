/*
 * Maps error codes to user-facing Chinese messages for the network layer. The negative codes are
 * raised locally for network, parse, upload and download failures, while the positive ones come
 * from the server or an HTTP status. Any code not listed, such as 404 or 500, falls back to the
 * unknown-error text.
 */
package com.example.android.xtomatoes.network.okhttp;

public class HttpFailTip {

    public static final int NETWORK_ERROR = -1;
    public static final int JSON_REEOR = -2;


    public static final int ACCOUNT_ALREADY_EXISTS = 715; //账号已存在
    public static final int TOKEN_DISCREPANCY = 603; //Token不符
    public static final int TOKEN_EMPTY = 604; //Token为空
    public static final int LOGIN_OVERDUE = 401; //登陆过期

    public static final int CHECK_VERSION = 901; //版本更新

    public static String getFailTipMessage(int errorCode) {
        String message = "未知错误";
        switch (errorCode) {
            case JSON_REEOR:
                message = "解析数据错误";
                break;
            case NETWORK_ERROR:
                message = "请检查网络是否正常";
                break;
            // UPLOAD_ERROR and DOWNLOAD_ERROR are declared further down, but as compile-time
            // constants they can still label these cases.
            case UPLOAD_ERROR:
                message = "上传失败，请重试";
                break;
            case DOWNLOAD_ERROR:
                message = "下载失败，请重试";
                break;


            case ACCOUNT_ALREADY_EXISTS:
                message = "账号已存在";
                break;
            // 401 is also an HTTP status, so a response whose status code is 401 gets this text
            // too.
            case LOGIN_OVERDUE:
                message = "登陆过期";
                break;
            case CHECK_VERSION:
                message = "版本更新";
                break;

            case TOKEN_DISCREPANCY:
                message = "Token不符";
                break;
            case TOKEN_EMPTY:
                message = "Token为空";
                break;

        }
        return message;
    }

    //文件下载与上传错误码
    public static final int UPLOAD_ERROR = -3;
    public static final int DOWNLOAD_ERROR = -4;
}

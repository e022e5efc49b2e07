package com.example.android.xtomatoes.bean;

/**
 * The server's answer: code (200 is success), msg, and the payload data.
 */
public class BaseResultBean<T> {
    /**
     * Compare this with 200 before reading data.
     */
    private int code;
    private String msg;
    /**
     * The payload, whose type T is named by each request.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

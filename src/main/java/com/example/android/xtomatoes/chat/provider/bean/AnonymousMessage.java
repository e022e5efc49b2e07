/*
 * Chat message content that carries one text field. On the wire it is a JSON object with a
 * "message" key: encode writes it as UTF-8 bytes and the byte-array constructor reads it back.
 * Between processes it travels as a Parcel holding only that string, written by writeToParcel and
 * rebuilt through CREATOR and the Parcel constructor. The MessageTag flags store it in history and
 * count it toward unread messages.
 */
package com.example.android.xtomatoes.chat.provider.bean;

import android.os.Parcel;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.push.common.RLog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：匿名消息，AnonymousMessageItemProvider 居中显示其文字，收到时 IsChatAppContext 发出匿名广播
 */
@MessageTag(value = "app:anonymous", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class AnonymousMessage extends MessageContent {
    private String message; // 匿名消息的文字

    public static final Creator<AnonymousMessage> CREATOR = new Creator<AnonymousMessage>() {
        @Override
        public AnonymousMessage createFromParcel(Parcel source) {
            return new AnonymousMessage(source);
        }

        @Override
        public AnonymousMessage[] newArray(int size) {
            return new AnonymousMessage[size];
        }
    };

    public AnonymousMessage() {
    }

    public AnonymousMessage(Parcel in) {
        // Reads the single string that writeToParcel wrote, so both sides must keep the same
        // fields in the same order.
        message = ParcelUtils.readFromParcel(in);
    }

    /**
     * @param data 消息的 json 字符串的 UTF-8 格式字符数组。
     */
    public AnonymousMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // JSON without the key leaves message null, the same as the no-argument constructor.
            if (jsonObj.has("message")) {
                message = jsonObj.optString("message");
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged. The object is still built, with message left null.
            RLog.e("JSONException", e.getMessage());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("message", message);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when the UTF-8 encoding throws.
        return null;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

/*
 * Carries a like as a custom IM message, registered under "app:support" and flagged to be stored
 * and counted. Its two Strings move as JSON through encode() and the byte[] constructor, or
 * through a Parcel via writeToParcel and the Parcel constructor that CREATOR uses. Unlike the
 * share messages, neither form carries the sender's UserInfo.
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
 * 描述：点赞消息
 */
@MessageTag(value = "app:support",flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class SupportMessage extends MessageContent {
    private String uId; // 点赞用户的ID
    /**
     * A String rather than a boolean, so it passes through both encodings as whatever text was
     * set, with no check.
     */
    private String isSupport;// 是否点赞

    /**
     * createFromParcel delegates to the Parcel constructor, so it depends on that constructor's
     * read order.
     */
    public static final Creator<SupportMessage> CREATOR = new Creator<SupportMessage>() {
        @Override
        public SupportMessage createFromParcel(Parcel source) {
            return new SupportMessage(source);
        }

        @Override
        public SupportMessage[] newArray(int size) {
            return new SupportMessage[size];
        }
    };

    public SupportMessage() {
    }

    /**
     * 读取接口，目的是要从Parcel中构造一个实现了Parcelable的类的实例处理。
     *
     * @param in 实现了Parcelable 接口的对象
     */
    public SupportMessage(Parcel in) {
        // Reads uId and then isSupport, the same order writeToParcel writes them; swapping either
        // side swaps the two values.
        uId  = ParcelUtils.readFromParcel(in);//该类为工具类，消息属性
        isSupport  = ParcelUtils.readFromParcel(in);//该类为工具类，消息属性
    }

    /**
     * 将类的数据写入外部提供的 Parcel 中。
     *
     * @param dest  对象被写入的 Parcel。
     * @param flags 对象如何被写入的附加标志。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, uId);
        ParcelUtils.writeToParcel(dest, isSupport);
    }

    /**
     * 给消息赋值。
     *
     * @param data 消息的 json 字符串的 UTF-8 格式字符数组。
     */
    public SupportMessage(byte[] data) {

        // Stays null if the UTF-8 conversion throws, because that exception is swallowed.
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        // Missing keys leave fields null; for example, {"uId":"7"} gives uId "7" and isSupport
        // null.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("uId")) {
                uId = jsonObj.optString("uId");
            }
            if (jsonObj.has("isSupport")) {
                isSupport = jsonObj.optString("isSupport");
            }

        } catch (JSONException e) {
            // Only logged; the message keeps whatever was set before the failure.
            RLog.e("JSONException", e.getMessage());
        }
    }


    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    @Override
    public int describeContents() {
        // No file descriptors are written to the Parcel.
        return 0;
    }


    /**
     * 返回此消息的数据信息。
     *
     * @return 消息的 Json 字符串的 UTF-8 编码。
     */
    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();

        try {
            // put with a null value removes the key, so a null field is left out and decodes back
            // as null.
            jsonObj.put("uId", uId);
            jsonObj.put("isSupport", isSupport);

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            // Encodes as UTF-8 to match the charset that the byte[] constructor decodes with.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when UTF-8 is reported as unsupported; the caller then gets null.
        return null;
    }




    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(String isSupport) {
        this.isSupport = isSupport;
    }
}

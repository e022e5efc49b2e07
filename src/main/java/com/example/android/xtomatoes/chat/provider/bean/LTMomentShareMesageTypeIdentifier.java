/*
 * Carries a shared moment as a custom IM message, registered under the type "app:momentShare" and
 * flagged to be stored and counted. An instance comes from one of three constructors. The empty
 * one is filled through setters. The byte[] one reads the JSON that encode() writes. The Parcel
 * one, used through CREATOR, reads what writeToParcel writes. Each pair must agree: the JSON pair
 * on key names, the Parcel pair on the exact order of reads and writes. The sender's UserInfo,
 * held by MessageContent, travels in both forms.
 */
package com.example.android.xtomatoes.chat.provider.bean;

import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.push.common.RLog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此消息类是用于分享动态
 *
 * 消息体内容：
 *
 *      avaImageUrl
 *      publishUser_name
 *      coverImageView
 *      textString
 *      anonymous
 *      momentType
 *      imageNumber
 **/

@MessageTag(value = "app:momentShare", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class LTMomentShareMesageTypeIdentifier extends MessageContent {

    /**
     * Used to build an outgoing message through the setters; every String starts null and every
     * int starts at 0.
     */
    public LTMomentShareMesageTypeIdentifier() {
    }

    //消息内容
    private String avaImageUrl; //动态发布着的头像
    private String publishUser_name;
    private String coverImageView; //动态封面
    private String textString;
    /**
     * Travels under the JSON key "moment_id", with the underscore, in both encode() and the byte[]
     * constructor.
     */
    private String moment_id;
    private int anonymous; // 匿名级别
    private int momentType; //动态类型
    private int imageNumber; // 多图小铺的动态图片个数
    private int userType;
    /**
     * Optional: encode() writes it only when non-empty, so an empty string set here is sent as an
     * absent key and decodes back as null.
     */
    private String extra;
    private String momentLogo;


    /**
     * createFromParcel delegates to the Parcel constructor, so it depends on that constructor's
     * field order.
     */
    public static final Creator<LTMomentShareMesageTypeIdentifier> CREATOR = new Creator<LTMomentShareMesageTypeIdentifier>() {
        @Override
        public LTMomentShareMesageTypeIdentifier createFromParcel(Parcel source) {
            return new LTMomentShareMesageTypeIdentifier(source);
        }

        @Override
        public LTMomentShareMesageTypeIdentifier[] newArray(int size) {
            return new LTMomentShareMesageTypeIdentifier[size];
        }
    };

    /**
     * 读取接口，目的是要从Parcel中构造一个实现了Parcelable的类的实例处理。
     *
     * @param in 实现了Parcelable 接口的对象
     */
    public LTMomentShareMesageTypeIdentifier(Parcel in) {
        // Reads must follow the exact order that writeToParcel writes: five Strings, four ints,
        // two Strings, then the UserInfo. Adding or moving a field on only one side shifts every
        // later value into the wrong field.
        avaImageUrl = ParcelUtils.readFromParcel(in);
        publishUser_name = ParcelUtils.readFromParcel(in);
        coverImageView = ParcelUtils.readFromParcel(in);
        textString = ParcelUtils.readFromParcel(in);
        moment_id = ParcelUtils.readFromParcel(in);
        anonymous = ParcelUtils.readIntFromParcel(in);
        momentType = ParcelUtils.readIntFromParcel(in);
        imageNumber = ParcelUtils.readIntFromParcel(in);
        userType = ParcelUtils.readIntFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
        momentLogo = ParcelUtils.readFromParcel(in);
        // The sender info is stored on the base class through setUserInfo, not in a field of this
        // class, and it is read with its class so ParcelUtils can rebuild it.
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order mirrors the Parcel constructor one for one; the flags argument is not
        // used.
        ParcelUtils.writeToParcel(dest, avaImageUrl);
        ParcelUtils.writeToParcel(dest, publishUser_name);
        ParcelUtils.writeToParcel(dest, coverImageView);
        ParcelUtils.writeToParcel(dest, textString);
        ParcelUtils.writeToParcel(dest, moment_id);
        // These four values use the int overload, matching the readIntFromParcel calls on the read
        // side.
        ParcelUtils.writeToParcel(dest, anonymous);
        ParcelUtils.writeToParcel(dest, momentType);
        ParcelUtils.writeToParcel(dest, imageNumber);
        ParcelUtils.writeToParcel(dest, userType);
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, momentLogo);
        // The sender info goes last, matching the final read in the Parcel constructor.
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * 给消息赋值。
     *
     * @param data 消息的 json 字符串的 UTF-8 格式字符数组。
     */
    public LTMomentShareMesageTypeIdentifier(byte[] data) {

        // Stays null if the UTF-8 conversion throws, because that exception is swallowed and
        // parsing goes on.
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }

        // Each key is copied only when present, so missing keys leave the defaults. For example,
        // {"momentType":2,"imageNumber":3} gives momentType 2, imageNumber 3, anonymous 0 and
        // every String null.
        try {

            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("avaImageUrl")) {
                avaImageUrl = jsonObj.optString("avaImageUrl");
            }

            if (jsonObj.has("publishUser_name")) {
                publishUser_name = jsonObj.optString("publishUser_name");
            }

            if (jsonObj.has("coverImageView")) {
                coverImageView = jsonObj.optString("coverImageView");
            }

            if (jsonObj.has("textString")) {
                textString = jsonObj.optString("textString");
            }

            if (jsonObj.has("moment_id")) {
                moment_id = jsonObj.optString("moment_id");
            }

            if (jsonObj.has("anonymous")) {
                // optInt converts the value: a numeric string such as "1" gives 1, and a value
                // that is not a number gives 0.
                anonymous = jsonObj.optInt("anonymous");
            }

            if (jsonObj.has("momentType")) {
                momentType = jsonObj.optInt("momentType");
            }

            if (jsonObj.has("imageNumber")) {
                imageNumber = jsonObj.optInt("imageNumber");
            }

            if (jsonObj.has("userType")) {
                userType = jsonObj.optInt("userType");
            }

            if (jsonObj.has("extra")) {
                extra = jsonObj.optString("extra");
            }

            if (jsonObj.has("momentLogo")) {
                momentLogo = jsonObj.optString("momentLogo");
            }

            if (jsonObj.has("user")) {
                // getJSONObject throws JSONException when "user" is not an object. Because this
                // step runs last, every other field is already set, and the message ends up
                // without a UserInfo.
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }

        } catch (JSONException e) {
            // A parse failure is only logged and never reaches the caller; fields set before the
            // failing step keep their values and the rest stay at their defaults.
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
        // No file descriptors are written to the Parcel, so no special-contents flag is reported.
        return 0;
    }

    /**
     * 返回此消息的数据信息。
     *
     * @return 消息的 Json 字符串的 UTF-8 编码。
     */
    @Override
    public byte[] encode() {

        // Builds the form that the byte[] constructor reads back, so key names here must match the
        // has() checks there.
        JSONObject jsonObj = new JSONObject();

        try {
            // In org.json, put with a null value removes the key, so a String field that is still
            // null is left out of the JSON. The four ints are always written, 0 included.
            jsonObj.put("avaImageUrl", avaImageUrl);
            jsonObj.put("publishUser_name", publishUser_name);
            jsonObj.put("coverImageView", coverImageView);
            jsonObj.put("textString", textString);
            jsonObj.put("moment_id", moment_id);
            jsonObj.put("anonymous", anonymous);
            jsonObj.put("momentType", momentType);
            jsonObj.put("imageNumber", imageNumber);
            jsonObj.put("userType", userType);
            jsonObj.put("momentLogo", momentLogo);

            // The getter and the field hold the same value here, so the check and the write agree.
            if (!TextUtils.isEmpty(getExtra())) {       //可选参数
                jsonObj.put("extra", extra);
            }
            // The "user" object is added only when getJSONUserInfo() returns non-null; the byte[]
            // constructor reads it back through parseJsonToUserInfo.
            if (this.getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }


        } catch (JSONException e) {
            // A failed put is only logged; the returned bytes still hold every key put before the
            // failure.
            Log.e("JSONException", e.getMessage());
        }

        try {
            // Encodes as UTF-8 to match the charset that the byte[] constructor decodes with.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when UTF-8 is reported as unsupported; the caller then gets null instead of
        // bytes.
        return null;
    }

    public String getAvaImageUrl() {
        return avaImageUrl;
    }

    public void setAvaImageUrl(String avaImageUrl) {
        this.avaImageUrl = avaImageUrl;
    }

    public String getPublishUser_name() {
        return publishUser_name;
    }

    public void setPublishUser_name(String publishUser_name) {
        this.publishUser_name = publishUser_name;
    }

    public String getCoverImageView() {
        return coverImageView;
    }

    public void setCoverImageView(String coverImageView) {
        this.coverImageView = coverImageView;
    }

    public String getTextString() {
        return textString;
    }

    public void setTextString(String textString) {
        this.textString = textString;
    }

    public String getMoment_id() {
        return moment_id;
    }

    public void setMoment_id(String moment_id) {
        this.moment_id = moment_id;
    }

    public int getMomentType() {
        return momentType;
    }

    public void setMomentType(int momentType) {
        this.momentType = momentType;
    }

    public int getImageNumber() {
        return imageNumber;
    }

    public void setImageNumber(int imageNumber) {
        this.imageNumber = imageNumber;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getAnonymous() {
        return anonymous;
    }

    /**
     * No range is checked here or when decoding, so any int passes through as given.
     */
    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public String getMomentLogo() {
        return momentLogo;
    }

    public void setMomentLogo(String momentLogo) {
        this.momentLogo = momentLogo;
    }
}

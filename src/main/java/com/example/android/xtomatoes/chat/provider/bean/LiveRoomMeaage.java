/*
 * Carries a live-room share as a custom IM message, registered under "app:liveShare" and flagged
 * to be stored and counted. It follows the same three-constructor pattern as the other message
 * types here. The empty constructor is filled through setters. The Parcel constructor, used
 * through CREATOR, mirrors writeToParcel. The byte[] constructor reads the JSON that encode()
 * writes. The Parcel read and write order and the JSON key names must stay matched on both sides.
 * The sender's UserInfo from MessageContent goes last in the Parcel and under "user" in the JSON.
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
 * The tag value is the type name the message travels under; ISPERSISTED together with ISCOUNTED
 * keeps it in local history and counts it as unread.
 */
@MessageTag(value = "app:liveShare",flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class LiveRoomMeaage extends MessageContent {
    /**
     *
     * 自定义消息
     * 直播分享消息
     */

    private long userId;  //主播id
    private String userName;//主播昵称
    private String portrait; //头像
    private String roomNo;//直播roomNo
    private long watchCount;	//观众人数
    private long memberCount;	//主播粉丝数量
    private String pushUrl;	//推流地址
    private String pullUrl;	//拉流地址
    private String liveCover; //直播封面地址
    private String liveTitle;	//直播标题
    private String address;	//地址
    private long timeStamp;   //直播开始时间 时间戳
    /**
     * Held as a boolean, but sent as the int 1 or 0 in the Parcel and as a JSON boolean in
     * encode().
     */
    private boolean isFollow;	//是否关注
    private String extra;

    /**
     * createFromParcel delegates to the Parcel constructor, so it depends on that constructor's
     * field order.
     */
    public static final Creator<LiveRoomMeaage> CREATOR = new Creator<LiveRoomMeaage>() {
        @Override
        public LiveRoomMeaage createFromParcel(Parcel source) {
            return new LiveRoomMeaage(source);
        }

        @Override
        public LiveRoomMeaage[] newArray(int size) {
            return new LiveRoomMeaage[size];
        }
    };

    /**
     * Used to build an outgoing message through the setters; longs start at 0, isFollow starts
     * false and Strings start null.
     */
    public LiveRoomMeaage() {
    }

    /**
     * 读取接口，目的是要从Parcel中构造一个实现了Parcelable的类的实例处理。
     *
     * @param in 实现了Parcelable 接口的对象
     */
    public LiveRoomMeaage(Parcel in) {
        // The Parcel layout is a long, three Strings, two longs, five Strings, a long, an int
        // flag, a String, then the UserInfo. writeToParcel must write exactly this sequence.
        userId  = ParcelUtils.readLongFromParcel(in);//该类为工具类，消息属性
        userName  = ParcelUtils.readFromParcel(in);//该类为工具类，消息属性
        portrait  = ParcelUtils.readFromParcel(in);//该类为工具类，消息属性
        roomNo = ParcelUtils.readFromParcel(in);//该类为工具类，消息属性
        watchCount  = ParcelUtils.readLongFromParcel(in);//该类为工具类，消息属性
        memberCount  = ParcelUtils.readLongFromParcel(in);//该类为工具类，消息属性
        pushUrl = ParcelUtils.readFromParcel(in);//该类为工具类，消息属性
        pullUrl= ParcelUtils.readFromParcel(in);//该类为工具类，消息属性
        liveCover= ParcelUtils.readFromParcel(in);//该类为工具类，消息属性
        liveTitle= ParcelUtils.readFromParcel(in);//该类为工具类，消息属性
        address = ParcelUtils.readFromParcel(in);//该类为工具类，消息属性
        timeStamp  = ParcelUtils.readLongFromParcel(in);//该类为工具类，消息属性

        // The boolean crosses the Parcel as an int, and only 1 reads as true, so any other value,
        // such as 2, gives false.
        isFollow=ParcelUtils.readIntFromParcel(in)==1?true:false;
        extra = ParcelUtils.readFromParcel(in);//该类为工具类，消息属性

        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));//消息基类属性，可获取发送方用户信息。
    }

    /**
     * 将类的数据写入外部提供的 Parcel 中。
     *
     * @param dest  对象被写入的 Parcel。
     * @param flags 对象如何被写入的附加标志。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor; the long overloads keep userId, both counts and
        // timeStamp at 64 bits.
        ParcelUtils.writeToParcel(dest, userId);
        ParcelUtils.writeToParcel(dest, userName);
        ParcelUtils.writeToParcel(dest, portrait);
        ParcelUtils.writeToParcel(dest, roomNo);
        ParcelUtils.writeToParcel(dest, watchCount);
        ParcelUtils.writeToParcel(dest, memberCount);
        ParcelUtils.writeToParcel(dest, pushUrl);
        ParcelUtils.writeToParcel(dest,  pullUrl);
        ParcelUtils.writeToParcel(dest, liveCover);
        ParcelUtils.writeToParcel(dest, liveTitle);
        ParcelUtils.writeToParcel(dest, address);
        ParcelUtils.writeToParcel(dest, timeStamp);
        // Written as 1 or 0 because the read side compares the int with 1.
        ParcelUtils.writeToParcel(dest, isFollow?1:0);
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * 给消息赋值。
     *
     * @param data 消息的 json 字符串的 UTF-8 格式字符数组。
     */
    public LiveRoomMeaage(byte[] data) {

        // Stays null if the UTF-8 conversion throws, because that exception is swallowed.
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        // Each key is read only when present, so missing keys keep the defaults. For example,
        // {"userId":42,"isFollow":true} gives userId 42, isFollow true, watchCount 0 and every
        // String null.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("userId")) {
                // optLong converts the value: the string "42" gives 42, and a value that is not a
                // number gives 0.
                userId = jsonObj.optLong("userId");
            }
            if (jsonObj.has("userName")) {
                userName = jsonObj.optString("userName");
            }
            if (jsonObj.has("portrait")) {
                portrait = jsonObj.optString("portrait");
            }
            if (jsonObj.has("roomNo")) {
                roomNo = jsonObj.optString("roomNo");
            }
            if (jsonObj.has("watchCount")) {
                watchCount = jsonObj.optLong("watchCount");
            }
            if (jsonObj.has("memberCount")) {
                memberCount = jsonObj.optLong("memberCount");
            }
            if (jsonObj.has("pushUrl")) {
                pushUrl = jsonObj.optString("pushUrl");
            }
            if (jsonObj.has("pullUrl")) {
                pullUrl = jsonObj.optString("pullUrl");
            }
            if (jsonObj.has("liveCover")) {
                liveCover = jsonObj.optString("liveCover");
            }
            if (jsonObj.has("liveTitle")) {
                liveTitle = jsonObj.optString("liveTitle");
            }
            if (jsonObj.has("address")) {
                address = jsonObj.optString("address");
            }
            if (jsonObj.has("timeStamp")) {
                timeStamp = jsonObj.optLong("timeStamp");
            }
            if (jsonObj.has("isFollow")) {
                // optBoolean gives true for the value true or the string "true" in any case, and
                // false for anything else.
                isFollow = jsonObj.optBoolean("isFollow");
            }
            if (jsonObj.has("extra")) {
                extra = jsonObj.optString("extra");
            }

            /**
             * 消息基类属性，可获取发送方用户信息。
             */
            if (jsonObj.has("user")){
                // getJSONObject throws JSONException when "user" is not an object; that failure is
                // caught below, after every other field is already set.
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }

        } catch (JSONException e) {
            // Only logged and never rethrown; the message keeps whatever fields were set before
            // the failure.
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

        // Builds the JSON that the byte[] constructor reads, so key names here must match the
        // has() checks there.
        JSONObject jsonObj = new JSONObject();

        try {
            // put with a null value removes the key, so Strings that are still null are left out.
            // The longs and isFollow are always written.
            jsonObj.put("userId", userId);
            jsonObj.put("userName", userName);
            jsonObj.put("portrait", portrait);
            jsonObj.put("roomNo", roomNo);
            jsonObj.put("watchCount", watchCount);
            jsonObj.put("memberCount", memberCount);
            jsonObj.put("pushUrl", pushUrl);
            jsonObj.put("pullUrl", pullUrl);
            jsonObj.put("liveCover", liveCover);
            jsonObj.put("liveTitle", liveTitle);
            jsonObj.put("address", address);
            jsonObj.put("timeStamp", timeStamp);
            jsonObj.put("isFollow", isFollow);

            // Optional: an empty or null extra is left out and decodes back as null.
            if (!TextUtils.isEmpty(getExtra())) {       //可选参数
                jsonObj.put("extra", extra);
            }
            // Added only when getJSONUserInfo() returns non-null; the byte[] constructor reads it
            // back through parseJsonToUserInfo.
            if (this.getJSONUserInfo() != null)
                jsonObj.putOpt("user", this.getJSONUserInfo());
        } catch (JSONException e) {
            // A failed put is only logged; the bytes still hold every key put before the failure.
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

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public long getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(long watchCount) {
        this.watchCount = watchCount;
    }

    public long getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(long memberCount) {
        this.memberCount = memberCount;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }

    public String getLiveCover() {
        return liveCover;
    }

    public void setLiveCover(String liveCover) {
        this.liveCover = liveCover;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public boolean isFollow() {
        return isFollow;
    }

    /**
     * Changes only the local value, which encode() and writeToParcel read the next time they run.
     */
    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}

/*
 * Plain data holder for one notification: sender and receiver ids, names and portrait, the text
 * fields content and message, the related moment id and image, a read status, a time and an
 * invitation flag. It has only the implicit no-argument constructor, so setters fill every field,
 * and each stays null or 0 until set. It implements Serializable, so a whole notice can be written
 * and read with Java serialization.
 */
package com.example.android.xtomatoes.bean.chat;

import java.io.Serializable;

/**
 * A notice: who did what (content) to which moment; status "1" unread, "0" read; ifLoversInvite "0" is an open couple invitation.
 */
public class NoticeBean implements Serializable {
    /**
     * All ids here are Strings, unlike the long ids of CommentReplyVo. Converting between the two
     * needs explicit parsing and a check for null or non-numeric text.
     */
    private String noticeId;
    private String content;
    private String message;
    private String fromUserId;
    private String fromUserName;
    private String fromUserPortrait;
    private String toUserId;
    private String toUserName;
    /**
     * userType and anonymous are primitive ints, so an absent value reads as 0 and cannot be told
     * apart from an explicit 0.
     */
    private int userType;
    private int anonymous;
    private String momentId;
    private String momentsPortrait;
    /**
     * status and ifLoversInvite are text flags, so test them with "1".equals(status) or
     * "0".equals(ifLoversInvite). These calls return false rather than throwing when the field is
     * null.
     */
    private String status;
    /**
     * Kept as raw text; no parsing or formatting happens in this class.
     */
    private String time;
    private String ifLoversInvite;

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getFromUserPortrait() {
        return fromUserPortrait;
    }

    public void setFromUserPortrait(String fromUserPortrait) {
        this.fromUserPortrait = fromUserPortrait;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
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

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public String getMomentsPortrait() {
        return momentsPortrait;
    }

    public void setMomentsPortrait(String momentsPortrait) {
        this.momentsPortrait = momentsPortrait;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIfLoversInvite() {
        return ifLoversInvite;
    }

    public void setIfLoversInvite(String ifLoversInvite) {
        this.ifLoversInvite = ifLoversInvite;
    }
}

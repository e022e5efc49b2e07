/*
 * Plain data holder for one reply to a comment. It carries reply, comment, moment and author ids,
 * author display fields, text and time, a like count and own-like flag, what the reply answers,
 * and a highlight flag. It has only the implicit constructor and is filled through setters. It
 * implements Serializable, so a reply can be written and read whole with Java serialization.
 */
package com.example.android.xtomatoes.bean.showbeans;

import java.io.Serializable;

/**
 * A reply under a comment. replyType 1 answers the comment (replyId is its id), 2 answers another reply
 * (replyId is that commentReplyId); replyUser* is who was answered. isPressed marks the reply to highlight.
 */
public class CommentReplyVo implements Serializable {
    /**
     * All ids here are primitive longs, so an unset id reads as 0 and cannot be told apart from a
     * real id of 0.
     */
    private long commentReplyId;
    private long commentId;
    private long momentId;
    private long userId;
    private String userName;
    private String userPortrait;
    private int userType;
    /**
     * An int code with no interpretation in this class.
     */
    private int anonymous;
    private String commentInfo;
    /**
     * Raw text; no date parsing happens here.
     */
    private String createTime;
    /**
     * agreeNum and isAgree are separate fields, and setAgree does not change agreeNum, so toggling
     * a like must update both.
     */
    private int agreeNum;
    private boolean isAgree;
    private int replyType;
    /**
     * Nothing in this class ties replyId to replyType or checks that they agree, so a lookup must
     * read replyType first to know which kind of id replyId holds.
     */
    private long replyId;
    private long replyUserId;
    private String replyUserName;
    private int replyUserType;
    /**
     * isPressed is view state rather than reply data, but it is a regular non-transient field. It
     * is therefore included when the object is serialized.
     */
    private boolean isPressed;

    public long getCommentReplyId() {
        return commentReplyId;
    }

    public void setCommentReplyId(long commentReplyId) {
        this.commentReplyId = commentReplyId;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public long getMomentId() {
        return momentId;
    }

    public void setMomentId(long momentId) {
        this.momentId = momentId;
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

    public String getUserPortrait() {
        return userPortrait;
    }

    public void setUserPortrait(String userPortrait) {
        this.userPortrait = userPortrait;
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

    public String getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(String commentInfo) {
        this.commentInfo = commentInfo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getAgreeNum() {
        return agreeNum;
    }

    public void setAgreeNum(int agreeNum) {
        this.agreeNum = agreeNum;
    }

    public boolean isAgree() {
        return isAgree;
    }

    public void setAgree(boolean isAgree) {
        this.isAgree = isAgree;
    }

    public int getReplyType() {
        return replyType;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public long getReplyId() {
        return replyId;
    }

    public void setReplyId(long replyId) {
        this.replyId = replyId;
    }

    public long getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(long replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public int getReplyUserType() {
        return replyUserType;
    }

    public void setReplyUserType(int replyUserType) {
        this.replyUserType = replyUserType;
    }

    public boolean isPressed() {
        return isPressed;
    }

    public void setPressed(boolean isPressed) {
        this.isPressed = isPressed;
    }
}

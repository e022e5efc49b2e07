/*
 * Holds one comment on a moment, for display and for passing between screens as a Serializable. It
 * carries ids for the moment, the comment, its author and the moment's author; display names and
 * portraits; the text; counters for floor comments, replies and likes; like, display and pin
 * flags; an anonymous marker; a deletion marker; and the list of replies. Only getters, setters
 * and toString are defined, and no method derives one field from another. Counts such as replyNum
 * are therefore never checked against the size of commentReplyVoList.
 */
package com.example.android.xtomatoes.bean.showbeans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 独木舟评论实体
 */
public class LeafCommentVo implements Serializable {
    private long aloneMomentsId; //动态id
    private long commentId;
    private long userId;
    private String userName;
    private String userPortrait;
    private long aloneMomentsUserId; //独木舟作者id
    private String aloneMomentsUserName;
    private String aloneMomentsUserPortrait;
    /**
     * Unlike the other fields this one is public, so code can assign it directly as well as
     * through setCommentInfo; both routes change the same value.
     */
    public String commentInfo;
    private int leafCommentNum = 0;//楼层评论数
    private int replyNum = 0;//回复数
    private int agreeNum = 0;//点赞数
    /**
     * This is a boxed Boolean initialised to false. setAgree accepts null, and after that any
     * caller that unboxes the result of isAgree() or getAgree() into a boolean throws
     * NullPointerException.
     */
    private Boolean isAgree = false;//是否点赞
    private boolean isShownReply;//是否显示回复列表
    private boolean isPressed;//是否为置顶
    private int anonymous = 0;//是否匿名

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    /**
     * An int flag that defaults to 0. This class gives no meaning to any value; getIsDel and
     * setIsDel above only read and store it.
     */
    private int isDel;

    /**
     * Starts as an empty ArrayList, so the getter on a freshly built object never returns null.
     * The setter stores whatever reference it receives, including null. The getter returns that
     * same live list, so adding to it changes this object.
     */
    private List<CommentReplyVo> commentReplyVoList = new ArrayList<>();

    /**
     * Kept exactly as the string it was given; nothing here parses it or checks its format.
     */
    private String createTime;
    private long heatValue;
    private int userType;
    private String nickName;

    /**
     * Stored separately from userName; the two are never reconciled, and toString prints userName
     * but not nickName.
     */
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }


    public long getHeatValue() {
        return heatValue;
    }

    public void setHeatValue(long heatValue) {
        this.heatValue = heatValue;
    }

    public boolean isPressed() {
        return isPressed;
    }

    public void setPressed(boolean pressed) {
        isPressed = pressed;
    }

    /**
     * Returns the same boxed field as isAgree() further down, so both getters carry the same null
     * risk.
     */
    public Boolean getAgree() {
        return isAgree;
    }

    /**
     * A display state flag stored alongside the server data. It defaults to false and is carried
     * along when the object is serialized.
     */
    public boolean isShownReply() {
        return isShownReply;
    }

    public void setShownReply(boolean shownReply) {
        isShownReply = shownReply;
    }

    public long getAloneMomentsId() {
        return aloneMomentsId;
    }

    public void setAloneMomentsId(long aloneMomentsId) {
        this.aloneMomentsId = aloneMomentsId;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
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

    public long getAloneMomentsUserId() {
        return aloneMomentsUserId;
    }

    public void setAloneMomentsUserId(long aloneMomentsUserId) {
        this.aloneMomentsUserId = aloneMomentsUserId;
    }

    public String getAloneMomentsUserName() {
        return aloneMomentsUserName;
    }

    public void setAloneMomentsUserName(String aloneMomentsUserName) {
        this.aloneMomentsUserName = aloneMomentsUserName;
    }

    public String getAloneMomentsUserPortrait() {
        return aloneMomentsUserPortrait;
    }

    public void setAloneMomentsUserPortrait(String aloneMomentsUserPortrait) {
        this.aloneMomentsUserPortrait = aloneMomentsUserPortrait;
    }

    public String getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(String commentInfo) {
        this.commentInfo = commentInfo;
    }

    public int getLeafCommentNum() {
        return leafCommentNum;
    }

    public void setLeafCommentNum(int leafCommentNum) {
        this.leafCommentNum = leafCommentNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public int getAgreeNum() {
        return agreeNum;
    }

    public void setAgreeNum(int agreeNum) {
        this.agreeNum = agreeNum;
    }

    public Boolean isAgree() {
        return isAgree;
    }

    public void setAgree(Boolean agree) {
        isAgree = agree;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public List<CommentReplyVo> getCommentReplyVoList() {
        return commentReplyVoList;
    }

    /**
     * Keeps the passed list itself rather than a copy, so later changes the caller makes to that
     * list show up here.
     */
    public void setCommentReplyVoList(List<CommentReplyVo> commentReplyVoList) {
        this.commentReplyVoList = commentReplyVoList;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        // Omits isShownReply, isPressed, isDel and nickName. It prints commentReplyVoList through
        // each reply's own toString, so a long reply list gives a long string.
        return "LeafCommentVo{" +
                "aloneMomentsId=" + aloneMomentsId +
                ", commentId=" + commentId +
                ", userId=" + userId +
                ", userName='" + userName + '\'' +
                ", userPortrait='" + userPortrait + '\'' +
                ", aloneMomentsUserId=" + aloneMomentsUserId +
                ", aloneMomentsUserName='" + aloneMomentsUserName + '\'' +
                ", aloneMomentsUserPortrait='" + aloneMomentsUserPortrait + '\'' +
                ", commentInfo='" + commentInfo + '\'' +
                ", leafCommentNum=" + leafCommentNum +
                ", replyNum=" + replyNum +
                ", agreeNum=" + agreeNum +
                ", isAgree=" + isAgree +
                ", anonymous=" + anonymous +
                ", commentReplyVoList=" + commentReplyVoList +
                ", createTime='" + createTime + '\'' +
                ", heatValue=" + heatValue +
                ", userType=" + userType +
                '}';
    }
}

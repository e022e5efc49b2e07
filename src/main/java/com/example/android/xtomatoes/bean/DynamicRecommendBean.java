/*
 * Serializable record of one moment as shown in a feed or detail view. It holds the post content,
 * the author, like and comment counts, the comment list, the list of agreeing users and the
 * attached files. It also holds client-side flags for follow, agree and keyboard state. Every
 * accessor reads or writes its field directly with no validation. Two accessor pairs,
 * getImAgreeUserList/setImAgreeUserList and getImUserList/setImUserList, act on the same field.
 */
package com.example.android.xtomatoes.bean;

import com.example.android.xtomatoes.bean.showbeans.MomentsFileBean;
import com.example.android.xtomatoes.bean.showbeans.StatMomentVoBean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization also writes the nested StatMomentVoBean and the list contents, so those
 * element types must be Serializable or writeObject throws NotSerializableException.
 */
public class DynamicRecommendBean implements Serializable {

    /**
     * isFollow here and isFollowing further down are separate fields with separate accessors, so
     * setting one leaves the other unchanged.
     */
    private boolean isFollow;
    private boolean isAgree;

    private String aloneMomentsId;//动态id
    private int anonymous;//动态是否匿名
    private String fileUuid;
    private String userId;//用户id
    /**
     * Heat is an int here, while HotDynamicBean keeps momentsHeat as a String, so copying between
     * the two beans needs a conversion.
     */
    private int momentsHeat;
    private String momentsInfo;
    private int momentsType;
    private String userName;
    private String userPortrait;
    /**
     * The timestamp is kept as an unparsed String, and no date handling happens in this class.
     */
    private String createTime;
    private StatMomentVoBean statMomentVo;
    /**
     * The two counts are stored apart from commentList and imAgreeUserList, and nothing here keeps
     * them equal to the list sizes, so an update must change both.
     */
    private int leafCommentNum; //评论数
    private int leafAgreeNum; //点赞数
    private List<CommentListBean> commentList;  //评论列表
    private List<ImAgreeUserListBean> imAgreeUserList;
    private List<MomentsFileBean> momentsFileList;


    private boolean isShowKeyBroad = false;//是否显示键盘

    private boolean isFollowing;  //是否关注用户

    public int getLeafCommentNum() {
        return leafCommentNum;
    }

    public void setLeafCommentNum(int leafCommentNum) {
        this.leafCommentNum = leafCommentNum;
    }

    public int getLeafAgreeNum() {
        return leafAgreeNum;
    }

    public void setLeafAgreeNum(int leafAgreeNum) {
        this.leafAgreeNum = leafAgreeNum;
    }

    public List<ImAgreeUserListBean> getImAgreeUserList() {
        return imAgreeUserList;
    }

    public void setImAgreeUserList(List<ImAgreeUserListBean> imAgreeUserList) {
        this.imAgreeUserList = imAgreeUserList;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public String getAloneMomentsId() {
        return aloneMomentsId;
    }

    public void setAloneMomentsId(String aloneMomentsId) {
        this.aloneMomentsId = aloneMomentsId;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public String getFileUuid() {
        return fileUuid;
    }

    public void setFileUuid(String fileUuid) {
        this.fileUuid = fileUuid;
    }

    public boolean isAgree() {
        return isAgree;
    }

    public void setAgree(boolean agree) {
        isAgree = agree;
    }

    public int getMomentsHeat() {
        return momentsHeat;
    }

    public void setMomentsHeat(int momentsHeat) {
        this.momentsHeat = momentsHeat;
    }

    public String getMomentsInfo() {
        return momentsInfo;
    }

    public void setMomentsInfo(String momentsInfo) {
        this.momentsInfo = momentsInfo;
    }

    public int getMomentsType() {
        return momentsType;
    }

    public void setMomentsType(int momentsType) {
        this.momentsType = momentsType;
    }

    public StatMomentVoBean getStatMomentVo() {
        return statMomentVo;
    }

    public void setStatMomentVo(StatMomentVoBean statMomentVo) {
        this.statMomentVo = statMomentVo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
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

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentListBean> commentList) {
        this.commentList = commentList;
    }


    /**
     * This alias pair reads and writes imAgreeUserList, the same field as
     * getImAgreeUserList/setImAgreeUserList, so a list set through one pair is returned by the
     * other.
     */
    public List<ImAgreeUserListBean> getImUserList() {
        return imAgreeUserList;
    }

    public void setImUserList(List<ImAgreeUserListBean> imUserList) {
        this.imAgreeUserList = imUserList;
    }

    public List<MomentsFileBean> getMomentsFileList() {
        return momentsFileList;
    }

    public void setMomentsFileList(List<MomentsFileBean> momentsFileList) {
        this.momentsFileList = momentsFileList;
    }

    /**
     * This flag is only a field with a default of false, so it stays false until
     * setShowKeyBroad(true) is called.
     */
    public boolean isShowKeyBroad() {
        return isShowKeyBroad;
    }

    public void setShowKeyBroad(boolean showKeyBroad) {
        isShowKeyBroad = showKeyBroad;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public void setFollowing(boolean following) {
        isFollowing = following;
    }
}

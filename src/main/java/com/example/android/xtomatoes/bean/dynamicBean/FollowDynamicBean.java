/*
 * Holds one feed post: author details, text, my like and follow flags, counters, and lists of
 * likers, comments and files. FollowDynamicListBean fills it by parsing a JSON string with
 * fastjson. It implements MultiItemEntity so a multi-type list adapter picks a layout from
 * getItemType, which folds type 2 into type 1. It is Serializable, so it can be written with Java
 * serialization. Each nested bean it holds must then be serializable too, or writing fails.
 */
package com.example.android.xtomatoes.bean.dynamicBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.android.xtomatoes.bean.showbeans.ImAgreeUserVo;
import com.example.android.xtomatoes.bean.showbeans.LeafCommentVo;
import com.example.android.xtomatoes.bean.showbeans.MomentsFileBean;
import com.example.android.xtomatoes.bean.showbeans.StatMomentVoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FollowDynamicBean implements MultiItemEntity, Serializable {
    private long userId;//用户Id
    private long aloneMomentsId;//动态Id
    private String momentsInfo;//动态文字
    private String fileUuid;//文件UUID
    private int momentsType;//动态数据类型(0 没图片 1 一个图片 2 多个图片 3一个视频即图片 4一个视频文件 5 多个图片一个视频)
    private int momentsHeat;//动态属性(0 普通好友 1 关注我的人 2 本地同城 3 全国同城 4 同城陌生人)
    private String userPortrait;//动态发布者头像
    private String userName;//动态发布者名称
    private String nickName;//动态发布者名称
    private int anonymous;//动态发布者时候匿名(1,0)
    private String createTime;//动态创建时间
    private boolean isAgree;//动态我是否点赞
    private boolean isFollow;//动态我是否关注
    private boolean isFollowing;//动态是否关注我
    private StatMomentVoBean statMomentVo;//动态点赞、浏览量统计
    private int leafAgreeNum;
    private int leafReadNum;
    private int leafCommentNum;
    private int userType;
    private String momentLogo; //动态帖子的类似于话题的东西
    private String momentSubject; //动态帖子的类似于话题的东西
    /**
     * The three lists start empty rather than null, so callers can iterate without a null check
     * unless a setter is later handed null.
     */
    private List<ImAgreeUserVo> imAgreeUserList = new ArrayList<>();//点赞的用户
    private List<LeafCommentVo> commentList = new ArrayList<>();//动态评论
    private List<MomentsFileBean> momentsFileList = new ArrayList<>();//动态文件信息集合


    public String getMomentSubject() {
        return momentSubject;
    }

    public void setMomentSubject(String momentSubject) {
        this.momentSubject = momentSubject;
    }

    private String fileUrlThreeSecond;

    public String getFileUrlThreeSecond() {
        return fileUrlThreeSecond;
    }

    public void setFileUrlThreeSecond(String fileUrlThreeSecond) {
        this.fileUrlThreeSecond = fileUrlThreeSecond;
    }

    /**
     * Primitive and boxed overloads exist side by side. A boolean argument picks this one, while a
     * Boolean argument picks the boxed version further down.
     */
    public void setAgree(boolean agree) {
        isAgree = agree;
    }
    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public void setFollowing(boolean following) {
        isFollowing = following;
    }

    public boolean isLoadThumb() {
        return isLoadThumb;
    }

    public void setLoadThumb(boolean loadThumb) {
        isLoadThumb = loadThumb;
    }

    /**
     * A new bean reports false here until setLoadThumb(true) is called; it is not filled from any
     * constructor.
     */
    private boolean isLoadThumb = false;
    /**
     * Also starts false as a plain field default, and only setShowKeyBroad changes it.
     */
    private boolean isShowKeyBroad;

    public boolean isShowKeyBroad() {
        return isShowKeyBroad;
    }

    public void setShowKeyBroad(boolean showKeyBroad) {
        isShowKeyBroad = showKeyBroad;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getAloneMomentsId() {
        return aloneMomentsId;
    }

    public void setAloneMomentsId(long aloneMomentsId) {
        this.aloneMomentsId = aloneMomentsId;
    }

    public String getMomentsInfo() {
        return momentsInfo;
    }

    public void setMomentsInfo(String momentsInfo) {
        this.momentsInfo = momentsInfo;
    }

    public String getFileUuid() {
        return fileUuid;
    }

    public void setFileUuid(String fileUuid) {
        this.fileUuid = fileUuid;
    }

    public int getMomentsType() {
        return momentsType;
    }

    public void setMomentsType(int momentsType) {
        this.momentsType = momentsType;
    }

    public int getMomentsHeat() {
        return momentsHeat;
    }

    public void setMomentsHeat(int momentsHeat) {
        this.momentsHeat = momentsHeat;
    }

    public String getUserPortrait() {
        return userPortrait;
    }

    public void setUserPortrait(String userPortrait) {
        this.userPortrait = userPortrait;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isAgree() {
        return isAgree;
    }

    /**
     * The boxed argument is unboxed on assignment, so passing null throws NullPointerException.
     * setFollow(Boolean) and setFollowing(Boolean) behave the same way.
     */
    public void setAgree(Boolean agree) {
        isAgree = agree;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(Boolean follow) {
        isFollow = follow;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public void setFollowing(Boolean following) {
        isFollowing = following;
    }

    public StatMomentVoBean getStatMomentVo() {
        return statMomentVo;
    }

    public void setStatMomentVo(StatMomentVoBean statMomentVo) {
        this.statMomentVo = statMomentVo;
    }

    public int getLeafAgreeNum() {
        return leafAgreeNum;
    }

    public void setLeafAgreeNum(int leafAgreeNum) {
        this.leafAgreeNum = leafAgreeNum;
    }

    public int getLeafReadNum() {
        return leafReadNum;
    }

    public void setLeafReadNum(int leafReadNum) {
        this.leafReadNum = leafReadNum;
    }

    public int getLeafCommentNum() {
        return leafCommentNum;
    }

    public void setLeafCommentNum(int leafCommentNum) {
        this.leafCommentNum = leafCommentNum;
    }

    /**
     * Returns the held list itself, not a copy, so a caller that adds or removes items changes
     * this bean's contents.
     */
    public List<ImAgreeUserVo> getImAgreeUserList() {
        return imAgreeUserList;
    }

    public void setImAgreeUserList(List<ImAgreeUserVo> imAgreeUserList) {
        this.imAgreeUserList = imAgreeUserList;
    }

    public List<LeafCommentVo> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<LeafCommentVo> commentList) {
        this.commentList = commentList;
    }

    public List<MomentsFileBean> getMomentsFileList() {
        return momentsFileList;
    }

    /**
     * Stores the given reference as is; later edits to the caller's list show up here, and passing
     * null removes the empty-list default.
     */
    public void setMomentsFileList(List<MomentsFileBean> momentsFileList) {
        this.momentsFileList = momentsFileList;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMomentLogo() {
        return momentLogo;
    }

    public void setMomentLogo(String momentLogo) {
        this.momentLogo = momentLogo;
    }

    @Override
    public String toString() {
        // Concatenates every field, including the two local flags, and relies on each nested
        // bean's own toString for statMomentVo and the list entries.
        return "FollowDynamicBean{" +
                "userId=" + userId +
                ", aloneMomentsId=" + aloneMomentsId +
                ", momentsInfo='" + momentsInfo + '\'' +
                ", fileUuid='" + fileUuid + '\'' +
                ", momentsType=" + momentsType +
                ", momentsHeat=" + momentsHeat +
                ", userPortrait='" + userPortrait + '\'' +
                ", userName='" + userName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", anonymous=" + anonymous +
                ", createTime='" + createTime + '\'' +
                ", isAgree=" + isAgree +
                ", isFollow=" + isFollow +
                ", isFollowing=" + isFollowing +
                ", statMomentVo=" + statMomentVo +
                ", leafAgreeNum=" + leafAgreeNum +
                ", leafReadNum=" + leafReadNum +
                ", leafCommentNum=" + leafCommentNum +
                ", userType=" + userType +
                ", momentLogo='" + momentLogo + '\'' +
                ", momentSubject='" + momentSubject + '\'' +
                ", imAgreeUserList=" + imAgreeUserList +
                ", commentList=" + commentList +
                ", momentsFileList=" + momentsFileList +
                ", isLoadThumb=" + isLoadThumb +
                ", isShowKeyBroad=" + isShowKeyBroad +
                '}';
    }

    /**
     * 多个图片(2)与一个图片(1)共用同一种布局
     */
    @Override
    public int getItemType() {
        // A post with momentsType 2 (several images) reports item type 1, so it shares the
        // single-image layout. Every other value passes through unchanged, for example 4 stays 4
        // and 0 stays 0.
        if (getMomentsType() == 2) {
            return 1;
        }
        return getMomentsType();
    }
}

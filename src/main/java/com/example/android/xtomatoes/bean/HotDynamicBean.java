/*
 * Moment record used as a row of a multi-type list from the BaseRecyclerViewAdapterHelper library.
 * Through MultiItemEntity it reports momentsType as its item type, so the adapter picks the row
 * layout from that value. The other fields carry post text, author, files, statistics and a badge
 * string through plain accessors. Unlike DynamicRecommendBean, it keeps momentsHeat as a String
 * and has no comment or like lists.
 */
package com.example.android.xtomatoes.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.android.xtomatoes.bean.showbeans.MomentsFileBean;
import com.example.android.xtomatoes.bean.showbeans.StatMomentVoBean;

import java.util.List;

public class HotDynamicBean implements MultiItemEntity {

    private String aloneMomentsId;//动态id
    private int anonymous;
    private String createTime;//创建时间
    private String fileUuid;
    /**
     * Heat is a String here, so sorting or comparing it numerically needs parsing, and it is int
     * in DynamicRecommendBean.
     */
    private String momentsHeat;
    private String momentsInfo;
    private int momentsType;
    private String userId;
    private String userName;
    private String userPortrait;
    private StatMomentVoBean statMomentVo;
    private List<MomentsFileBean> momentsFileList;
    private String momentLogo;//荣耀标志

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

    public String getMomentsHeat() {
        return momentsHeat;
    }

    public void setMomentsHeat(String momentsHeat) {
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

    public StatMomentVoBean getStatMomentVo() {
        return statMomentVo;
    }

    public void setStatMomentVo(StatMomentVoBean statMomentVo) {
        this.statMomentVo = statMomentVo;
    }

    public List<MomentsFileBean> getMomentsFileList() {
        return momentsFileList;
    }

    public void setMomentsFileList(List<MomentsFileBean> momentsFileList) {
        this.momentsFileList = momentsFileList;
    }

    public String getMomentLogo() {
        return momentLogo;
    }

    public void setMomentLogo(String momentLogo) {
        this.momentLogo = momentLogo;
    }

    /**
     * Returns momentsType unchanged, so calling setMomentsType also changes the view type the
     * adapter uses for this row; for example, momentsType 2 is looked up as item type 2.
     */
    @Override
    public int getItemType() {
        return momentsType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}

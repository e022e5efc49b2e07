/*
 * Holds the statistics and display settings for one moment: counts of collects, comments,
 * forwards, likes and reads, selection flags, status, heat, author id, creation time, and a
 * showType with a showRatio. Apart from getters and setters, only getOtherH computes anything: it
 * turns a given width into a display height chosen by showType.
 */
package com.example.android.xtomatoes.bean.showbeans;

import java.io.Serializable;

public class StatMomentVoBean implements Serializable {
    private int leafCollectNum;
    private int leafCommentNum;
    private int leafTranPondNum;
    private int leafAgreeNum;
    private int leafReadNum;
    private int ifSelected;
    private int seqSelected;
    private int momentsStatus;
    private String momentsHeat;
    private String userId;
    private String createTime;
    private int showType;
    private float showRatio;

    public int getLeafCollectNum() {
        return leafCollectNum;
    }

    public void setLeafCollectNum(int leafCollectNum) {
        this.leafCollectNum = leafCollectNum;
    }

    public int getLeafCommentNum() {
        return leafCommentNum;
    }

    public void setLeafCommentNum(int leafCommentNum) {
        this.leafCommentNum = leafCommentNum;
    }

    public int getLeafTranPondNum() {
        return leafTranPondNum;
    }

    public void setLeafTranPondNum(int leafTranPondNum) {
        this.leafTranPondNum = leafTranPondNum;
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

    public int getIfSelected() {
        return ifSelected;
    }

    public void setIfSelected(int ifSelected) {
        this.ifSelected = ifSelected;
    }

    public int getSeqSelected() {
        return seqSelected;
    }

    public void setSeqSelected(int seqSelected) {
        this.seqSelected = seqSelected;
    }

    public int getMomentsStatus() {
        return momentsStatus;
    }

    public void setMomentsStatus(int momentsStatus) {
        this.momentsStatus = momentsStatus;
    }

    public String getMomentsHeat() {
        return momentsHeat;
    }

    public void setMomentsHeat(String momentsHeat) {
        this.momentsHeat = momentsHeat;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public float getShowRatio() {
        return showRatio;
    }

    public void setShowRatio(float showRatio) {
        this.showRatio = showRatio;
    }

    /**
     * Maps showType to a height. 0 gives a square, 1 a 7:9 height-to-width box, 2 a 9:7 box, and
     * any other value uses width divided by showRatio. In cases 1 and 2 the integer division runs
     * before the multiplication, so the remainder is dropped first. For width 100, type 1 gives
     * 100/9=11 and then 11*7=77 instead of 77.7, and type 2 gives 100/7=14 and then 14*9=126
     * instead of 128.6.
     */
    public int getOtherH(int width){
        if(showType == 0){
            return width;
        }else if(showType == 1){//横图
            return width / 9 * 7;
        }else if(showType == 2){//竖图
            return width/7 * 9;
        }else{
            // Float division followed by truncation to int: width 300 with showRatio 1.5 gives
            // 200. With showRatio 0 a positive width divides to Infinity, which casts to
            // Integer.MAX_VALUE, while width 0 gives NaN, which casts to 0.
            return (int) (width / getShowRatio());
        }
    }


}

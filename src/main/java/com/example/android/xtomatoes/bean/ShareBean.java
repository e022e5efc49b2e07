/*
 * Holds a share's content text, its title and an int share type through plain accessors.
 */
package com.example.android.xtomatoes.bean;

public class ShareBean {

    /**
     * momentContent:分享内容
     * momentTitle: 标题
     * ShareType:分享类型
     */

    private String momentContent;  //分享内容
    private String momentTitle;  //分享内容标题
    /**
     * The field name starts with a capital letter, but the accessors are still
     * getShareType/setShareType. It is 0 until set.
     */
    private int ShareType;    //分享类型



    public String getMomentContent() {
        return momentContent;
    }

    public void setMomentContent(String momentContent) {
        this.momentContent = momentContent;
    }

    public String getMomentTitle() {
        return momentTitle;
    }

    public void setMomentTitle(String momentTitle) {
        this.momentTitle = momentTitle;
    }

    public int getShareType() {
        return ShareType;
    }

    public void setShareType(int shareType) { ShareType = shareType; }
}

/*
 * Draft state of a post being composed: text, a hide flag, a theme value, a show type, media
 * picked through the PictureSelector library's LocalMedia, and a subject list. Both list getters
 * create an empty ArrayList on first use and return the stored list, so callers can add to it
 * directly. The static byte constants name the values for shareType.
 */
package com.example.android.xtomatoes.bean;

import com.example.android.xtomatoes.bean.user.MomentsUpBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class ShowItem {
    /**
     * shareType is never set by the constructor, so it starts at 0, which equals ABTYPE.
     */
    public static byte CAMERATYPE =3;
    public static byte ALBUMTYPE =1;
    public static byte CAMERADYNAMICTYPE =2;
    public static byte ABTYPE=0;
    /**
     * 分享类型
     */
    private byte shareType;
    private String textInfo;
    private int showType=0;
    private int themeS=0;
    private boolean isHide;
    private List<LocalMedia> selectionMedias;

    private List<MomentsUpBean> momentsUpBeanList;

    /**
     * 初始化展示图
     */
    public ShowItem( String textInfo, boolean isHide, int themeS,List<LocalMedia> medias){
        this.textInfo = textInfo;
        this.isHide = isHide;
        this.themeS = themeS;
        this.selectionMedias=medias;
    }

    public List<MomentsUpBean> getMomentsUpBeanList() {
        // The stored list is returned, so adding to it changes this item. After
        // setMomentsUpBeanList(null), the next call creates a new empty list.
        if(momentsUpBeanList == null){
            momentsUpBeanList = new ArrayList<>();
        }
        return momentsUpBeanList;
    }

    public void setMomentsUpBeanList(List<MomentsUpBean> momentsUpBeanList) {
        this.momentsUpBeanList = momentsUpBeanList;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getThemeS() {
        return themeS;
    }

    public void setThemeS(int themeS) {
        this.themeS = themeS;
    }

    public String getTextInfo() {
        return textInfo;
    }

    public void setTextInfo(String textInfo) {
        this.textInfo = textInfo;
    }

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    public List<LocalMedia> getSelectionMedias() {
        // Same lazy creation as getMomentsUpBeanList: the result is never null, and changes to it
        // are seen by later calls.
        if(selectionMedias == null){
            selectionMedias = new ArrayList<>() ;
        }
        return selectionMedias;
    }

    public void setSelectionMedias(List<LocalMedia> selectionMedias) {
        this.selectionMedias = selectionMedias;
    }

    public byte getShareType() {
        return shareType;
    }

    public void setShareType(byte shareType) { this.shareType = shareType; }
}

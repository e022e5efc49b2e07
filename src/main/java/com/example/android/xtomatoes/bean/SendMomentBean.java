/*
 * Request body for posting a moment, filled once through the constructor. It has no getters or
 * setters, and every value except the subject list is a String, so numeric codes must be turned
 * into text first.
 */
package com.example.android.xtomatoes.bean;

import com.example.android.xtomatoes.bean.user.MomentsUpBean;

import java.util.List;

public class SendMomentBean {


    private String momentsInfo;
    private String fileUuid;
    private String momentsType;
    private String momentsHeat;
    private String anonymous;
    private String showType;
    private String showRatio;
    private List<MomentsUpBean> momentSubjectList;


    /**
     * Assigns each argument to the same-named field. Seven parameters are Strings, so swapping two
     * of them still compiles and silently sends wrong values.
     */
    public SendMomentBean(String momentsInfo, String fileUuid, String momentsType, String momentsHeat, String anonymous, String showType, String showRatio, List<MomentsUpBean> momentSubjectList) {
        this.momentsInfo = momentsInfo;
        this.fileUuid = fileUuid;
        this.momentsType = momentsType;
        this.momentsHeat = momentsHeat;
        this.anonymous = anonymous;
        this.showType = showType;
        this.showRatio = showRatio;
        this.momentSubjectList = momentSubjectList;
    }
}

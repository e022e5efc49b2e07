/*
 * Describes what the start screen plays: the media type, its files as MomentsFileBean entries, and
 * the show time.
 */
package com.example.android.xtomatoes.bean;

import com.example.android.xtomatoes.bean.showbeans.MomentsFileBean;
import java.io.Serializable;
import java.util.List;

/**
 * The start screen media: images (fileType 1) or a video (3), and how many seconds to show them.
 */
public class LoadingBean implements Serializable {
    private int fileType;
    /**
     * Serializable lets the bean travel in an Intent or Bundle, which works only if each
     * MomentsFileBean in this list is serializable too.
     */
    private List<MomentsFileBean> omsFileList;
    /**
     * A String, so a reader must parse the seconds before timing anything.
     */
    private String playTime;

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public List<MomentsFileBean> getOmsFileList() {
        return omsFileList;
    }

    public void setOmsFileList(List<MomentsFileBean> omsFileList) {
        this.omsFileList = omsFileList;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }
}

/*
 * Wraps only the file list of a posted moment; each MomentsFileBean gives one picture or video.
 */
package com.example.android.xtomatoes.bean.user;

import com.example.android.xtomatoes.bean.showbeans.MomentsFileBean;
import java.util.List;

/**
 * A moment I posted.
 */
public class ReleaseBean {
    private List<MomentsFileBean> momentsFileList;

    public List<MomentsFileBean> getMomentsFileList() {
        return momentsFileList;
    }

    /**
     * Stores the given list itself, so the caller and this bean share it.
     */
    public void setMomentsFileList(List<MomentsFileBean> momentsFileList) {
        this.momentsFileList = momentsFileList;
    }
}

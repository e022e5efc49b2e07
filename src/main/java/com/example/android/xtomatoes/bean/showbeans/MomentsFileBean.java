package com.example.android.xtomatoes.bean.showbeans;

import com.alibaba.fastjson.JSON;
import java.io.Serializable;

/**
 * A picture (fileType 1) or video (3) of a moment: its url, its place seq (1..n), and for AB moments its side seqType "A" or "B".
 * The thumb fields are the size and cover the app works out for showing it.
 */
public class MomentsFileBean implements Serializable {
    /**
     * 1 is a picture and 3 a video; no other value is named for this class.
     */
    private int fileType;
    private String fileUrl;
    /**
     * Counted from 1 within the moment. In an AB moment, seq and seqType together pick out one
     * file.
     */
    private int seq;
    private String seqType;
    /**
     * The thumb fields are worked out by the app for display, not read from the file.
     */
    private int thumbWidth;
    private int thumbHeight;
    private String thumbImageUrl;
    private String thumbUrlVideoUrl;

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getSeqType() {
        return seqType;
    }

    public void setSeqType(String seqType) {
        this.seqType = seqType;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    public void setThumbWidth(int thumbWidth) {
        this.thumbWidth = thumbWidth;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    public void setThumbHeight(int thumbHeight) {
        this.thumbHeight = thumbHeight;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }

    public String getThumbUrlVideoUrl() {
        return thumbUrlVideoUrl;
    }

    public void setThumbUrlVideoUrl(String thumbUrlVideoUrl) {
        this.thumbUrlVideoUrl = thumbUrlVideoUrl;
    }

    /** The file as JSON, as it is sent when files are registered. */
    @Override
    public String toString() {
        // fastjson builds the JSON from the getters, so renaming a getter renames its key in what
        // is sent.
        return JSON.toJSONString(this);
    }
}

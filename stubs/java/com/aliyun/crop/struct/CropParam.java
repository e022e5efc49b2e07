// Stand-in for Aliyun short-video crop's settings (com.aliyun.crop.struct.CropParam). The stand-in
// crop does not render, so only the input and output paths are used; the frame, size and encoder
// settings are taken and left unused.
package com.aliyun.crop.struct;

import android.graphics.Rect;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;

public class CropParam {
    private String inputPath;
    private String outputPath;

    public String getInputPath() {
        return inputPath;
    }

    public void setInputPath(String inputPath) {
        this.inputPath = inputPath;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setOutputWidth(int width) {
    }

    public void setOutputHeight(int height) {
    }

    public void setCropRect(Rect rect) {
    }

    public void setStartTime(long startTime) {
    }

    public void setEndTime(long endTime) {
    }

    public void setScaleMode(VideoDisplayMode mode) {
    }

    public void setFrameRate(int frameRate) {
    }

    public void setGop(int gop) {
    }

    public void setQuality(VideoQuality quality) {
    }

    public void setVideoCodec(VideoCodecs codec) {
    }

    public void setFillColor(int color) {
    }

    public void setCrf(int crf) {
    }
}

// Stand-in for Aliyun short-video crop (com.aliyun.crop.supply.AliyunICrop), not on the registry;
// AliyunCropCreator makes the instance.
package com.aliyun.crop.supply;

import com.aliyun.crop.struct.CropParam;

public interface AliyunICrop {
    /** The video's length in microseconds, 0 when it cannot be read. */
    long getVideoDuration(String path);

    void setCropCallback(CropCallback callback);

    void setCropParam(CropParam param);

    /** Returns 0 when the crop has started, a negative code when it cannot. */
    int startCrop();

    void dispose();
}

// Stand-in for Aliyun short-video crop's callback (com.aliyun.crop.supply.CropCallback).
package com.aliyun.crop.supply;

public interface CropCallback {
    void onProgress(int percent);

    void onError(int errorCode);

    void onComplete(long duration);

    void onCancelComplete();
}

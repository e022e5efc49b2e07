// Stand-in for Aliyun short-video's encoder choice (com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs).
package com.aliyun.svideo.sdk.external.struct.encoder;

public enum VideoCodecs {
    H264_HARDWARE
}

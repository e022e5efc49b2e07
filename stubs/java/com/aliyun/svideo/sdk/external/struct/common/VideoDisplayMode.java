// Stand-in for Aliyun short-video's scale mode (com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode).
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoDisplayMode {
    SCALE
}

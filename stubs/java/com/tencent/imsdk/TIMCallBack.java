// Stand-in for Tencent Cloud IM (com.tencent.imsdk.TIMCallBack): the answer to an IM call.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}

// Stand-in for Tencent Cloud IM (com.tencent.imsdk.TIMValueCallBack): the answer to an IM call
// that returns a value.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}

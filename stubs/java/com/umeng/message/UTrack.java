// Stand-in for Umeng push's alias callback holder (com.umeng.message.UTrack).
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}

// Stand-in for Tencent Cloud IM (com.tencent.imsdk.TIMCustomElem): a message part whose bytes
// the app defines.
package com.tencent.imsdk;

public class TIMCustomElem extends TIMElem {
    private byte[] data;

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}

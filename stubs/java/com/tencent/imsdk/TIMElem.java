// Stand-in for Tencent Cloud IM (com.tencent.imsdk.TIMElem): a part of a message.
package com.tencent.imsdk;

public abstract class TIMElem {
}

package io.rong.imlib.model;

/**
 * Stand-in for RongCloud IMLib's ReadReceiptInfo (not served by any registry). Read receipts are
 * not exchanged on one device, so a message never asks for one and none is answered.
 */
public class ReadReceiptInfo {
    public boolean isReadReceiptMessage() {
        // Fixed false here; IMLib returns a stored flag.
        return false;
    }

    public boolean hasRespond() {
        return false;
    }
}

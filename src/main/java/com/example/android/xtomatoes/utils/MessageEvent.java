package com.example.android.xtomatoes.utils;

/**
 * Which moment (its id and its position in the list) an event is about, e.g. a deleted moment.
 */
public class MessageEvent {
    /**
     * Both fields stay 0 until they are set.
     */
    private int position;
    private long aloneMomentsId;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getAloneMomentsId() {
        return aloneMomentsId;
    }

    public void setAloneMomentsId(long aloneMomentsId) {
        this.aloneMomentsId = aloneMomentsId;
    }
}

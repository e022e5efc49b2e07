package com.example.android.xtomatoes.home.livebroadcast.smalllive.audience;

import android.os.SystemClock;

import java.util.LinkedList;

/**
 * Lets at most count events through in any span of seconds; the others are refused.
 */
public class TCFrequeControl {
    /**
     * Times of the events let through within the last span, oldest first. Refused calls are never
     * added.
     */
    private final LinkedList<Long> triggers = new LinkedList<>();
    private int count;
    private long spanMillis;

    public void init(int count, int seconds) {
        this.count = count;
        // For example, init(3, 2) allows 3 events per 2000 ms. The long multiply keeps large spans
        // from overflowing int.
        this.spanMillis = seconds * 1000L;
        triggers.clear();
    }

    public boolean canTrigger() {
        // elapsedRealtime does not jump when the wall clock is changed.
        long now = SystemClock.elapsedRealtime();
        // With a 1000 ms span and events at 0, 400 and 900, a call at 1000 drops the event at 0. A
        // count of 0, including before init, refuses every call.
        while (!triggers.isEmpty() && now - triggers.getFirst() >= spanMillis) {
            triggers.removeFirst();
        }
        if (triggers.size() >= count) {
            return false;
        }
        triggers.addLast(now);
        return true;
    }
}

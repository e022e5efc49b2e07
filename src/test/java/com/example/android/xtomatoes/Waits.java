package com.example.android.xtomatoes;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.luck.picture.lib.tools.DoubleUtils;

import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Runs the main looper until a condition holds, while the app's requests go to the backend
 * stand-in on other threads.
 */
public final class Waits {
    private Waits() {
    }

    public static void until(Callable<Boolean> condition) throws Exception {
        until(condition, 0);
    }

    /**
     * As until, and the main looper's clock moves on by step ms each round, so delayed messages
     * and the layout frames run too.
     */
    public static void until(Callable<Boolean> condition, long step) throws Exception {
        // The 20 s limit is wall time, not the looper's clock.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // With a step of 0, only the messages already due are run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 20 s");
            }
            // The sleep gives the request threads time to answer before the next round.
            Thread.sleep(20);
        }
    }

    /**
     * Taps a view a second after the last tap: the app drops a tap that follows another within
     * 800 ms (DoubleUtils), and its memory of the last tap outlives a test, while the clock starts anew.
     */
    public static void tap(View view) {
        // This call stands as the last tap. Moving the clock on a second puts the real tap outside
        // the 800 ms window.
        DoubleUtils.isFastDoubleClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
    }
}

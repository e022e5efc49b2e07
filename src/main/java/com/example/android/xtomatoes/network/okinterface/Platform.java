/*
 * Singleton that hands runnables to the main thread through a Handler on the main looper.
 */
package com.example.android.xtomatoes.network.okinterface;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Where request results are delivered: the main thread.
 */
public class Platform {
    private static final Platform PLATFORM = new Platform();
    private final Executor mainThread = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            // post always queues, so a runnable runs later even when execute is called from the
            // main thread.
            handler.post(runnable);
        }
    };

    public static Platform get() {
        return PLATFORM;
    }

    public Executor defaultCallbackExecutor() {
        return mainThread;
    }

    public void execute(Runnable runnable) {
        mainThread.execute(runnable);
    }
}

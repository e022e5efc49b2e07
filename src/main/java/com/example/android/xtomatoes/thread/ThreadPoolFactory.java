package com.example.android.xtomatoes.thread;

import com.example.android.xtomatoes.utils.AppThreadPool;

import java.util.concurrent.Executor;

/**
 * Background work runs on the app's shared pool, AppThreadPool.
 */
public class ThreadPoolFactory {

    /**
     * AppThreadPool.getInstance() runs once, when the method reference is made; each call returns
     * a new wrapper around the same pool.
     */
    public static Executor getNormalPool() {
        return AppThreadPool.getInstance()::execute;
    }
}

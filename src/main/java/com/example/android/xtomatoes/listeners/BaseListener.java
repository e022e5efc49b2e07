package com.example.android.xtomatoes.listeners;

/**
 * App-wide untyped callback: the caller passes whatever the listener's owner expects (a View, a
 * dialog result...).
 */
public interface BaseListener {
    /**
     * With no arguments, arg is an empty array; the owner has to check its length and cast each
     * element to the type it expects.
     */
    void onListener(Object... arg);
}

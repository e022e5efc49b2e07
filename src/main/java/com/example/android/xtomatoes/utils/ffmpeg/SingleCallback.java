package com.example.android.xtomatoes.utils.ffmpeg;

/**
 * Hands over one result at a time, with a value that goes with it.
 */
public interface SingleCallback<T, V> {
    /**
     * May be called many times for one request, once per result.
     */
    void onSingleCallback(T t, V v);
}

/*
 * Declares a single callback that receives a progress count, a total and a done flag.
 */
package com.example.android.xtomatoes.network.service;

public interface ProgressListener {
    void onProgress(long progress, long total, boolean done);
}

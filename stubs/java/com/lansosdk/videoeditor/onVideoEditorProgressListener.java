// Stand-in for LanSo video editor's progress callback (com.lansosdk.videoeditor.onVideoEditorProgressListener).
package com.lansosdk.videoeditor;

public interface onVideoEditorProgressListener {
    void onProgress(VideoEditor v, int percent);
}

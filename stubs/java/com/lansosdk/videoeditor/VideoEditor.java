// Stand-in for LanSo video editor (com.lansosdk.videoeditor.VideoEditor), which has no Maven
// artifact. The SDK runs FFmpeg command lines in native code, an encoder this machine does not
// have: the stand-in renders nothing and hands the input back unchanged. executeVideoEditor copies
// the file after "-i" to the command's last argument (the output), then reports progress 100 to
// the listener on the main thread.
package com.lansosdk.videoeditor;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoEditor {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private onVideoEditorProgressListener listener;

    public void setOnProgessListener(onVideoEditorProgressListener listener) {
        this.listener = listener;
    }

    /** Returns 0 when the output was written, -1 when the command names no input or output or the copy fails. */
    public int executeVideoEditor(String[] array) {
        String in = null;
        for (int i = 0; i + 1 < array.length; i++) {
            if ("-i".equals(array[i])) {
                in = array[i + 1];
                break;
            }
        }
        if (in == null || array.length < 3) {
            return -1;
        }
        try {
            // Only the -i file and the last argument count here; the SDK's FFmpeg applies every
            // option.
            copy(new File(in), new File(array[array.length - 1]));
        } catch (IOException e) {
            return -1;
        }
        final onVideoEditorProgressListener l = listener;
        if (l != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    l.onProgress(VideoEditor.this, 100);
                }
            });
        }
        return 0;
    }

    private static void copy(File in, File out) throws IOException {
        File dir = out.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        }
    }
}

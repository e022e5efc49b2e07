// Stand-in for Aliyun short-video crop (com.aliyun.crop.AliyunCropCreator), not on the registry.
// The SDK's crop is a native video encoder, a device this machine does not have: the stand-in
// renders nothing and hands the input back unchanged, copying it to the output path, then reports
// progress 100 and completion (or an error when the copy fails) on the main thread.
package com.aliyun.crop;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aliyun.crop.struct.CropParam;
import com.aliyun.crop.supply.AliyunICrop;
import com.aliyun.crop.supply.CropCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AliyunCropCreator {
    public static AliyunICrop createCropInstance(Context context) {
        return new CopyCrop();
    }

    private static class CopyCrop implements AliyunICrop {
        private static final int ERROR_IO = -1;

        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private CropCallback callback;
        private CropParam param;

        @Override
        public long getVideoDuration(String path) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                return ms == null ? 0 : Long.parseLong(ms) * 1000;
            } catch (RuntimeException e) {
                return 0;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }

        @Override
        public void setCropCallback(CropCallback callback) {
            this.callback = callback;
        }

        @Override
        public void setCropParam(CropParam param) {
            this.param = param;
        }

        /**
         * Unlike the Aliyun SDK, which crops and re-encodes the video to the param's frame, size
         * and time range, this stub only copies the input file byte for byte to the output path on
         * the main thread, then reports progress 100 and completion with the copy's duration.
         */
        @Override
        public int startCrop() {
            if (param == null || TextUtils.isEmpty(param.getInputPath()) || TextUtils.isEmpty(param.getOutputPath())) {
                return -1;
            }
            final String in = param.getInputPath();
            final String out = param.getOutputPath();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    CropCallback cb = callback;
                    if (cb == null) {
                        return;
                    }
                    try {
                        copy(new File(in), new File(out));
                    } catch (IOException e) {
                        cb.onError(ERROR_IO);
                        return;
                    }
                    cb.onProgress(100);
                    cb.onComplete(getVideoDuration(out));
                }
            });
            return 0;
        }

        @Override
        public void dispose() {
            callback = null;
            param = null;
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
}

/*
 * Writes a download straight to destFileDir/destFileName. parseNetworkResponse is overridden to
 * call saveFile, so the base JSON parsing never runs, and getCode() and getMessage() keep their
 * defaults of 0 and null when onResponse passes the File to the RequestCallBack. The body is
 * copied in 2048-byte chunks, and after each chunk a progress update is posted through the
 * delivery executor from RequestUtils.
 */
package com.example.android.xtomatoes.network;

import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.RequestUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * 文件下载流程回调
 */

public class FileCallBack extends CommonCallback<File> {


    private String destFileDir;
    private String destFileName;


    public FileCallBack(String destFileDir, String destFileName, RequestCallBack requestCallBack) {
        super(requestCallBack);
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public void onResponse(File response, int id) {
        if (getRequestCallBack() != null) {
            getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
        }
    }

    @Override
    public File parseNetworkResponse(Response response, int id) throws IOException {
        return saveFile(response, id);
    }

    public File saveFile(Response response, final int id) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            // contentLength() is -1 when the length is unknown, and the reported fraction is then
            // negative instead of lying between 0 and 1.
            final long total = response.body().contentLength();

            long sum = 0;

            File dir = new File(destFileDir);
            if (!dir.exists()) {
                // If mkdirs cannot create the folder, the FileOutputStream below throws
                // FileNotFoundException, an IOException that leaves this method.
                dir.mkdirs();
            }
            File file = new File(dir, destFileName);
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                sum += len;
                fos.write(buf, 0, len);
                // Copied into a final local so that each Runnable gets this chunk's running total;
                // with total 4096, two full reads post progress 0.5 and then 1.0.
                final long finalSum = sum;
                RequestUtils.getInstance().getDelivery().execute(new Runnable() {
                    @Override
                    public void run() {
                        inProgressSaveFile(finalSum * 1.0f / total, total, id);
                    }
                });

            }
            fos.flush();
            return file;
        } finally {
            // Failures while closing are ignored so that they cannot replace the returned file or
            // an exception already thrown during the copy.
            try {
                response.body().close();
                if (is != null) is.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {

            }
        }
    }
}

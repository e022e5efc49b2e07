package com.example.android.xtomatoes.oss.service;

import android.app.Activity;

import com.example.android.xtomatoes.bean.UploadBean;
import com.example.android.xtomatoes.oss.OssUploadorDownFileUtils;

import java.util.Collections;

/**
 * Uploads one picture to an OSS bucket through the app's OSS client, OssUploadorDownFileUtils,
 * which fetches the credentials first when it has none.
 */
public class OssService {
    private final OssUploadorDownFileUtils oss;
    private final String bucket;

    /**
     * The bucket is fixed for this service; only the object key and the local file path change per
     * upload.
     */
    public OssService(Activity activity, String bucket) {
        this.oss = OssUploadorDownFileUtils.getInstance(activity);
        this.bucket = bucket;
    }

    /**
     * Set this before asyncPutImage to hear how the upload goes.
     */
    public void setOnUploadFile(OnUploadFile onUploadFile) {
        oss.setOnUploadFile(onUploadFile);
    }

    public void asyncPutImage(String objectKey, String localPath) {
        UploadBean uploadBean = new UploadBean();
        uploadBean.setKeyName(objectKey);
        uploadBean.setFilePath(localPath);
        // Replaces the file list with this one picture, so every call uploads exactly one file.
        oss.setFiles(Collections.singletonList(uploadBean));
        oss.uploadFiles(bucket);
    }

    /** The listener of OssUploadorDownFileUtils. */
    public interface OnUploadFile extends OssUploadorDownFileUtils.OnUploadFile {
    }
}

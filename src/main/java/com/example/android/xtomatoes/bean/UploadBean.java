package com.example.android.xtomatoes.bean;

/**
 * A local file and the OSS object key it is uploaded under.
 */
public class UploadBean {
    private String filePath;
    /**
     * The object's key in OSS. Two files given the same key end up as one object, with the later
     * upload replacing the earlier.
     */
    private String keyName;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }
}

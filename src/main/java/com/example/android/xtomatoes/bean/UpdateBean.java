/*
 * Holds one version-check answer: the version marker, whether installing is compulsory, a forced
 * version code, versionApk, release notes and the download address.
 */
package com.example.android.xtomatoes.bean;

/**
 * The answer of the version check: version 0 means a newer APK is at versionUrl; updateInstall makes it compulsory.
 */
public class UpdateBean {
    private int version;
    /**
     * false by default, so an answer without the field leaves the update optional.
     */
    private boolean updateInstall;
    /**
     * A String, while version is an int, so comparing it with an installed version code needs a
     * parse first.
     */
    private String forceVersionCode;
    private String versionApk;
    /**
     * Free text, null when the answer leaves it out.
     */
    private String versionExplain;
    private String versionUrl;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public boolean isUpdateInstall() {
        return updateInstall;
    }

    public void setUpdateInstall(boolean updateInstall) {
        this.updateInstall = updateInstall;
    }

    public String getForceVersionCode() {
        return forceVersionCode;
    }

    public void setForceVersionCode(String forceVersionCode) {
        this.forceVersionCode = forceVersionCode;
    }

    public String getVersionApk() {
        return versionApk;
    }

    public void setVersionApk(String versionApk) {
        this.versionApk = versionApk;
    }

    public String getVersionExplain() {
        return versionExplain;
    }

    public void setVersionExplain(String versionExplain) {
        this.versionExplain = versionExplain;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }
}

/*
 * Mutable download settings with fluent setters that return this. They hold the key and secret
 * that DownloadApi and DownloadCallback check and send, a base package, a maximum count, a save
 * directory, automatic apk deletion, isolated download and the authtoken flag. DownloadApi.init
 * keeps this object, may switch its authtoken off and shares it with DownloadCallback, so later
 * changes to it are seen there.
 */
package com.fenrenia.oaps.api.download;

public class DownloadConfig {

    public String key;
    public String secret;
    public String basePkg;
    public boolean autoDelApk = true;
    public int maxCount = 2;
    public String saveDir = null;
    public boolean isolatedDownload = true;
    /**
     * Off by default; DownloadApi.applyAuthTokenPolicy turns it off again when the installed
     * market is below versionCode 86100.
     */
    public boolean isAuthToken = false;

    public DownloadConfig() {
    }

    /**
     * 设置mKey
     */
    public DownloadConfig setKey(final String key) {
        this.key = key;
        return this;
    }

    /**
     * 设置mSecret
     */
    public DownloadConfig setSecret(final String secret) {
        this.secret = secret;
        return this;
    }

    /**
     * 设置mBasePkg
     */
    public DownloadConfig setBasePkg(String basePkg) {
        this.basePkg = basePkg;
        return this;
    }

    /**
     * 设置mMaxCount
     */
    public DownloadConfig setMaxCount(final int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /**
     * 设置Save Directory
     */
    public DownloadConfig setSaveDir(final String saveDir) {
        this.saveDir = saveDir;
        return this;
    }

    /**
     * 设置AutoDel Apk
     */
    public DownloadConfig setAutoDelApk(final boolean autoDelApk) {
        this.autoDelApk = autoDelApk;
        return this;
    }

    public DownloadConfig setIsolatedDownload(final boolean bool) {
        this.isolatedDownload = bool;
        return this;
    }

    public boolean isAutoDelApk() {
        return autoDelApk;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getKey() {
        return key;
    }

    public String getSecret() {
        return secret;
    }

    public String getBasePkg() {
        return basePkg;
    }

    public String getSaveDir() {
        return saveDir;
    }

    public boolean isDownloadIsolated() {
        return isolatedDownload;
    }

    public boolean isAuthToken() {
        return isAuthToken;
    }

    public DownloadConfig setAuthToken(boolean authToken) {
        isAuthToken = authToken;
        return this;
    }

    @Override
    public String toString() {
        // Shows *** for a non-null secret and null otherwise, so DownloadApi.init's debug log of
        // the config leaves out the secret value.
        return "DownloadConfig{" +
                "key='" + key + '\'' +
                ", secret='" + (secret == null ? null : "***") + '\'' +
                ", basePkg='" + basePkg + '\'' +
                ", autoDelApk=" + autoDelApk +
                ", maxCount=" + maxCount +
                ", saveDir='" + saveDir + '\'' +
                ", isolatedDownload=" + isolatedDownload +
                ", isAuthToken=" + isAuthToken +
                '}';
    }
}

// Stand-in for the platform's OplusRemovableAppInfo: a preinstalled app the user removed and can restore.
package com.oplus.content;

public class OplusRemovableAppInfo {
    private String mPackageName;
    private String mVersionName;
    private long mVersionCode;
    private long mFileSize;

    public String getPackageName() {
        return mPackageName;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public long getVersionCode() {
        return mVersionCode;
    }

    public long getFileSize() {
        return mFileSize;
    }
}

// Stand-in for the split framework's SplitUpdateInfo: the installed version of one plugin module.
package com.oplus.oms.split.splitdownload;

public class SplitUpdateInfo {
    private final int mVersionCode;

    public SplitUpdateInfo(int versionCode) {
        mVersionCode = versionCode;
    }

    public int getVersionCode() {
        return mVersionCode;
    }
}

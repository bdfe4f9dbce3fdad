// Stand-in for the split framework's DownloadRequest: one plugin module the app asks to fetch, with its version
// string and extras.
package com.oplus.oms.split.splitdownload;

import java.util.Map;

public class DownloadRequest {
    private final String mModuleName;
    private final String mCurrentVersion;
    private final Map<String, String> mExtras;

    public DownloadRequest(String moduleName, String currentVersion, Map<String, String> extras) {
        mModuleName = moduleName;
        mCurrentVersion = currentVersion;
        mExtras = extras;
    }

    public String getModuleName() {
        return mModuleName;
    }

    public String getCurrentVersion() {
        return mCurrentVersion;
    }

    public String getExtra(String key) {
        return mExtras == null ? null : mExtras.get(key);
    }
}

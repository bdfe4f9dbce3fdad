// Stand-in for the plugin downloader's OmsDownloader: how plugin modules are fetched (source type, and whether
// only on an unmetered network).
package com.oplus.ocs.oms.downloader;

public class OmsDownloader {
    private final int mSourceType;
    private final boolean mWifiOnly;

    public OmsDownloader(int sourceType, boolean wifiOnly) {
        mSourceType = sourceType;
        mWifiOnly = wifiOnly;
    }
}

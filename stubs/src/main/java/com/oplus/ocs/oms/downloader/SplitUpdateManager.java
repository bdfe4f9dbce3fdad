// Stand-in for the plugin downloader's SplitUpdateManager: tracks installed plugin modules and queries the plugin
// server through the given builder and parser. No module is installed here.
package com.oplus.ocs.oms.downloader;

import android.content.Context;

import com.oplus.ocs.oms.downloader.core.RequestBuilder;
import com.oplus.ocs.oms.downloader.core.ResponseParser;
import com.oplus.oms.split.splitdownload.ISplitUpdateManager;
import com.oplus.oms.split.splitdownload.SplitUpdateInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SplitUpdateManager implements ISplitUpdateManager {
    private final RequestBuilder<?> mRequestBuilder;
    private final ResponseParser<?, ?> mResponseParser;
    private final Map<String, SplitUpdateInfo> mInstalled = new ConcurrentHashMap<>();

    public SplitUpdateManager(Context context, RequestBuilder<?> requestBuilder, ResponseParser<?, ?> responseParser) {
        mRequestBuilder = requestBuilder;
        mResponseParser = responseParser;
    }

    @Override
    public SplitUpdateInfo getSplitUpdateInfo(String splitName) {
        return splitName == null ? null : mInstalled.get(splitName);
    }
}

// Stand-in for the plugin downloader's RequestBuilder: builds the HTTP query that asks the plugin server for updates.
package com.oplus.ocs.oms.downloader.core;

import android.content.Context;
import android.util.Pair;

import java.util.Map;

import okhttp3.Request;

public interface RequestBuilder<T> {
    Pair<Request, Map<String, Integer>> buildQueryRequest(Context context, T dataObject);
}

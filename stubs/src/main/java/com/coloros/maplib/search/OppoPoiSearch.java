// Stand-in for the map library's OppoPoiSearch, which finds places through the map plugin. Without the plugin
// every search is answered, on the main thread, with SEARCH_SERVICE_UNAVAILABLE.
package com.coloros.maplib.search;

import android.os.Handler;
import android.os.Looper;

import com.coloros.maplib.plugin.PluginUtils;

public class OppoPoiSearch {
    private final Object mSearch;
    private OppoOnGetPoiSearchResultListener mListener;

    private OppoPoiSearch(Object pluginSearch) {
        mSearch = pluginSearch;
    }

    public static OppoPoiSearch newInstance() {
        return new OppoPoiSearch(PluginUtils.newInstance(PluginUtils.getContext(), "PoiSearch"));
    }

    public void setOnGetPoiSearchResultListener(OppoOnGetPoiSearchResultListener listener) {
        mListener = listener;
        PluginUtils.call(mSearch, "setOnGetPoiSearchResultListener", listener);
    }

    public void searchInCity(OppoPoiCitySearchOption option) {
        if (mSearch != null) {
            PluginUtils.call(mSearch, "searchInCity", option);
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            OppoOnGetPoiSearchResultListener listener = mListener;
            if (listener == null) return;
            OppoPoiResult result = new OppoPoiResult();
            result.error = OppoSearchResult.ERRORNO.SEARCH_SERVICE_UNAVAILABLE;
            listener.onGetPoiResult(result);
        });
    }

    public void destroy() {
        mListener = null;
        PluginUtils.call(mSearch, "destroy");
    }
}

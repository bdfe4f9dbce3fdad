// Stand-in for the map library's OppoGeoCoder, which finds addresses through the map plugin. Without the plugin
// every search is answered, on the main thread, with SEARCH_SERVICE_UNAVAILABLE.
package com.coloros.maplib.search;

import android.os.Handler;
import android.os.Looper;

import com.coloros.maplib.plugin.PluginUtils;

public class OppoGeoCoder {
    private final Object mCoder;
    private OppoOnGetGeoCoderResultListener mListener;

    private OppoGeoCoder(Object pluginCoder) {
        mCoder = pluginCoder;
    }

    public static OppoGeoCoder newInstance() {
        return new OppoGeoCoder(PluginUtils.newInstance(PluginUtils.getContext(), "GeoCoder"));
    }

    public void setOnGetGeoCodeResultListener(OppoOnGetGeoCoderResultListener listener) {
        mListener = listener;
        PluginUtils.call(mCoder, "setOnGetGeoCodeResultListener", listener);
    }

    public void reverseGeoCode(OppoReverseGeoCodeOption option) {
        if (mCoder != null) {
            PluginUtils.call(mCoder, "reverseGeoCode", option);
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            OppoOnGetGeoCoderResultListener listener = mListener;
            if (listener == null) return;
            OppoReverseGeoCodeResult result = new OppoReverseGeoCodeResult();
            result.error = OppoSearchResult.ERRORNO.SEARCH_SERVICE_UNAVAILABLE;
            listener.onGetReverseGeoCodeResult(result);
        });
    }

    public void destroy() {
        mListener = null;
        PluginUtils.call(mCoder, "destroy");
    }
}

/*
 * Gives page script SDK information, resource cache status and the host's scroll position. The
 * scroll position flows both ways: the host pushes each change through setWebWindowScrollY to the
 * page handler "$onWebScrollY", and the page can also pull the last value with getWebScrollYSync.
 */
package com.ixtavio.ca.ui.web.web.js.cmn;

import android.content.Context;

import com.ixtavio.ca.ui.web.view.WebViewApi;
import com.ixtavio.ca.ui.web.web.js.impl.WebEnvJsImpl;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.jsapi.api.IJsApiWebView;
import com.ixtavio.cmn.jsapi.api.JsCallback;
import com.ixtavio.cmn.jsapi.api.annotation.JsApi;
import com.ixtavio.cmn.jsapi.api.annotation.JsApiCategory;

import org.json.JSONObject;

@JsApiCategory(category = "CaWeb")
public class CmnWebEnvJsApi extends CmnBaseJsApi {

    private static final String TAG = "CmnWebEnvJsApi";
    private final WebEnvJsImpl mWebEnvJsImpl;
    private final JsCallback mCallback;
    private static final String SYNC_METHOD = "$onWebScrollY";
    /**
     * Last scroll offset passed to setWebWindowScrollY; 0 until the first call.
     */
    private int mWebWindowScrollY;

    public CmnWebEnvJsApi(Context ctx, WebViewApi webViewApi, IJsApiWebView jsApiWebView) {
        super(ctx, webViewApi, jsApiWebView);
        mCallback = new JsCallback(SYNC_METHOD, jsApiWebView);
        mWebEnvJsImpl = new WebEnvJsImpl(ctx,webViewApi);
    }


    @JsApi(name = "getSdkInfoSync")
    public JSONObject getSdkInfoSync() {
        return mWebEnvJsImpl.getSdkInfoSync();
    }

    @JsApi(name = "queryResourceCacheState")
    public void queryResourceCacheState(final String url, final JsCallback cb) {
        mWebEnvJsImpl.queryResourceCacheState(url,new CmnJsCallbackWrapper(cb));
    }

    public void setWebWindowScrollY(boolean isScrolling, int scrollY) {
        // Stored before the push so a failed JSON build or call still leaves the pulled value
        // current.
        mWebWindowScrollY = scrollY;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isScrolling", isScrolling);
            jsonObject.put("scrollY", scrollY);
            // For (true, 120) the page receives {"isScrolling":true,"scrollY":120}.
            mCallback.call(jsonObject.toString());
        } catch (Throwable th) {
            LogTool.e(TAG, "setWebWindowScrollY error!", th);
        }

        LogTool.d(TAG, "setWebWindowScrollY, scrollY = " + scrollY + ", isScrolling: " + isScrolling);
    }


    @JsApi(name = "getWebScrollYSync")
    public int getWebScrollYSync() {
        // Returns the cached int; no JSON is built for the pull.
        return mWebWindowScrollY;
    }
}

/*
 * Shared base for the bridge API objects: holds the context, the web view wrapper and the
 * bridge-facing view that subclasses use to reach the page.
 */
package com.ixtavio.ca.ui.web.web.js.cmn;

import android.content.Context;

import com.ixtavio.ca.ui.web.view.WebViewApi;
import com.ixtavio.cmn.jsapi.api.IJsApiWebView;

public abstract class CmnBaseJsApi {
    protected WebViewApi mWebView;
    protected IJsApiWebView mJsApiWebView;
    protected Context mContext;

    public CmnBaseJsApi(Context ctx,WebViewApi webViewApi,IJsApiWebView jsApiWebView){
        mContext = ctx;
        mWebView = webViewApi;
        mJsApiWebView = jsApiWebView;
    }
}

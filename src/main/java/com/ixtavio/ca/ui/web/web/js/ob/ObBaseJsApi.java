/*
 * Base for the page-facing JS API classes. It stores the context, the web view and the script
 * adapter given to its constructor for subclasses to use.
 */
package com.ixtavio.ca.ui.web.web.js.ob;

import android.content.Context;

import com.heytap.browser.jsapi.IJsApiWebView;
import com.ixtavio.ca.ui.web.view.WebViewApi;

public class ObBaseJsApi {
    public Context mContext;
    public WebViewApi mWebView;
    public IJsApiWebView mJsApiWebView;

    public ObBaseJsApi(Context context, WebViewApi webView, IJsApiWebView jsApiWebView) {
        mContext = context;
        mWebView = webView;
        mJsApiWebView = jsApiWebView;
    }
}

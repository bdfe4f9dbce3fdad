// Stands in for the ads web page's environment JS API on the browser kernel; it keeps the page's scroll state.
package com.ixtavio.ca.ui.web.web.js.ob;

import android.content.Context;

import com.heytap.browser.jsapi.IJsApiWebView;
import com.ixtavio.ca.ui.web.view.WebViewApi;

public class ObWebEnvJsApi extends ObBaseJsApi {
    private boolean mWebWindowScrolling;
    private int mWebWindowScrollY;

    public ObWebEnvJsApi(Context context, WebViewApi webView, IJsApiWebView jsApiWebView) {
        super(context, webView, jsApiWebView);
    }

    public void setWebWindowScrollY(boolean isScrolling, int scrollY) {
        mWebWindowScrolling = isScrolling;
        mWebWindowScrollY = scrollY;
    }
}

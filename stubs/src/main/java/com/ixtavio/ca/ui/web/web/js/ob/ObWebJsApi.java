// Stands in for the ads web page's general JS API on the browser kernel; it holds the page's context and views.
package com.ixtavio.ca.ui.web.web.js.ob;

import android.content.Context;

import com.heytap.browser.jsapi.IJsApiWebView;
import com.ixtavio.ca.ui.web.view.WebViewApi;

public class ObWebJsApi extends ObBaseJsApi {
    public ObWebJsApi(Context context, WebViewApi webView, IJsApiWebView jsApiWebView) {
        super(context, webView, jsApiWebView);
    }
}

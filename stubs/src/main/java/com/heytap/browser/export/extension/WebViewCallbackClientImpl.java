// Stands in for the browser SDK's web view callback client: it sees each touch event first and returns true to consume it.
package com.heytap.browser.export.extension;

import android.view.MotionEvent;

import com.heytap.browser.export.webview.WebView;

public class WebViewCallbackClientImpl {

    public WebViewCallbackClientImpl(WebView webView) {
    }

    public boolean onDispatchTouchEvent(MotionEvent event) {
        return false;
    }
}

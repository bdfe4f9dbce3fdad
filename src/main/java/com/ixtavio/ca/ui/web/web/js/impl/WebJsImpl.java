/*
 * Opens a deep link for the web page, through the hosting WebLayout when there is one and
 * otherwise through WebUtilities with the context, and reports success as 1 or 0.
 */
package com.ixtavio.ca.ui.web.web.js.impl;

import android.content.Context;

import com.ixtavio.ca.ui.web.api.WebUtilities;
import com.ixtavio.ca.ui.web.api.view.WebLayout;
import com.ixtavio.ca.ui.web.view.WebViewApi;
import com.ixtavio.cmn.an.logan.LogTool;

public class WebJsImpl {
    public final Context mContext;
    public final WebViewApi mWebView;

    public WebJsImpl(Context context, WebViewApi webView) {
        mContext = context;
        mWebView = webView;
    }

    /**
     * 拉起广告指定应用或者浏览器 open deeplink
     */
    public int openDeepLink(String url) {
        // An empty fallback is passed through to the two-argument overload.
        return openDeepLink(url, "");
    }

    public int openDeepLink(String deepLink, String fallback) {
        boolean result = false;
        try {
            WebLayout webLayout = mWebView.asWebLayout();
            if (webLayout != null) {
                result = webLayout.openDeeplink(deepLink, 2, fallback);
            } else {
                result = WebUtilities.openDeeplink(mContext, deepLink, 2, fallback);
            }
        } catch (Exception e) {
            LogTool.w("WebJsImpl", "FeedWarn openDeepLink: ", e);
        }
        // An exception and a failed open both yield 0.
        return result ? 1 : 0;
    }
}

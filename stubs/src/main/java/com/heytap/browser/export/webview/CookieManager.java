// Stands in for the browser SDK's CookieManager: forwards to the platform android.webkit.CookieManager.
package com.heytap.browser.export.webview;

public final class CookieManager {
    private static final CookieManager sInstance = new CookieManager();

    public static CookieManager getInstance() {
        return sInstance;
    }

    public void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
        android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(webView.getRealView(), accept);
    }
}

// Stands in for the browser SDK's WebViewClient: the platform android.webkit.WebViewClient, set on the real view as it is.
package com.heytap.browser.export.webview;

public class WebViewClient extends android.webkit.WebViewClient {
}

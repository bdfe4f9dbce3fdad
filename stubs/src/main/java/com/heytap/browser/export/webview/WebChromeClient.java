// Stands in for the browser SDK's WebChromeClient; WebView adapts it to the platform android.webkit.WebChromeClient.
package com.heytap.browser.export.webview;

public class WebChromeClient {

    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }
}

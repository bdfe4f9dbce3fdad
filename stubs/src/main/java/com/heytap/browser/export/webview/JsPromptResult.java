// Stands in for the browser SDK's JsPromptResult: wraps the platform android.webkit.JsPromptResult.
package com.heytap.browser.export.webview;

public class JsPromptResult {
    private final android.webkit.JsPromptResult mResult;

    JsPromptResult(android.webkit.JsPromptResult result) {
        mResult = result;
    }

    public void cancel() {
        mResult.cancel();
    }
}

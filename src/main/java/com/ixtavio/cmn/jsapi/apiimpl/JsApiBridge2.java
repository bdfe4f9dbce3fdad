/*
 * Exposes three methods to JavaScript in a WebView through @JavascriptInterface. Each forwards its
 * arguments unchanged to the shared JsApiExecutor and returns that executor's result where there
 * is one.
 */
package com.ixtavio.cmn.jsapi.apiimpl;

import android.webkit.JavascriptInterface;

public class JsApiBridge2 {

    public JsApiExecutor executor;

    public JsApiBridge2(JsApiExecutor executor) {
        this.executor = executor;
    }

    @JavascriptInterface
    public String callApi(String api, String param){
        return executor.callApi(api, param);
    }

    @JavascriptInterface
    public String hasApi(String api){
        return executor.hasApi(api);
    }

    @JavascriptInterface
    public void invokeApi(String api, String param, String callbackId){
        executor.invoke(api,param,callbackId);
    }

}

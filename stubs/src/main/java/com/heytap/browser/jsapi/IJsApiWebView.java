// Stands in for the browser SDK's view of a web view as its JS bridge needs it.
package com.heytap.browser.jsapi;

public interface IJsApiWebView {

    void evaluateJavascript(String script);

    void addJavascriptInterface(Object object, String name);
}

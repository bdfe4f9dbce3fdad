// Stands in for the ads SDK's view of a web view as the JS bridge needs it.
package com.ixtavio.cmn.jsapi.api;

public interface IJsApiWebView {

    default void evaluateJavascript(String script) {
    }

    default String getUrl() {
        return null;
    }

    default void addJavascriptInterface(Object object, String name) {
    }
}

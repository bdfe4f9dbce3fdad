// Stands in for the browser SDK's JS bridge: handlers registered by category, called by the page through one JavascriptInterface.
package com.heytap.browser.jsapi;

import android.webkit.JavascriptInterface;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class JsBridge {
    private final Map<String, Object> mApis = new HashMap<>();

    // There is no download service here, so the page's downloads go nowhere.
    public void offerDownloadImpl(IDownloadApi downloadApi) {
    }

    public void addApi(Object api) {
        JsApiCategory category = api.getClass().getAnnotation(JsApiCategory.class);
        mApis.put(category != null ? category.category() : api.getClass().getSimpleName(), api);
    }

    public void inject(IJsApiWebView webView) {
        webView.addJavascriptInterface(this, "JsBridge");
    }

    /**
     * Calls the handler method of that name taking one String; only methods marked
     * JavascriptInterface may be called. Returns its result as a string, or null.
     */
    @JavascriptInterface
    public String invoke(String category, String method, String param) {
        Object api = mApis.get(category);
        if (api == null) {
            return null;
        }
        try {
            Method handler = api.getClass().getMethod(method, String.class);
            if (!handler.isAnnotationPresent(JavascriptInterface.class)) {
                return null;
            }
            Object result = handler.invoke(api, param);
            return result == null ? null : String.valueOf(result);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public void destroy() {
        mApis.clear();
    }
}

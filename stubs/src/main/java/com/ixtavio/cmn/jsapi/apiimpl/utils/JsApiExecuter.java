// Stands in for the ads SDK's main-thread access to a bridged web view: its url and running scripts.
package com.ixtavio.cmn.jsapi.apiimpl.utils;

import android.os.Handler;
import android.os.Looper;

import com.ixtavio.cmn.jsapi.api.IJsApiWebView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class JsApiExecuter {
    private static final JsApiExecuter INSTANCE = new JsApiExecuter();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static JsApiExecuter getInstance() {
        return INSTANCE;
    }

    /**
     * The web view's url, read on the main thread; null if it is not read within a second.
     */
    public String getUrl(final IJsApiWebView webView) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return webView.getUrl();
        }
        final String[] url = new String[1];
        final CountDownLatch latch = new CountDownLatch(1);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                url[0] = webView.getUrl();
                latch.countDown();
            }
        });
        try {
            latch.await(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return url[0];
    }

    public void loadScript(IJsApiWebView webView, String script) {
        if (webView != null) {
            webView.evaluateJavascript(script);
        }
    }
}

// Stands in for the web-resource cache SDK. Its resource packages come from the ad service, which is not rebuilt, so nothing is pre-cached and every resource loads from the network.
package com.ixtavio.cmn.biz.web.cache.api;

import android.content.Context;
import android.webkit.WebResourceResponse;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class WebViewCacheManager {
    private static final WebViewCacheManager INSTANCE = new WebViewCacheManager();

    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    private WebViewCacheManager() {
        executor.allowCoreThreadTimeOut(true);
    }

    public static WebViewCacheManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, InitParams params) {
    }

    public void startCacheResource(String url, String urlPrefix) {
    }

    public void pauseAll() {
    }

    public void startAll() {
    }

    public WebResourceResponse loadResourceFormLocalCache(String url) {
        return null;
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }
}

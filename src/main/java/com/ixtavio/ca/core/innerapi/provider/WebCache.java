/*
 * A thin wrapper around the shared WebViewCacheManager instance. init hands the manager the
 * context with default InitParams. startCacheResource passes each URL together with its scheme,
 * host and port prefix, and pause and resume stop and restart all caching work. Local cache
 * lookups and background tasks also go through the manager.
 */
package com.ixtavio.ca.core.innerapi.provider;

import android.content.Context;
import android.webkit.WebResourceResponse;

import com.ixtavio.cmn.biz.web.cache.api.InitParams;
import com.ixtavio.cmn.biz.web.cache.api.WebViewCacheManager;

import java.net.URI;
import java.util.concurrent.ThreadPoolExecutor;

public class WebCache {

    public final Context mContext;
    public final WebViewCacheManager mCacheManager;

    public WebCache(Context mContext) {
        this.mContext = mContext;
        mCacheManager = WebViewCacheManager.getInstance();
    }

    public void init() {
        //初始化cache sdk
        InitParams initParams = new InitParams.Builder().build();
        mCacheManager.init(mContext, initParams);
    }

    public void startCacheResource(String url) {
        String urlPre = getUrlPre(url);
        mCacheManager.startCacheResource(url, urlPre);
    }

    public void pause() {
        mCacheManager.pauseAll();
    }

    public void resume() {
        mCacheManager.startAll();
    }

    public WebResourceResponse loadResourceFormLocalCache(String url) {
        return mCacheManager.loadResourceFormLocalCache(url);
    }

    /**
     * Returns false without running the command when the manager supplies no executor.
     */
    public boolean execute(Runnable command) {
        ThreadPoolExecutor executor = mCacheManager.getExecutor();
        if (executor != null) {
            executor.execute(command);
            return true;
        }
        return false;
    }

    public static String getUrlPre(String url) {
        try {
            URI uri = URI.create(url);
            StringBuilder builder = new StringBuilder();
            builder.append(uri.getScheme()).append("://")
                    .append(uri.getHost());
            if (uri.getPort() > 0) {
                builder.append(":").append(uri.getPort());
            }
            return builder.toString();
        } catch (Exception e) {
        }
        return "";
    }
}

/*
 * Implements WebViewApi.ResourceCache on top of the WebCache from Providers, which the constructor
 * initializes once. Lookups work only while the enable flag is on, and it starts false.
 * loadResourceFormLocalCache records in the map whether each URL was found, and isResourceCached
 * answers from that map before it asks the cache.
 */
package com.ixtavio.ca.ui.web.view;

import android.content.Context;
import android.webkit.WebResourceResponse;

import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.provider.WebCache;

import java.util.HashMap;
import java.util.Map;

/**
 * 缓存web资源的对象
 */
public class CacheBackedResourceCache implements WebViewApi.ResourceCache {
    /**
     * Raw map from URL string to Boolean. getResourceIntercept returns this same object, so
     * callers see its entries and can change them.
     */
    public final Map resourceInterceptMap = new HashMap();
    public final WebCache webCache;
    public boolean resourceCachedEnabled;

    public CacheBackedResourceCache(Context context) {
        Providers providers = Providers.getInstance(context);
        this.webCache = providers.getWebCache();
        webCache.init();
    }

    @Override
    public boolean isResourceCached(String url) {
        if (!resourceCachedEnabled) {
            return false;
        }
        Boolean cached = (Boolean) resourceInterceptMap.get(url);
        if (cached != null) {
            return cached;
        }
        // A URL not yet in the map is looked up in the cache, but the result is not stored in the
        // map.
        return webCache.loadResourceFormLocalCache(url) != null;
    }

    @Override
    public WebResourceResponse loadResourceFormLocalCache(String url) {
        if (!resourceCachedEnabled) {
            return null;
        }
        WebResourceResponse result = webCache.loadResourceFormLocalCache(url);
        // Loading the same URL again overwrites its entry with the newest hit or miss.
        resourceInterceptMap.put(url, result != null);
        return result;
    }

    @Override
    public Map getResourceIntercept() {
        return resourceInterceptMap;
    }

    @Override
    public boolean isResourceCachedEnable() {
        return resourceCachedEnabled;
    }

    @Override
    public void setResourceCachedEnable(boolean enable) {
        this.resourceCachedEnabled = enable;
    }
}

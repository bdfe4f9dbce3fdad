package com.oplus.tingle.ipc.serviceproxy;

import com.calvofen.inner.app.SystemServiceRegistryWrapper;

/**
 * Static wrappers over SystemServiceRegistryWrapper that take and return fetchers as plain Object.
 */
public abstract class CommonServiceProxyOplusCompat {

    public static Object getFetcherCompat(String service) {
        return SystemServiceRegistryWrapper.getFetcher(service);
    }

    public static void setStaticApplicationFetcherCompat(Object staticApplicationFetcher) {
        // Sets the fetcher's cached instance to null, so the next lookup fetches the service
        // again.
        SystemServiceRegistryWrapper.StaticServiceFetcherWrapper.setCachedInstance(staticApplicationFetcher, null);
    }

    public static void setStaticServiceFetcherCompat(Object staticServiceFetcher) {
        // Same null reset as for the application fetcher.
        SystemServiceRegistryWrapper.StaticServiceFetcherWrapper.setCachedInstance(staticServiceFetcher, null);
    }

    public static Object getCacheIndexCompat(Object fetcher) {
        return SystemServiceRegistryWrapper.CachedServiceFetcherWrapper.getCacheIndex(fetcher);
    }
}

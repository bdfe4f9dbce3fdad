// Stand-in for the older platform's SystemServiceRegistryWrapper; without the vendor framework no service fetcher is exposed.
package com.calvofen.inner.app;

public class SystemServiceRegistryWrapper {

    public static Object getFetcher(String service) {
        return null;
    }

    public static class StaticServiceFetcherWrapper {
        public static void setCachedInstance(Object fetcher, Object instance) {
        }
    }

    public static class CachedServiceFetcherWrapper {
        public static int getCacheIndex(Object fetcher) {
            return -1;
        }
    }
}

/*
 * Tracks video cache progress by url. The shared cacheListener records each percent update in
 * cacheMap and forwards it to the VideoCacheStatusListener registered for that url in
 * listenerHashMap.
 */
package com.ixtavio.ca.core.innerapi.utils;

import com.ixtavio.videocache.CacheListener;

import java.io.File;
import java.util.HashMap;

public abstract class BrokenWindowVideoCacheUtils {
    public static final HashMap cacheMap = new HashMap();
    public static final HashMap listenerHashMap = new HashMap();

    public static final CacheListener cacheListener =new CacheListener() {
        @Override
        public void onCacheAvailable(File file, String url, int percentsAvailable) {
            cacheMap.put(url,percentsAvailable);
            VideoCacheStatusListener cacheStatusListener = (VideoCacheStatusListener) listenerHashMap.get(url);
            if(cacheStatusListener != null){
                cacheStatusListener.onCacheListener(percentsAvailable);
            }
            // At 100 percent the url leaves cacheMap, so the map holds only unfinished entries;
            // the listener has already been told before removal.
            if(percentsAvailable == 100){
                cacheMap.remove(url);
            }
        }
    };
}

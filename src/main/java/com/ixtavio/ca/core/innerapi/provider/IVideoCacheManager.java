/*
 * Contract to cache a video by URL, get its proxy URL, and register a cache listener for it.
 */
package com.ixtavio.ca.core.innerapi.provider;

import com.ixtavio.videocache.CacheListener;

public interface IVideoCacheManager {

    boolean cacheVideo(String videoUrl);

    String getVideoProxyUrl(String videoUrl);

    void registerVideoCacheListener(CacheListener listener, String videoUrl);
}

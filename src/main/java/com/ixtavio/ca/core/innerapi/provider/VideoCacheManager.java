/*
 * A process-wide video-cache facade that forwards each IVideoCacheManager call to a
 * VideoCacheManagerImpl built in its constructor. getInstance creates the single instance with
 * double-checked locking. NONE_CACHE_LISTENER is a ready-made listener that only logs progress.
 */
package com.ixtavio.ca.core.innerapi.provider;

import android.content.Context;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.videocache.CacheListener;

import java.io.File;

public class VideoCacheManager implements IVideoCacheManager {
    public static volatile VideoCacheManager sVideoCacheManager = null;
    public IVideoCacheManager mIVideoCacheManager;

    public VideoCacheManager(Context context) {
        mIVideoCacheManager = new VideoCacheManagerImpl(context);
    }

    @Override
    public boolean cacheVideo(String url) {
        return mIVideoCacheManager.cacheVideo(url);
    }

    @Override
    public String getVideoProxyUrl(String url) {
        return mIVideoCacheManager.getVideoProxyUrl(url);
    }

    @Override
    public void registerVideoCacheListener(CacheListener cacheListener, String url) {
        mIVideoCacheManager.registerVideoCacheListener(cacheListener, url);
    }

    /**
     * Only the context from the first call reaches VideoCacheManagerImpl; the context arguments of
     * later calls are ignored.
     */
    public static VideoCacheManager getInstance(Context context) {
        if (sVideoCacheManager == null) {
            synchronized (VideoCacheManager.class) {
                if (sVideoCacheManager == null) {
                    sVideoCacheManager = new VideoCacheManager(context);
                }
            }
        }
        return sVideoCacheManager;
    }

    /**
     * Logs only the file name, not its path, and an empty string when the file is null.
     */
    public static final CacheListener NONE_CACHE_LISTENER = new CacheListener() {
        @Override
        public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
            LogTool.d("VideoCacheManager", "NONE_CACHE_LISTENER.onCacheAvailable url=" + url + " " +
                    ",cacheFile=" + (cacheFile != null ? cacheFile.getName() : "") + " ,percentsAvailable=" + percentsAvailable);
        }
    };
}

/*
 * Lazily created singleton facade over RemoteMatCacheManagerImpl. Each instance method forwards
 * one call: download requests, cached-file lookup by url, refreshing a cached entry's time, and
 * pausing or starting all downloads.
 */
package com.ixtavio.ca.core.innerapi.provider.matcache;

import android.content.Context;

import com.ixtavio.ca.core.provider.RemoteMatCacheManagerImpl;

import java.io.File;

public class RemoteMatCacheManager {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    public static volatile RemoteMatCacheManager sRemoteMatCacheManager;

    public final RemoteMatCacheManagerImpl mRemoteMatCacheManagerImpl;

    public RemoteMatCacheManager(Context context) {
        mRemoteMatCacheManagerImpl = new RemoteMatCacheManagerImpl(context);
    }

    public void downloadResource(CacheResourceRequest request) {
        mRemoteMatCacheManagerImpl.downloadResource(request);
    }

    public File getMatCachedFile(String url) {
        return mRemoteMatCacheManagerImpl.getMatCachedFile(url);
    }

    /**
     * Maps to pauseAllDownloads, and resume maps to startAllDownloads.
     */
    public void pause() {
        mRemoteMatCacheManagerImpl.pauseAllDownloads();
    }

    public void refreshMatCachedTime(String url) {
        mRemoteMatCacheManagerImpl.refreshMatCachedTime(url);
    }

    public void resume() {
        mRemoteMatCacheManagerImpl.startAllDownloads();
    }

    /**
     * The instance is built once from the first caller's context; later context arguments are
     * ignored.
     */
    public static RemoteMatCacheManager getInstance(Context context) {
        if (null == sRemoteMatCacheManager) {
            synchronized (RemoteMatCacheManager.class) {
                if (null == sRemoteMatCacheManager) {
                    sRemoteMatCacheManager = new RemoteMatCacheManager(context);

                }
            }
        }
        return sRemoteMatCacheManager;
    }

}

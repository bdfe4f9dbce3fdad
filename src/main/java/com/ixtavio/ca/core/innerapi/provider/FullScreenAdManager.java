/*
 * Looks up FeedAdImpl and RecyclerAdHelper objects by string key from one process-wide instance.
 * Each entry is held through a WeakReference, so the maps do not keep the objects alive. A lookup
 * returns null for an empty key, an unknown key or an object already collected.
 */
package com.ixtavio.ca.core.innerapi.provider;

import android.text.TextUtils;

import com.ixtavio.feed.api.RecyclerAdHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class FullScreenAdManager {
    public final HashMap mRecyclerAdHelpers;
    public final HashMap mFeedAds;

    /**
     * volatile lets the double-checked getInstance hand other threads only a fully built instance.
     */
    public static volatile FullScreenAdManager sFullScreenAdManager;

    public FullScreenAdManager() {
        mRecyclerAdHelpers = new HashMap<>();
        mFeedAds = new HashMap<>();
    }

    public FeedAdImpl getFeedAd(String str) {
        // A null or empty key skips the map lookup entirely.
        WeakReference weakReference = TextUtils.isEmpty(str) ? null : (WeakReference)mFeedAds.get(str);
        return weakReference != null ? (FeedAdImpl)weakReference.get() : null;
    }

    public RecyclerAdHelper getRecyclerAdHelper(String str) {
        WeakReference weakReference = TextUtils.isEmpty(str) ? null : (WeakReference)mRecyclerAdHelpers.get(str);
        return weakReference != null ? (RecyclerAdHelper)weakReference.get() : null;
    }

    /**
     * The outer check avoids the lock once the instance exists. The inner check stops two threads
     * that both saw null from each creating one.
     */
    public static FullScreenAdManager getInstance() {
        if(sFullScreenAdManager == null) {
            synchronized(FullScreenAdManager.class) {
                if(sFullScreenAdManager == null) {
                    sFullScreenAdManager = new FullScreenAdManager();
                }
            }
        }
        return sFullScreenAdManager;
    }
}

/*
 * Combines two FeedAdCache instances, localCache and remoteCache, behind the FeedAdCache
 * interface. Writes go to localCache at once. When syncEnabled is set, they also go to remoteCache
 * as a task on executor, so the caller does not wait for the second write. Reads check localCache
 * first and fall back to remoteCache only when syncEnabled and the caller's local flag are both
 * true. Ads found there are copied back into localCache through cacheRelevantAds. The interface
 * getters pass local as false, so they read localCache alone.
 */
package com.ixtavio.ca.core.data;

import android.content.Context;

import com.ixtavio.ca.core.innerapi.provider.FeedAdImpl;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.feed.api.ad.UniqueAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class CompositeAdCache implements FeedAdCache {
    public final FeedAdCache localCache;
    public final FeedAdCache remoteCache;
    public final boolean syncEnabled;
    public final Executor executor;

    /**
     * Both caches are built from the same context, and sync decides for the object's whole
     * lifetime whether remoteCache is read or written.
     */
    public CompositeAdCache(Context context, boolean sync) {
        this.localCache = new MemoryFeedAdCache(context);
        this.remoteCache = new DatabaseFeedAdCache(context);
        this.syncEnabled = sync;
        this.executor = ThreadPoolTool.single();
    }

    /**
     * Copies into localCache only, never remoteCache, each entry of getRelevantAds that is a
     * FeedAdImpl; other UniqueAd types are skipped and a null ad is a no-op.
     */
    public final void cacheRelevantAds(FeedAdImpl feedAd) {
        if (feedAd == null) {
            return;
        }
        List<UniqueAd> relevantAds = feedAd.getRelevantAds();
        for (UniqueAd ad : relevantAds) {
            if (ad instanceof FeedAdImpl) {
                localCache.addFeedAd((FeedAdImpl) ad);
            }
        }
    }

    public FeedAdImpl getAd(String adUid, boolean local) {
        FeedAdImpl feedAd = localCache.getFeedAd(adUid);
        // A remote hit is written back to localCache so the next lookup of that uid is served
        // locally; a remote miss passes null to cacheRelevantAds, which returns at once.
        if (feedAd == null && syncEnabled && local) {
            feedAd = remoteCache.getFeedAd(adUid);
            cacheRelevantAds(feedAd);
        }
        return feedAd;
    }

    public Map<String, FeedAdImpl> queryAds(List<String> adUids, boolean local) {
        Map<String, FeedAdImpl> adMap = new HashMap<>();
        if (adUids == null || adUids.isEmpty()) {
            return adMap;
        }
        Map<String, FeedAdImpl> localMap = localCache.getFeedAdsByAdUids(adUids);
        if (localMap != null) {
            adMap.putAll(localMap);
        }

        if (syncEnabled && local) {
            // Works on a copy so the caller's list is untouched; for uids [a, b, c] with only a
            // found locally, just [b, c] are sent to remoteCache.
            List<String> needGetAds = new ArrayList<>(adUids);
            try {
                needGetAds.removeAll(adMap.keySet());
            } catch (Exception e) {
                // ignore
            }
            if (!needGetAds.isEmpty()) {
                Map<String, FeedAdImpl> remoteMap = remoteCache.getFeedAdsByAdUids(needGetAds);
                if (remoteMap != null) {
                    adMap.putAll(remoteMap);
                    List<FeedAdImpl> feedAds = new ArrayList<>(remoteMap.values());
                    for (FeedAdImpl feedAd : feedAds) {
                        cacheRelevantAds(feedAd);
                    }
                }
            }
        }

        return adMap;
    }

    /**
     * The remote write runs later on executor, so it can still be pending after saveAd returns.
     */
    public final void saveAd(FeedAdImpl feedAd) {
        localCache.addFeedAd(feedAd);
        if (syncEnabled) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    remoteCache.addFeedAd(feedAd);
                }
            });
        }
    }

    @Override
    public boolean hasFeedAd(String adUid) {
        final boolean contains = localCache.hasFeedAd(adUid);
        if (syncEnabled) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    remoteCache.hasFeedAd(adUid);
                }
            });
        }
        return contains;
    }

    @Override
    public void addFeedAd(FeedAdImpl feedAd) {
        if (feedAd == null) {
            return;
        }
        List<UniqueAd> relevantAds = feedAd.getRelevantAds();
        for (UniqueAd ad : relevantAds) {
            if (ad instanceof FeedAdImpl) {
                saveAd((FeedAdImpl) ad);
            }
        }
    }

    @Override
    public FeedAdImpl getFeedAd(String adUid) {
        return getAd(adUid, false);
    }

    @Override
    public Map<String, FeedAdImpl> getFeedAdsByAdUids(List<String> adUid) {
        return queryAds(adUid, false);
    }
}

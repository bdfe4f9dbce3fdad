/*
 * Keeps feed ads in memory in a ConcurrentHashMap keyed by ad uid, with no persistence or expiry
 * checks; removing an ad through hasFeedAd also calls onFreed on the ad's expose stat.
 */
package com.ixtavio.ca.core.data;

import android.content.Context;

import com.ixtavio.ca.core.innerapi.provider.FeedAdImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MemoryFeedAdCache implements FeedAdCache {
    public final Map<String, FeedAdImpl> feedAds = new ConcurrentHashMap<>();

    public MemoryFeedAdCache(Context context) {
    }

    @Override
    public void addFeedAd(FeedAdImpl feedAd) {
        if (feedAd == null) {
            return;
        }

        // ConcurrentHashMap rejects null keys, so an ad with a null uid throws
        // NullPointerException here; a second ad with the same uid replaces the first.
        feedAds.put(feedAd.getAdUid(), feedAd);
    }

    @Override
    public FeedAdImpl getFeedAd(String adUid) {
        // The null check is needed because ConcurrentHashMap.get throws on a null key.
        if (adUid == null) {
            return null;
        }
        return feedAds.get(adUid);
    }

    @Override
    public boolean hasFeedAd(String adUid) {
        if (adUid != null) {
            // Removes the ad and returns true only when one was stored under this uid.
            FeedAdImpl feedAd = feedAds.remove(adUid);
            if (feedAd != null) {
                feedAd.getNativeAd().getMutableInfo().getExposeStat().onFreed();
                return true;
            }
        }

        return false;
    }

    @Override
    public Map<String, FeedAdImpl> getFeedAdsByAdUids(List<String> adUids) {
        // Returns an empty map rather than null for a null list, and leaves out any uid that is
        // not cached.
        Map<String, FeedAdImpl> result = new HashMap<>();
        if (adUids != null) {
            for (String adUid : adUids) {
                FeedAdImpl feedAd = getFeedAd(adUid);
                if (feedAd != null) {
                    result.put(adUid, feedAd);
                }
            }
        }

        return result;
    }
}

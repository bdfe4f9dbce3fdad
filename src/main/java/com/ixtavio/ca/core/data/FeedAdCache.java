/*
 * Contract shared by the memory and database caches for storing, fetching and removing feed ads
 * keyed by ad uid.
 */
package com.ixtavio.ca.core.data;

import com.ixtavio.ca.core.innerapi.provider.FeedAdImpl;

import java.util.List;
import java.util.Map;

public interface FeedAdCache {
    void addFeedAd(FeedAdImpl feedAd);

    FeedAdImpl getFeedAd(String adUid);

    boolean hasFeedAd(String adUid);

    Map<String, FeedAdImpl> getFeedAdsByAdUids(List<String> adUids);
}

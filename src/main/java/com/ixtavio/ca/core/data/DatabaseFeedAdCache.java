/*
 * Delegates feed ad caching to the FeedAdDatabase obtained lazily from the FeedDatabaseHelper
 * singleton, so every operation reads or writes the persistent table.
 */
package com.ixtavio.ca.core.data;

import android.content.Context;

import com.ixtavio.ca.core.innerapi.provider.FeedAdImpl;

import java.util.List;
import java.util.Map;

public class DatabaseFeedAdCache implements FeedAdCache {
    public FeedAdDatabase database;
    public final Context context;

    public DatabaseFeedAdCache(Context context) {
        this.context = context;
    }

    @Override
    public void addFeedAd(FeedAdImpl feedAd) {
        if (feedAd == null) {
            return;
        }

        getFeedAdDatabase().addFeedAd(feedAd);
    }

    @Override
    public FeedAdImpl getFeedAd(String adUid) {
        return getFeedAdDatabase().getFeedAd(adUid);
    }

    @Override
    public boolean hasFeedAd(String adUid) {
        // Deletes every row with this uid and returns true when at least one row was removed.
        boolean removed;
        int deleteCount = getFeedAdDatabase().deleteFeedAdByUid(adUid);
        removed = deleteCount > 0;
        return removed;
    }

    @Override
    public Map<String, FeedAdImpl> getFeedAdsByAdUids(List<String> adUids) {
        // Both flags are false, so groups and sub-items are rebuilt and expired or invalid ads are
        // dropped.
        return getFeedAdDatabase().getFeedAdsByAdUids(adUids, false, false);
    }

    /**
     * Synchronized so that concurrent first calls fetch the DAO once and all callers get the same
     * reference.
     */
    public final synchronized FeedAdDatabase getFeedAdDatabase() {
        if (database == null) {
            database = FeedDatabaseHelper.getInstance(context).getAdDao();
        }

        return database;
    }
}

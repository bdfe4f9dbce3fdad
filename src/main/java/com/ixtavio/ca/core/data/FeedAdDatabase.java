/*
 * Persists feed ads in the SQLite table feed_cache, storing each ad as JSON together with its load
 * and expiry times and the uids of its group and sub-item ads. addFeedAd writes rows, and
 * getFeedAdsByAdUids builds an IN selection for getFeedAds. getFeedAds decodes the rows and,
 * through nested calls back into getFeedAdsByAdUids, reassembles group and sub-item ads before
 * expired or invalid ones are filtered out. Deletions go through deleteFeedAds, which
 * ExpiredCleaner also uses once start schedules it. Writes run between the helper's write-lock
 * calls and queries between its read-lock calls.
 */
package com.ixtavio.ca.core.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ixtavio.ca.core.innerapi.provider.FeedAdImpl;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.innerapi.utils.obus.TecOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.ErrorOBusStatObject;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.feed.api.ad.UniqueAd;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class FeedAdDatabase {

    private static final String TAG = "FeedAdDatabase";
    private static final String FEED_CACHE = "feed_cache";
    /**
     * Schema of the current version; group_ad_uids and sub_item_ad_uids hold JSON arrays of uids,
     * and expire_time is compared against System.currentTimeMillis, so it is in milliseconds.
     */
    private static final String CREATE_TABLE = "CREATE TABLE feed_cache (id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "create_time INTEGER, expire_time INTEGER, ad_uid TEXT, pos_id TEXT,"
            + "module_id TEXT,ad_data TEXT,group_ad_uids TEXT,sub_item_ad_uids TEXT)";
    private static final String LOADED_TIME = "create_time";
    private static final String EXPIRE_TIME = "expire_time";
    private static final String AD_UID = "ad_uid";
    private static final String POS_ID = "pos_id";
    private static final String MODULE_ID = "module_id";
    private static final String AD_DATA = "ad_data";
    private static final String GROUP_AD_UIDS = "group_ad_uids";
    private static final String SUB_ITEM_AD_UIDS = "sub_item_ad_uids";
    public final FeedDatabaseHelper dbHelper;
    public final ExpiredCleaner cleaner;
    public final Context context;
    /**
     * Set by start so that later calls on this instance skip scheduling the cleanup again.
     */
    public boolean started;

    /**
     * Create a Database.
     *
     * @param helper A {@link FeedDatabaseHelper}.
     */
    public FeedAdDatabase(Context context, FeedDatabaseHelper helper) {
        this.context = context;
        this.dbHelper = helper;
        cleaner = new ExpiredCleaner(context, this);
    }

    /**
     * Called when the database is created.
     */
    public void onDatabaseCreate(SQLiteDatabase db) {
        LogTool.i(TAG, "onDatabaseCreate: db = " + db);
        // Creates the table with all columns, so a fresh database needs none of the upgrade steps.
        db.execSQL(CREATE_TABLE);
    }

    /**
     * Called when the database is upgraded.
     */
    public void onDatabaseUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogTool.i(TAG, "onDatabaseUpgrade: db = " + db + ", oldVersion = " + oldVersion + ", newVersion = " + newVersion);
        // Both column additions share one transaction; endTransaction in the finally block commits
        // only if setTransactionSuccessful was reached.
        db.beginTransaction();
        try {
            // Each step runs for any older version, so upgrading from version 2 adds both columns;
            // the existence check keeps a step from failing when the column is already present.
            if (oldVersion < 3) {
                if (!FeedUtilities.isDBTableFieldExist(db, FEED_CACHE, GROUP_AD_UIDS)) {
                    db.execSQL("ALTER TABLE feed_cache ADD COLUMN group_ad_uids TEXT");
                }
            }

            if (oldVersion < 4) {
                if (!FeedUtilities.isDBTableFieldExist(db, FEED_CACHE, SUB_ITEM_AD_UIDS)) {
                    db.execSQL("ALTER TABLE feed_cache ADD COLUMN sub_item_ad_uids TEXT");
                }
            }
            db.setTransactionSuccessful();
            LogTool.i(TAG, "onDatabaseUpgrade: success ");
        } catch (Exception e) {
            LogTool.w(TAG, "onDatabaseUpgrade: exception1 ", e);
            // If a step throws, the cache table is dropped and recreated empty inside the same
            // transaction, discarding cached ads instead of keeping a partly upgraded schema; if
            // that also throws, nothing is marked successful and endTransaction rolls back.
            try {
                db.execSQL("DROP TABLE IF EXISTS " + FEED_CACHE);
                db.execSQL(CREATE_TABLE);
                db.setTransactionSuccessful();
                LogTool.i(TAG, "onDatabaseUpgrade: deal update exception success");
            } catch (Exception ex) {
                LogTool.w(TAG, "onDatabaseUpgrade: exception2 ", ex);
            }
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Called when the database is downgraded.
     */
    public void onDatabaseDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only logs; the table and its rows are left unchanged.
        LogTool.i(TAG, "onDatabaseDowngrade: db = " + db + ", oldVersion = " + oldVersion + ", newVersion = " + newVersion);
    }

    /**
     * Starts the cleanup of expired ads, only once.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        LogTool.d(TAG, "onStart: ");
        cleaner.scheduleCleanup();
    }

    /**
     * Add data to the local database.
     */
    public void addFeedAd(com.ixtavio.ca.core.innerapi.provider.FeedAdImpl feedAd) {
        if (feedAd == null) {
            return;
        }

        // Ads not flagged for persistence are skipped without error, so only persistable ads reach
        // the table.
        boolean enable = feedAd.isPersistentEnable();
        LogTool.d(TAG, "addFeedAd: feedAd = " + feedAd + ", isPersistentEnable = " + enable);
        if (!enable) {
            return;
        }

        // Columns are filled from the wrapped native ad; ad_data keeps its full JSON form, which
        // getFeedAds later passes to createFromJson.
        FeedNativeAdImpl adImpl = feedAd.getNativeAd();
        ContentValues values = new ContentValues();
        values.put(LOADED_TIME, adImpl.getLoadedTime());
        values.put(EXPIRE_TIME, adImpl.getExtraInfo().getPersistentExpireTime());
        values.put(AD_UID, feedAd.getAdUid());
        values.put(POS_ID, adImpl.getPosId());
        values.put(MODULE_ID, adImpl.getExtraInfo().getModuleId());
        values.put(AD_DATA, adImpl.toJSONObject().toString());

        // Only the first ad of a group of two or more stores the group's uid list, and getFeedAds
        // rebuilds the group from that row; for group [A, B, C], A's row gets ["A","B","C"] and
        // the rows of B and C get none.
        List<? extends UniqueAd> groupAds = feedAd.getGroupAds();
        // 判断是否是组内第一个广告
        if (groupAds != null && groupAds.size() > 1
                && TextUtils.equals(groupAds.get(0).getAdUid(), feedAd.getAdUid())) {
            JSONArray groupAdUidArray = adUidsToJsonArray(groupAds);
            if (groupAdUidArray != null) {
                LogTool.d(TAG, "addFeedAd: groupAdUidArray = " + groupAdUidArray);
                values.put(GROUP_AD_UIDS, groupAdUidArray.toString());
            }
        }

        // Any ad may store its sub-item uids; the column stays null when adUidsToJsonArray finds
        // none.
        JSONArray subItemAdUidArray = adUidsToJsonArray(feedAd.getSubItems());
        if (subItemAdUidArray != null) {
            LogTool.d(TAG, "addFeedAd: subItemAdUidArray = " + subItemAdUidArray);
            values.put(SUB_ITEM_AD_UIDS, subItemAdUidArray.toString());
        }

        // Returns without writing when the helper provides no database.
        SQLiteDatabase db = dbHelper.getWritableDb();
        if (db == null) {
            return;
        }

        // The insert runs under the helper's write lock, and the unlock sits in finally so it runs
        // even when insert throws; errors are only logged. Rows are inserted, not replaced, so
        // adding the same uid twice leaves two rows.
        try {
            dbHelper.lockWrite();
            db.insert(FEED_CACHE, null, values);
        } catch (Exception e) {
            LogTool.e(TAG, "addFeedAd: ", e);
        } finally {
            try {
                dbHelper.unlockWrite();
            } catch (Exception e) {
                LogTool.e(TAG, "addFeedAd: ", e);
            }
        }
    }

    /**
     * Collects the non-empty uids of the non-null ads in list order as a JSON array, or returns
     * null when the list is null or empty or yields no uid; ads with uids A, empty and B plus a
     * null entry give ["A","B"].
     */
    public static JSONArray adUidsToJsonArray(List<? extends UniqueAd> ads) {
        if (ads == null || ads.isEmpty()) {
            return null;
        }

        List<String> adUids = new ArrayList<>();
        for (UniqueAd uniqueAd : ads) {
            if (uniqueAd != null) {
                String adUid = uniqueAd.getAdUid();
                if (!TextUtils.isEmpty(adUid)) {
                    adUids.add(adUid);
                }
            }
        }
        if (!adUids.isEmpty()) {
            return FeedUtilities.listToJSONArray(adUids);
        }

        return null;
    }

    /**
     * Get feed advertisement information from local database cache.
     */
    public final List<com.ixtavio.ca.core.innerapi.provider.FeedAdImpl> getFeedAds(String selection, boolean includeGroup, boolean includeSubItems) {
        // Turns each row matching the raw SQL selection into a FeedAdImpl and returns an empty
        // list when no database is available or the query fails. A true include flag marks a
        // nested group or sub-item lookup and stops that kind of lookup from running again inside
        // it.
        List<com.ixtavio.ca.core.innerapi.provider.FeedAdImpl> feedAds = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getWritableDb();
        if (db == null) {
            return feedAds;
        }

        Cursor cursor = null;
        try {
            String[] columns = new String[]{AD_UID, AD_DATA, GROUP_AD_UIDS, SUB_ITEM_AD_UIDS};
            String orderBy = null;
            dbHelper.lockRead();
            // A failed query leaves cursor null, so the row loop is skipped and the empty list is
            // returned.
            cursor = db.query(FEED_CACHE, columns, selection, null, null, null, orderBy);
        } catch (Exception e) {
            LogTool.d(TAG, "getFeedAds: ", e);
        } finally {
            try {
                dbHelper.unlockRead();
            } catch (Exception e) {
                LogTool.d(TAG, "getFeedAds: ", e);
            }
        }

        // The two native lists collect the decoded ad of every row read so far, nulls included,
        // and are passed to createFromJson only when the matching include flag is set; groupAds
        // and subItemAds are replaced for each group or sub-item set that resolves.
        List<FeedNativeAdImpl> groupNativeAds = new ArrayList<>();
        List<com.ixtavio.ca.core.innerapi.provider.FeedAdImpl> groupAds = new ArrayList<>();
        List<FeedNativeAdImpl> subItemNativeAds = new ArrayList<>();
        List<com.ixtavio.ca.core.innerapi.provider.FeedAdImpl> subItemAds = new ArrayList<>();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        String adUid = cursor.getString(cursor.getColumnIndex(AD_UID));
                        String adData = cursor.getString(cursor.getColumnIndex(AD_DATA));

                        // 创建NativeAd对象
                        List<FeedNativeAdImpl> groupAdImpls = includeGroup ? groupNativeAds : null;
                        List<FeedNativeAdImpl> subItemAdImpls = includeSubItems ? subItemNativeAds : null;
                        // A row whose ad_data decodes to null adds nothing to the result.
                        FeedNativeAdImpl nativeAd = FeedNativeAdImpl.createFromJson(adData, groupAdImpls, subItemAdImpls);
                        groupNativeAds.add(nativeAd);
                        subItemNativeAds.add(nativeAd);

                        if (nativeAd != null) {
                            // 包装NativeAd对象
                            FeedAdImpl feedAd = new FeedAdImpl(nativeAd);
                            // The uid comes from the ad_uid column, so the wrapper carries the key
                            // it was stored under.
                            feedAd.setAdUid(adUid);

                            // 处理组广告数据
                            String groupAdUids = cursor.getString(cursor.getColumnIndex(GROUP_AD_UIDS));
                            // A null column or unparsable JSON is expected to yield null here,
                            // which skips the group step.
                            List<String> adUids = FeedUtilities.jsonToList(groupAdUids);
                            LogTool.d(TAG, "getFeedAds: adUid = " + adUid + ", groupAdUids = " + adUids + ", asGroup = " + includeGroup);
                            // Groups are rebuilt only in calls with includeGroup false and only
                            // when the row stores two or more uids. All members are fetched in one
                            // nested call with checkGroup true, so members are not regrouped;
                            // every member then shares the same groupAds list.
                            if (!includeGroup && adUids != null) {
                                int groupAdUidSize = adUids.size();
                                if (groupAdUidSize > 1) {
                                    Map<String, com.ixtavio.ca.core.innerapi.provider.FeedAdImpl> ads = getFeedAdsByAdUids(adUids, true, false);
                                    // A missing, expired or invalid member makes the map smaller
                                    // than the uid list, and the whole group is dropped; for
                                    // ["A","B","C"] with C expired the map has 2 entries against 3
                                    // uids, so nothing is returned for A. Duplicate uids in the
                                    // list shrink the map the same way.
                                    if (ads != null && ads.size() == groupAdUidSize) {
                                        groupAds = new ArrayList<>();
                                        for (String groupAdUid : adUids) {
                                            com.ixtavio.ca.core.innerapi.provider.FeedAdImpl groupAd = ads.get(groupAdUid);
                                            if (groupAd != null) {
                                                groupAd.setGroupAds(groupAds);
                                                groupAds.add(groupAd);
                                            }
                                        }

                                        if (groupAds.size() == groupAdUidSize) {
                                            // As written by addFeedAd, the first stored uid is
                                            // this row's own uid, so the returned ad still sits
                                            // under that uid in getFeedAdsByAdUids.
                                            feedAd = groupAds.get(0);
                                        } else {
                                            feedAd = null;
                                        }
                                    } else {
                                        feedAd = null;
                                    }

                                    LogTool.d(TAG, "getFeedAds: groupAds.size() = " + groupAds.size() + ", ads.size() = " + (ads != null ? ads.size() : 0) + ", groupAdUidSize = " + groupAdUidSize);
                                }
                            }

                            // 处理子广告数据
                            String subItemAdUids = cursor.getString(cursor.getColumnIndex(SUB_ITEM_AD_UIDS));
                            // Sub-items are resolved only when includeSubItems is false and the
                            // row has not been dropped as a group. They are fetched with
                            // checkSubItem true, so sub-items do not load sub-items of their own,
                            // and they are attached only if every uid resolves; otherwise the ad
                            // is kept without sub-items being set here.
                            List<String> subAdUids = FeedUtilities.jsonToList(subItemAdUids);
                            LogTool.d(TAG, "getFeedAds: adUid = " + adUid + ", subItemAdUids = " + subAdUids + ", asSubItem = " + includeSubItems);
                            if (!includeSubItems && subAdUids != null && feedAd != null) {
                                int size = subAdUids.size();
                                if (size > 0) {
                                    Map<String, com.ixtavio.ca.core.innerapi.provider.FeedAdImpl> ads = getFeedAdsByAdUids(subAdUids, false, true);
                                    if (ads != null && ads.size() == size) {
                                        subItemAds = new ArrayList<>();
                                        feedAd.setSubItems(subItemAds);
                                        for (String subAdUid : subAdUids) {
                                            com.ixtavio.ca.core.innerapi.provider.FeedAdImpl subAd = ads.get(subAdUid);
                                            if (subAd != null) {
                                                subItemAds.add(subAd);
                                            }
                                        }
                                    }

                                    LogTool.d(TAG, "getFeedAds: subItems.size() = " + subItemAds.size() +
                                            ", ads.size() = " + (ads != null ? ads.size() : 0) +
                                            ", size = " + size);
                                }
                            }

                            // Rows dropped by the group step are logged and left out of the
                            // result.
                            if (feedAd != null) {
                                feedAds.add(feedAd);
                            } else {
                                LogTool.d(TAG, "getFeedAds: feedAd is null, adUid = " + adUid);
                            }
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                // Any exception while reading rows ends the loop; ads collected before it are
                // still returned, and the message is reported through Stat and TecOBusStat as a
                // forced report.
                LogTool.w(TAG, "getFeedAds: ", e);
                String message = FeedUtilities.getExceptionMessage(e);
                Stat.newStat(context, 14)
                        .putStatType("getFeedAds")
                        .putStatMsg(message)
                        .setReportForce(true)
                        .fire();

                TecOBusStat.getInstance(context).track(new ErrorOBusStatObject.Builder()
                        .setOccurClass(TAG)
                        .setOccurMethod("getFeedAds")
                        .setCallTrace(e)
                        .setErrorMsg(message)
                        .build());
            } finally {
                try {
                    // cursor is non-null here because this block runs only inside the cursor null
                    // check.
                    cursor.close();
                } catch (Exception e) {
                    // close failures are ignored
                }
            }
        }

        LogTool.d(TAG, "getFeedAds: selection = " + selection + ", feedAds = " + feedAds);
        return feedAds;
    }

    /**
     * Get Feed ad information of the specified ad UID from the local database.
     */
    public com.ixtavio.ca.core.innerapi.provider.FeedAdImpl getFeedAd(String adUid) {
        // Looks up a single uid through getFeedAdsByAdUids with both flags false, so groups and
        // sub-items are rebuilt, and an expired, invalid or absent ad yields null.
        if (adUid == null) {
            return null;
        }

        List<String> adUids = new ArrayList<>();
        adUids.add(adUid);
        Map<String, com.ixtavio.ca.core.innerapi.provider.FeedAdImpl> ads = getFeedAdsByAdUids(adUids, false, false);
        if (ads != null && !ads.isEmpty()) {
            return ads.get(adUid);
        }

        return null;
    }

    /**
     * Fetches ads by uid and keys them by uid, dropping any ad with an invalid reason or with a
     * persistent expiry time at or before now. Returns null for a null or empty list and otherwise
     * a map that may be empty; checkGroup and checkSubItem become the include flags of getFeedAds.
     */
    public Map<String, com.ixtavio.ca.core.innerapi.provider.FeedAdImpl> getFeedAdsByAdUids(List<String> adUids, boolean checkGroup, boolean checkSubItem) {
        if (adUids == null || adUids.isEmpty()) {
            return null;
        }

        // Builds a selection such as (ad_uid IN ('a', 'b')); each uid is escaped by
        // sqlEscapeString, and String.valueOf turns a null uid into the text null.
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        builder.append(AD_UID).append(" IN (");
        int size = adUids.size();
        for (int i = 0; i < size; i++) {
            String adUid = adUids.get(i);
            builder.append(DatabaseUtils.sqlEscapeString(String.valueOf(adUid)));
            if (i != size - 1) {
                builder.append(", ");
            }
        }

        builder.append("))");

        Map<String, com.ixtavio.ca.core.innerapi.provider.FeedAdImpl> result = new HashMap<>();
        List<com.ixtavio.ca.core.innerapi.provider.FeedAdImpl> ads = getFeedAds(builder.toString(), checkGroup, checkSubItem);
        if (ads != null && !ads.isEmpty()) {
            Iterator<com.ixtavio.ca.core.innerapi.provider.FeedAdImpl> iterator = ads.iterator();
            while (iterator.hasNext()) {
                com.ixtavio.ca.core.innerapi.provider.FeedAdImpl feedAd = iterator.next();
                if (feedAd == null) {
                    continue;
                }

                String adUid = feedAd.getAdUid();
                String invalidReason = feedAd.getInvalidReason();
                if (TextUtils.isEmpty(invalidReason)) {
                    // Expiry is checked at read time, so a row past its time is skipped here even
                    // before the cleaner deletes it.
                    boolean expired = feedAd.getNativeAd().getExtraInfo().getPersistentExpireTime() <= System.currentTimeMillis();
                    if (expired) {
                        LogTool.d(TAG, "getFeedAdsByAdUids: expired, feedAd = " + feedAd);
                        iterator.remove();
                        continue;
                    }
                } else {
                    LogTool.d(TAG, "getFeedAdsByAdUids: invalidReason = " + invalidReason + ", feedAd = " + feedAd);
                    iterator.remove();
                    continue;
                }

                // If several rows share a uid, the later one in cursor order overwrites the
                // earlier one in the map.
                result.put(adUid, feedAd);
            }
        }

        return result;
    }

    /**
     * Delete Feed ad information of the specified ad UID in the local database.
     *
     * @param adUid unique Feed ad UID.
     */
    public int deleteFeedAdByUid(String adUid) {
        // Matches the escaped uid exactly, so every row with that uid is removed, and the number
        // of deleted rows is returned.
        String where = AD_UID + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(adUid));
        return deleteFeedAds(where);
    }

    /**
     * Delete Feed ad information matching the where clause in the local database.
     */
    public final int deleteFeedAds(String whereClause) {
        // Returns 0 when no database is available or the delete throws; the delete runs under the
        // write lock, which is released in finally.
        int deletedRows = 0;
        SQLiteDatabase db = dbHelper.getWritableDb();
        if (db != null) {
            try {
                dbHelper.lockWrite();
                // A null whereClause makes SQLiteDatabase.delete remove every row.
                deletedRows = db.delete(FEED_CACHE, whereClause, null);
            } catch (Exception e) {
                LogTool.e(TAG, "deleteFeedAds: ", e);
            } finally {
                try {
                    dbHelper.unlockWrite();
                } catch (Exception e) {
                    LogTool.e(TAG, "deleteFeedAds: ", e);
                }
            }
        }

        LogTool.d(TAG, "deleteFeedAds: whereClause = " + whereClause + ", count = " + deletedRows);
        return deletedRows;
    }

    /**
     * Deletes expired rows away from the calling thread through deleteFeedAds.
     */
    public static class ExpiredCleaner {
        public final FeedAdDatabase database;

        public ExpiredCleaner(Context context, FeedAdDatabase db) {
            database = db;
        }

        /**
         * Clean up expired ads.
         */
        public void scheduleCleanup() {
            ThreadPoolTool.computation().execute(new Runnable() {
                @Override
                public void run() {
                    // The cutoff is read when the task runs on the computation pool, not when it
                    // is scheduled, and rows whose expire_time is at or before it are deleted.
                    String whereClause = EXPIRE_TIME + " <= " + System.currentTimeMillis();
                    database.deleteFeedAds(whereClause);
                }
            });
        }
    }
}

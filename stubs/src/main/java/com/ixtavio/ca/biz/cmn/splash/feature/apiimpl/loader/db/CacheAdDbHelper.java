// Stands in for the ads SDK's store of splash ads kept for later, in an SQLite table of its own.
package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class CacheAdDbHelper extends SQLiteOpenHelper {
    private static final String TABLE = "cached_ad";
    private static volatile CacheAdDbHelper sInstance;

    private CacheAdDbHelper(Context context) {
        super(context.getApplicationContext(), "splash_cached_ad.db", null, 1);
    }

    private static SQLiteDatabase db(Context context) {
        if (sInstance == null) {
            synchronized (CacheAdDbHelper.class) {
                if (sInstance == null) {
                    sInstance = new CacheAdDbHelper(context);
                }
            }
        }
        return sInstance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (rowId INTEGER PRIMARY KEY AUTOINCREMENT, adId INTEGER, beginTime INTEGER,"
                + " endTime INTEGER, createTime INTEGER, adData TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static ContentValues values(CachedAdEntity entity) {
        ContentValues values = new ContentValues();
        values.put("adId", entity.adId);
        values.put("beginTime", entity.beginTime);
        values.put("endTime", entity.endTime);
        values.put("createTime", entity.createTime);
        values.put("adData", entity.adData);
        return values;
    }

    private static CachedAdEntity first(Cursor cursor) {
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            CachedAdEntity entity = new CachedAdEntity();
            entity.rowId = cursor.getLong(cursor.getColumnIndexOrThrow("rowId"));
            entity.adId = cursor.getLong(cursor.getColumnIndexOrThrow("adId"));
            entity.beginTime = cursor.getLong(cursor.getColumnIndexOrThrow("beginTime"));
            entity.endTime = cursor.getLong(cursor.getColumnIndexOrThrow("endTime"));
            entity.createTime = cursor.getLong(cursor.getColumnIndexOrThrow("createTime"));
            entity.adData = cursor.getString(cursor.getColumnIndexOrThrow("adData"));
            return entity;
        } finally {
            cursor.close();
        }
    }

    private static ArrayList<Long> ids(Cursor cursor) {
        ArrayList<Long> ids = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    public static boolean insertCachedAd(Context context, CachedAdEntity entity) {
        return db(context).insert(TABLE, null, values(entity)) != -1;
    }

    public static boolean updateCachedAd(Context context, CachedAdEntity entity) {
        return db(context).update(TABLE, values(entity), "rowId = ?", new String[]{String.valueOf(entity.rowId)}) > 0;
    }

    public static CachedAdEntity queryCachedAd(Context context, String adId, String beginTime, String endTime) {
        return first(db(context).query(TABLE, null, "adId = ? AND beginTime = ? AND endTime = ?",
                new String[]{adId, beginTime, endTime}, null, null, null));
    }

    /**
     * The newest row of the ad.
     */
    public static CachedAdEntity queryAdById(Context context, String adId) {
        return first(db(context).query(TABLE, null, "adId = ?", new String[]{adId}, null, null, "createTime DESC", "1"));
    }

    public static ArrayList<Long> queryAllCachedAdIds(Context context) {
        return ids(db(context).query(true, TABLE, new String[]{"adId"}, null, null, null, null, null, null));
    }

    /**
     * Ids of the ads stored within the last expireTime milliseconds.
     */
    public static ArrayList<Long> queryCachedAdIds(Context context, long expireTime) {
        String since = String.valueOf(System.currentTimeMillis() - expireTime);
        return ids(db(context).query(true, TABLE, new String[]{"adId"}, "createTime >= ?", new String[]{since}, null, null, null, null));
    }

    public static int deleteExpiredAds(Context context) {
        return db(context).delete(TABLE, "endTime < ?", new String[]{String.valueOf(System.currentTimeMillis())});
    }

    public static int queryCacheCount(Context context) {
        Cursor cursor = db(context).rawQuery("SELECT COUNT(*) FROM " + TABLE, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Deletes the count oldest rows.
     */
    public static int deleteOverflowAds(Context context, int count) {
        return db(context).delete(TABLE, "rowId IN (SELECT rowId FROM " + TABLE + " ORDER BY createTime ASC LIMIT ?)",
                new String[]{String.valueOf(count)});
    }
}

/*
 * Stores monitor entries in the monitor_cache table and reads them back for retry. Each operation
 * gets the shared connection from CacheDbHelper and takes the static read/write lock: the write
 * lock for inserts, updates and deletes, and the read lock for the count and the random query.
 * Failures are logged, not thrown. buildContentValues and parseCursor are the two directions of
 * the same column mapping, so a column added to one needs the matching change in the other and in
 * CacheDbHelper's table definition.
 */
package com.ixtavio.cmn.biz.monitor.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.biz.monitor.util.MapSerializer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CacheDBManager {

    /**
     * Kept from the first getInstance call and passed to CacheDbHelper on every operation; when it
     * is null, most methods return without touching the database.
     */
    public Context context;

    /**
     * Static, so writes from any instance exclude each other and exclude reads, while the count
     * and random queries can run together.
     */
    public static ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();

    /**
     * Volatile so the double-checked creation in getInstance never hands out a partly built
     * object.
     */
    public static volatile CacheDBManager instance;

    public CacheDBManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is kept; once the instance exists, later arguments are
     * ignored.
     */
    public static CacheDBManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheDBManager.class) {
                if (instance == null) {
                    instance = new CacheDBManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Inserts one new row; the id SQLite assigns is not read back, so the passed entity keeps
     * whatever id it already had.
     */
    public void addMonitor(MonitorEntity monitorEntity) {
        if (context == null || monitorEntity == null) {
            return;
        }
        try {
            ContentValues values = buildContentValues(monitorEntity);
            SQLiteDatabase db = CacheDbHelper.getInstance(context).getSQLiteDatabase();
            readWriteLock.writeLock().lock();
            db.insert("monitor_cache", null, values);
            LogTool.d("CacheDBManager", "addMonitor to db! count");
        } catch (Throwable t) {
            LogTool.e("CacheDBManager", "addMonitor failed", t);
        } finally {
            readWriteLock.writeLock().unlock();
        }
    }

    /**
     * Inserts entities one at a time, so each takes and releases the write lock on its own and a
     * failure on one does not stop the rest. A null list does nothing and null entries are skipped
     * by addMonitor.
     */
    public void addMonitors(List<MonitorEntity> monitorEntities) {
        if (monitorEntities != null) {
            for (MonitorEntity entity : monitorEntities) {
                addMonitor(entity);
            }
        }
    }

    /**
     * Maps an entity to every column except id, which SQLite assigns, and stores booleans as 1 or
     * 0. The last three columns each have their own try block, so a failure there leaves only that
     * column unset and the row is still written. A missing ExtInfo is stored as an empty string.
     */
    public final ContentValues buildContentValues(MonitorEntity monitorEntity) {
        ContentValues values = new ContentValues();
        values.put("url", monitorEntity.getUrl());
        values.put("validTime", monitorEntity.getRetryValidTime());
        values.put("nextRetryTime", monitorEntity.getNextRetryTime());
        values.put("retryCount", monitorEntity.getRetryCount());
        values.put("needCheckCode", monitorEntity.isNeedCheckCode() ? 1 : 0);
        try {
            values.put("needReportFailed", monitorEntity.isNeedReportFailed() ? 1 : 0);
        } catch (Throwable t) {
            LogTool.w("CacheDBManager", "putNeedReportFailed", t);
        }
        try {
            values.put("statTransparentMap", MapSerializer.mapToString(monitorEntity.getParams()));
        } catch (Throwable e) {
            LogTool.w("CacheDBManager", "putStatTransparentMap", e);
        }
        try {
            MonitorEntity.ExtInfo extInfo = monitorEntity.getExtInfo();
            values.put("extInfo", extInfo != null ? extInfo.toJsonString() : "");
        } catch (Throwable t) {
            LogTool.w("CacheDBManager", "putExtInfo", t);
        }
        return values;
    }

    /**
     * Counts all rows, whatever their retry or valid time; gives 0 if the query throws.
     */
    public int queryCount() {
        Cursor cursor = null;
        int count = 0;
        try {
            SQLiteDatabase db = CacheDbHelper.getInstance(context).getSQLiteDatabase();
            readWriteLock.readLock().lock();
            cursor = db.rawQuery("select count(*) from monitor_cache", null);
            cursor.moveToFirst();
            count = cursor.getInt(0);
        } catch (Throwable t) {
            LogTool.w("CacheDBManager", "queryCount", t);
        } finally {
            readWriteLock.readLock().unlock();
            closeCursor(cursor);
        }
        return count;
    }

    /**
     * Picks up to maxCount rows that are due and not yet expired, in random order. For example, at
     * now = 5000 a row with nextRetryTime 4000 and validTime 6000 qualifies, while one with
     * nextRetryTime 7000 waits for a later call. Returns null only when context is null; no match
     * or an error gives an empty list.
     */
    public List<MonitorEntity> queryRandomMonitorList(int maxCount) {
        if (context == null) {
            return null;
        }
        Cursor cursor = null;
        List<MonitorEntity> list = new ArrayList<>();
        try {
            String currentTime = String.valueOf(System.currentTimeMillis());
            String sql = "select * from monitor_cache where nextRetryTime <= ? and validTime >= ? order by random() limit ?;";
            String[] args = {currentTime, currentTime, String.valueOf(maxCount)};
            SQLiteDatabase db = CacheDbHelper.getInstance(context).getSQLiteDatabase();
            readWriteLock.readLock().lock();
            cursor = db.rawQuery(sql, args);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                list = new ArrayList<>();
                do {
                    list.add(parseCursor(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
            LogTool.e("CacheDBManager", "queryRandomMonitorList", e);
        } finally {
            readWriteLock.readLock().unlock();
            closeCursor(cursor);
        }
        return list;
    }

    /**
     * Deletes by id only, so the entity must carry the row's id as set by parseCursor; an id that
     * matches no row deletes nothing.
     */
    public void deleteMonitor(MonitorEntity monitorEntity) {
        if (context == null || monitorEntity == null) {
            return;
        }
        try {
            SQLiteDatabase db = CacheDbHelper.getInstance(context).getSQLiteDatabase();
            String whereClause = "id = ? ";
            String[] whereArgs = {String.valueOf(monitorEntity.getId())};
            readWriteLock.writeLock().lock();
            db.delete("monitor_cache", whereClause, whereArgs);
            LogTool.d("CacheDBManager", "delete monitorEntity data from db!");
        } catch (Throwable t) {
            LogTool.e("CacheDBManager", "delete monitorEntity failed", t);
        } finally {
            readWriteLock.writeLock().unlock();
        }
    }

    /**
     * Rewrites every mapped column of the row that has the entity's id; id is not among the
     * values, so it never changes.
     */
    public void updateMonitor(MonitorEntity monitorEntity) {
        if (context == null || monitorEntity == null) {
            return;
        }
        try {
            SQLiteDatabase db = CacheDbHelper.getInstance(context).getSQLiteDatabase();
            String whereClause = "id = ? ";
            String[] whereArgs = {String.valueOf(monitorEntity.getId())};
            ContentValues values = buildContentValues(monitorEntity);
            readWriteLock.writeLock().lock();
            db.update("monitor_cache", values, whereClause, whereArgs);
        } catch (Throwable t) {
            LogTool.e("CacheDBManager", "update monitorEntity failed", t);
        } finally {
            readWriteLock.writeLock().unlock();
        }
    }

    /**
     * Removes rows whose validTime is before now. This is the exact complement of the validTime >=
     * now filter in queryRandomMonitorList, so a row whose validTime equals now is kept and can
     * still be returned.
     */
    public void deleteExpired() {
        if (context == null) {
            return;
        }
        try {
            SQLiteDatabase db = CacheDbHelper.getInstance(context).getSQLiteDatabase();
            String whereClause = "validTime < " + System.currentTimeMillis();
            readWriteLock.writeLock().lock();
            int delCount = db.delete("monitor_cache", whereClause, null);
            LogTool.i("CacheDBManager", "delete expired data from db num:" + delCount);
        } catch (Throwable t) {
            LogTool.e("CacheDBManager", "delete expired failed", t);
        } finally {
            readWriteLock.writeLock().unlock();
        }
    }

    /**
     * Rebuilds an entity from the cursor's current row, mirroring buildContentValues, and marks
     * every loaded entity as needing retry. The three later columns are read in their own try
     * blocks, so a value that fails to read or parse leaves that field at the entity's default
     * instead of losing the row.
     */
    public static MonitorEntity parseCursor(Cursor cursor) {
        MonitorEntity entity = new MonitorEntity();
        entity.setId(cursor.getInt(cursor.getColumnIndex("id")));
        entity.setUrl(cursor.getString(cursor.getColumnIndex("url")));
        entity.clampRetryValidTime(cursor.getLong(cursor.getColumnIndex("validTime")));
        entity.setNextRetryTime(cursor.getLong(cursor.getColumnIndex("nextRetryTime")));
        entity.setRetryCount(cursor.getInt(cursor.getColumnIndex("retryCount")));
        int needCheckCode = cursor.getInt(cursor.getColumnIndex("needCheckCode"));
        entity.setNeedCheckCode(needCheckCode == 1);
        entity.setNeedRetry(true);
        try {
            int needReportFailed = cursor.getInt(cursor.getColumnIndex("needReportFailed"));
            entity.setNeedReportFailed(needReportFailed == 1);
        } catch (Throwable t) {
            LogTool.w("CacheDBManager", "setNeedReportFailed", t);
        }
        try {
            entity.setParams(MapSerializer.stringToMap(cursor.getString(cursor.getColumnIndex("statTransparentMap"))));
        } catch (Throwable e) {
            LogTool.w("CacheDBManager", "setStatTransparentMap", e);
        }
        try {
            entity.setExtInfo(((MonitorEntity.ExtInfo) null).fromJson(cursor.getString(cursor.getColumnIndex("extInfo"))));
        } catch (Throwable t) {
            LogTool.w("CacheDBManager", "setExtInfo", t);
        }
        return entity;
    }

    /**
     * Accepts null or an already closed cursor and swallows any error, so it can be called from
     * finally blocks.
     */
    public final void closeCursor(Cursor cursor) {
        try {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Throwable e) {

        }
    }
}

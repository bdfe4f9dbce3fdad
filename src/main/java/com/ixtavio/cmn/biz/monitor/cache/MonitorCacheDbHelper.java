/*
 * Keeps a single-table SQLite cache of monitor records, each holding an auto-numbered id, a URL
 * and an insert time in milliseconds. Callers get the shared helper from getInstance, and every
 * data method reaches the table through the lazily opened handle from getDatabase. deleteRecord
 * and queryRecordsBetween hold opposite sides of the static read-write lock, so range queries can
 * overlap one another but not a delete. Failures in the data methods are logged and swallowed, so
 * they return normally; the query then yields an empty list instead of throwing.
 */
package com.ixtavio.cmn.biz.monitor.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.process.ProcessIsolateUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Db helper, used to manage the monitorEntity cache db table
 */
public class MonitorCacheDbHelper extends SQLiteOpenHelper {

    private static final String TAG = "CacheOldDBHelper";

    /**
     * Cached handle reused by getDatabase; it is null until the first successful open and again
     * after closeDatabase.
     */
    public SQLiteDatabase database;

    /**
     * Written only inside the class-locked block of getInstance; volatile so a thread passing the
     * unlocked null check sees a fully built helper.
     */
    public static volatile MonitorCacheDbHelper instance;
    /**
     * Static, so one lock is shared by every helper in the process: deleteRecord takes the write
     * side and queryRecordsBetween the read side.
     */
    public static ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Double-checked creation: only the first caller's Context builds the helper, and Contexts
     * passed on later calls are ignored.
     */
    public static MonitorCacheDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (MonitorCacheDbHelper.class) {
                if (instance == null) {
                    instance = new MonitorCacheDbHelper(context);
                }
            }
        }
        return instance;
    }

    public MonitorCacheDbHelper(Context context) {
        // The file name is derived by ProcessIsolateUtils from the base name, and the schema
        // version is 1, so onUpgrade and onDowngrade run only when the stored version differs.
        super(context, ProcessIsolateUtils.getIsolateDbName(context, "monitor_cache.db"), null, 1);
    }



    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            LogTool.i(TAG, "create table:" + "monitor_cache");
            // createTime is declared long, which gives the column integer affinity in SQLite, so
            // the range filter in queryRecordsBetween compares numbers. A failure here is logged
            // and rethrown, so the open is rolled back and creation is tried again on a later open.
            db.execSQL("create table" + "\t" + "monitor_cache" + "\t" +
                    //内部唯一标识
                    "(" + "id" + "\t" + "integer primary key autoincrement" + "," +
                    //url
                    "monitorUrl" + "\t" + "text" + "," +
                    //数据插入时间(ms)
                    "createTime" + "\t" + "long" + ")");
        } catch (Throwable e) {
            LogTool.e(TAG, "onCreate", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * get a SQLiteDatabase instance
     *
     * @return SQLiteDatabase
     */
    public synchronized SQLiteDatabase getDatabase() {
        // Synchronized so two threads cannot open at once, and a handle closed elsewhere is
        // replaced on the next call. If getWritableDatabase fails the error is only logged and
        // null is returned, so callers that use the result hit a NullPointerException that their
        // own catch blocks log.
        if (database == null || !database.isOpen()) {
            try {
                database = getWritableDatabase();
            } catch (Exception e) {
                LogTool.e(TAG, "getSQLiteDatabase: ", e);
            }
        }
        if (database == null) {
            LogTool.w(TAG, "getSQLiteDatabase: mSQLiteDatabase == null");
        }
        return database;
    }

    /**
     * close db
     */
    public void closeDatabase() {
        try {
            // The field is cleared only after closing an open handle, so the next getDatabase call
            // opens a fresh one.
            if (database != null && database.isOpen()) {
                database.close();
                database = null;
            }
        } catch (Throwable e) {
            LogTool.w(TAG, "closeDB", e);
        }
    }

    /**
     * A log-only body replaces SQLiteOpenHelper's default, which throws on a downgrade, so a file
     * stamped with a higher version still opens and its table is used as found.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogTool.i(TAG, "onDowngrade db" + " " + "old version code=" + oldVersion + "\t" + "new version code=" + newVersion);
    }

    /**
     * Delete monitorEntity from db.
     *
     * @param record monitor record
     */
    public void deleteRecord(CacheRecord record) {
        // A null record returns at once and takes no lock.
        if (record == null) {
            return;
        }
        try {
            final SQLiteDatabase sqLiteDatabase = getDatabase();
            String whereClause = "id" + " = ? ";
            // record.id is already the text of the integer key, e.g. "42", which SQLite converts
            // when comparing it with the integer column.
            String[] whereArgs = {String.valueOf(record.id)};

            // Blocks every queryRecordsBetween reader while the row is removed; the finally block
            // releases it even when delete throws.
            lock.writeLock().lock();
            sqLiteDatabase.delete("monitor_cache", whereClause, whereArgs);
            LogTool.d(TAG, "delete monitorEntity data from db!");
        } catch (Throwable e) {
            LogTool.e(TAG, "delete monitorEntity failed", e);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Clear all records from db.
     */
    public void clearTable() {
        try {
            final SQLiteDatabase sqLiteDatabase = getDatabase();
            // Removes every row but keeps the table and its schema; this path takes neither side
            // of the lock.
            String sql = "DELETE FROM " + "monitor_cache";
            sqLiteDatabase.execSQL(sql);
            LogTool.i(TAG, "clearTable:" + "monitor_cache");
        } catch (Throwable e) {
            LogTool.w(TAG, "clearTable", e);
        }
    }

    /**
     * 查询数据库中插入时间位于{startCreateTime,endCreateTime}区间内的最多{limitNum}条数据
     */
    public List queryRecordsBetween(long startCreateTime, long endCreateTime, int limitNum) {
        List result = new LinkedList();
        Cursor cursor = null;
        try {
            // Both bounds are inclusive, and with no order clause the rows kept when more than
            // limitNum match are whichever SQLite yields first. Example: start 1000, end 2000,
            // limit 2 against rows at 999, 1000, 1500 and 2000 matches three rows and returns two
            // of them.
            String sql = "select *\tfrom\t" + "monitor_cache" + "\twhere\t" + "createTime" + "\t>=?" + "\tand\t" + "createTime" + "\t<=?" + "\tlimit ?;";
            String[] selectAgs = {String.valueOf(startCreateTime), String.valueOf(endCreateTime), String.valueOf(limitNum)};

            // The read lock is taken before the handle is fetched, so a query waits for a running
            // delete but runs alongside other queries.
            lock.readLock().lock();
            final SQLiteDatabase database = getDatabase();
            cursor = database.rawQuery(sql, selectAgs);
            // A null or empty cursor leaves the list empty; the caller always gets a non-null
            // list, also when an exception was caught.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    CacheRecord cacheInfo = parseRecord(cursor);
                    result.add(cacheInfo);
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
            LogTool.e(TAG, "queryMonitorBetween", e);
        } finally {
            lock.readLock().unlock();
            closeCursor(cursor);
        }
        return result;
    }

    /**
     * Creates monitor item from cursor.
     *
     * @param cursor The cursor
     * @return monitorEntity item
     */
    public final CacheRecord parseRecord(Cursor cursor) {
        // Columns are found by name, so their order in the table does not matter; the integer id
        // is read back as text.
        String id = cursor.getString(cursor.getColumnIndex("id"));
        String url = cursor.getString(cursor.getColumnIndex("monitorUrl"));
        long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
        return new CacheRecord(id, url, createTime);
    }

    /**
     * 关闭游标
     */
    public final void closeCursor(Cursor cursor) {
        try {
            // Errors from close are ignored, so a caller's finally block never throws from here.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Throwable thr) {
        }
    }

    /**
     * Non-static inner class, so each record keeps a reference to the helper that built it;
     * parseRecord is where this class creates them.
     */
    public class CacheRecord {

        public final String id;
        public final String url;
        public final long createTime;

        public CacheRecord(final String id, final String url, long createTime) {
            this.id = id;
            this.url = url;
            this.createTime = createTime;
        }
    }
}

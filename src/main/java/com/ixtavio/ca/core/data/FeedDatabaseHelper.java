/*
 * Owns the SQLite file for feed data, shared through one lazily built instance. It passes the open
 * helper's create, upgrade and downgrade callbacks to the ad DAO and then to the download DAO, in
 * that order. Both DAOs receive this helper so they can take its read-write lock around their
 * database calls.
 */
package com.ixtavio.ca.core.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.process.ProcessIsolateUtils;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class FeedDatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "DatabaseHelper";

    public volatile static FeedDatabaseHelper instance;

    public SQLiteDatabase database;
    public final FeedAdDatabase adDao;
    public final DownloadDao downloadDao;
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public FeedDatabaseHelper(Context context) {
        // Schema version 4; the file name comes from ProcessIsolateUtils for this context, and
        // adDao is built before downloadDao.
        super(context, ProcessIsolateUtils.getIsolateDbName(context, "opos_feed_v2.db"), null, 4);
        adDao = new FeedAdDatabase(context, this);
        downloadDao = new DownloadDao(context, this);
    }

    /**
     * Double-checked locking on the volatile field builds at most one helper; the context from the
     * first call is kept and later contexts are ignored.
     */
    public static FeedDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (FeedDatabaseHelper.class) {
                if (instance == null) {
                    instance = new FeedDatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    public FeedAdDatabase getAdDao() {
        return adDao;
    }

    public DownloadDao getDownloadDao() {
        return downloadDao;
    }

    /**
     * Synchronized so concurrent callers share one connection. It reopens when the field is null
     * or closed, and after a failed open it returns whatever the field already holds, which is
     * null until a first open succeeds.
     */
    public synchronized SQLiteDatabase getWritableDb() {
        try {
            if (database == null || !database.isOpen()) {
                database = getWritableDatabase();
            }
        } catch (Exception e) {
            LogTool.e(TAG, "getSQLiteDatabase: ", e);
        }
        if (database == null) {
            LogTool.w(TAG, "getSQLiteDatabase: mSQLiteDatabase == null");
        }
        return database;
    }

    /**
     * Read and write locks come from one ReentrantReadWriteLock: many readers may hold it
     * together, a writer waits for all of them, and each unlock must run on the thread that took
     * the lock.
     */
    public void lockRead() {
        lock.readLock().lock();
    }

    public void unlockRead() {
        lock.readLock().unlock();
    }

    public void lockWrite() {
        lock.writeLock().lock();
    }

    public void unlockWrite() {
        lock.writeLock().unlock();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        getAdDao().onDatabaseCreate(db);
        getDownloadDao().createTable(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        getAdDao().onDatabaseDowngrade(db, oldVersion, newVersion);
        getDownloadDao().downgradeTables(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        getAdDao().onDatabaseUpgrade(db, oldVersion, newVersion);
        getDownloadDao().upgradeTables(db, oldVersion, newVersion);
    }
}

/*
 * Creates and opens the SQLite database that caches splash ads, and builds its single table
 * t_ca_splash_cache on first creation. The database file name comes from
 * ProcessIsolateUtils.getIsolateDbName for the base name ca_cmn_splash.db, at schema version 1.
 * One writable handle is kept in a static field, so all callers of getInstance share the same
 * connection.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.process.ProcessIsolateUtils;

public final class SplashCacheDbHelper extends SQLiteOpenHelper {
    /**
     * Shared handle, opened lazily by getInstance and reopened there whenever it has been closed.
     */
    public static SQLiteDatabase sDatabase;

    public SplashCacheDbHelper(Context context) {
        super(context, ProcessIsolateUtils.getIsolateDbName(context, "ca_cmn_splash.db"), null, 1);
    }

    /**
     * Synchronized so two threads cannot both open a helper at once. If opening fails, the error
     * is only logged and the previous value is returned, so callers get null when the first open
     * fails and must handle a null or closed result.
     */
    public static synchronized SQLiteDatabase getInstance(Context context) {
        final String TAG = "SQLiteOpenHelper";
        if (sDatabase == null || !sDatabase.isOpen()) {
            try {
                sDatabase = new SplashCacheDbHelper(context).getWritableDatabase();
            } catch (SQLiteException sqliteException) {
                LogTool.e(TAG, "getInstance SQLiteException", sqliteException);
            } catch (Exception exception) {
                LogTool.e(TAG, "getInstance Exception", exception);
            }
        }
        return sDatabase;
    }

    /**
     * Runs only when the database file is first created; any error while building the table is
     * logged rather than rethrown.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        final String TAG = "SQLiteOpenHelper";
        try {
            LogTool.d(TAG, "create table:");
            createTable(db);
        } catch (Exception exception) {
            LogTool.i(TAG, exception.getMessage());
        }
    }

    /**
     * Overridden because SQLiteOpenHelper's default downgrade throws; here it only logs, so
     * opening a file with a higher version does not fail.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogTool.i("SQLiteOpenHelper", "onDowngrade db old version code=" + oldVersion + "\tnew version code=" + newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogTool.i("SQLiteOpenHelper", "upgrade db old version code=" + oldVersion + "\tnew version code=" + newVersion);
    }

    /**
     * A null database is ignored. The commit mark is set only after execSQL succeeds, and
     * endTransaction in finally either commits or rolls back, so a failed create, for example on a
     * table that already exists, leaves nothing half-written and is only logged.
     */
    public final void createTable(SQLiteDatabase db) {
        final String TAG = "SQLiteOpenHelper";
        if (db != null) {
            db.beginTransaction();
            try {
                String sql = "create table\tt_ca_splash_cache\t(ID\tinteger primary key autoincrement,AD_ID\tinteger,AD_BINARY\ttext,UPDATE_TIME\tinteger,END_TIME\tinteger,BEGIN_TIME\tinteger);";
                LogTool.d(TAG, sql);
                db.execSQL(sql);
                db.setTransactionSuccessful();
                LogTool.w(TAG, "setTransactionSuccessful");
            } catch (Exception exception) {
                LogTool.i(TAG, exception.getMessage(), exception);
            } finally {
                db.endTransaction();
            }
        }
    }
}

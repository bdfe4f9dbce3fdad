/*
 * Opens and versions the SQLite file behind the monitor cache, whose name ProcessIsolateUtils
 * derives from a base name, and defines the monitor_cache table. When the file is first created,
 * it builds the table and then, on an io thread, moves recent rows from the older
 * MonitorCacheDbHelper store into the new table through CacheDBManager. Upgrades add the columns
 * introduced in later schema versions and recreate the table if that fails. getSQLiteDatabase is
 * the access point CacheDBManager uses, and it reopens the connection when it has been closed.
 */
package com.ixtavio.cmn.biz.monitor.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.process.ProcessIsolateUtils;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.biz.monitor.util.PreferenceUtils;
import com.ixtavio.cmn.biz.monitor.util.MapSerializer;

import java.util.ArrayList;
import java.util.List;

/**
 * 监测缓存数据库
 */
public class CacheDbHelper extends SQLiteOpenHelper {

    /**
     * Volatile so the double-checked creation in getInstance never hands out a partly built
     * helper.
     */
    public static volatile CacheDbHelper instance;

    /**
     * Cached connection handed out by getSQLiteDatabase; it is replaced whenever it is null or
     * closed.
     */
    public SQLiteDatabase database;
    public Context context;

    /**
     * Only the first call's context is kept; once the helper exists, later arguments are ignored.
     */
    public static CacheDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheDbHelper.class) {
                if (instance == null) {
                    instance = new CacheDbHelper(context);
                }
            }
        }
        return instance;
    }

    public CacheDbHelper(Context context) {
        // Schema version 3. Raising it makes SQLiteOpenHelper call onUpgrade with the stored
        // version, which upgradeTable steps through.
        super(context, ProcessIsolateUtils.getIsolateDbName(context, "opos_monitor_cache_v2.db"), null, 3);
        this.context = context;
    }

    /**
     * Synchronized so concurrent callers share one open attempt. If opening throws, the error is
     * logged and null is returned.
     */
    public synchronized SQLiteDatabase getSQLiteDatabase() {
        if (database == null || !database.isOpen()) {
            try {
                database = getWritableDatabase();
            } catch (Exception e) {
                LogTool.e("CacheNewDBHelper", "getSQLiteDatabase: ", e);
            }
        }
        if (database == null) {
            LogTool.w("CacheNewDBHelper", "getSQLiteDatabase: mSQLiteDatabase == null");
        }
        return database;
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        try {
            LogTool.i("CacheNewDBHelper", "create table:");
            createTable(db);
            ThreadPoolTool.io().execute(new Runnable() {
                @Override
                public void run() {
                    migrateInBackground(CacheDbHelper.this);
                }
            });
        } catch (Throwable e) {
            LogTool.e("CacheNewDBHelper", "onCreate", e);
        }
    }

    /**
     * Creates the table in a transaction; if the statement fails, the transaction is not marked
     * successful and the error is only logged.
     */
    public final void createTable(SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        db.beginTransaction();
        try {
            // Same column list as the recreate step in upgradeTable and as the columns
            // CacheDBManager reads and writes; keep all three in step.
            db.execSQL("create table\tmonitor_cache\t(id\tinteger primary key autoincrement,url\ttext,validTime\tlong,nextRetryTime\tlong,retryCount\tinteger,needCheckCode\tinteger,needReportFailed\tinteger,statTransparentMap\ttext,extInfo\ttext)");
            db.setTransactionSuccessful();
            LogTool.i("CacheNewDBHelper", "createTable success!");
        } catch (Throwable e) {
            LogTool.e("CacheNewDBHelper", "createTable", e);
        } finally {
            db.endTransaction();
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            upgradeTable(db, oldVersion);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogTool.i("CacheNewDBHelper", "onDowngrade db old version code=" + oldVersion + "\tnew version code=" + newVersion);
    }

    /**
     * Static entry point for the background task queued in onCreate.
     */
    public static void migrateInBackground(CacheDbHelper helper) {
        helper.migrateOldMonitorData();
    }

    /**
     * 处理之前老的数据
     */
    public final void migrateOldMonitorData() {
        try {
            if (PreferenceUtils.getBoolean(context, "is_migrate_cache_finish", false)) {
                LogTool.i("CacheNewDBHelper", "not need migrateOldMonitorData");
                return;
            }
            // The flag is set before any copying, so the migration runs at most once, even if it
            // throws partway.
            PreferenceUtils.putBoolean(context, "is_migrate_cache_finish", true);
            // 7天前的不要
            long duration = 604800000L;
            // 分批次迁移,每次5条
            int batchSize = 5;
            // 一共迁移最多50条
            int maxSize = 50;
            int cnt = 0;
            while (true) {
                long endTime = System.currentTimeMillis();
                long startTime = endTime - duration;
                // The seven-day window is recomputed from the current time on each pass.
                List<MonitorCacheDbHelper.CacheRecord> records = MonitorCacheDbHelper.getInstance(context).queryRecordsBetween(startTime, endTime, batchSize);
                if (records == null || records.size() <= 0) {
                    break;
                }
                List<MonitorEntity> entityList = new ArrayList<>();
                for (MonitorCacheDbHelper.CacheRecord record : records) {
                    if (record == null) {
                        continue;
                    }
                    // 先从旧表删除
                    MonitorCacheDbHelper.getInstance(context).deleteRecord(record);
                    MonitorEntity entity = new MonitorEntity();
                    // Migrated entities get a valid time based on the record's creation time plus
                    // seven days, a retry count of 1, code checking turned on and headers from
                    // MonitorConfig.
                    entity.setUrl(MapSerializer.decode(record.url, "mix_in"));
                    entity.clampRetryValidTime(record.createTime + duration);
                    entity.setNeedRetry(true);
                    entity.setNeedCheckCode(true);
                    entity.setRetryCount(1);
                    entity.setHeaders(MonitorConfig.getInstance().getHeaders(1));
                    entityList.add(entity);
                }
                CacheDBManager.getInstance(context).addMonitors(entityList);
                // Null entries are skipped above but still counted here, so they count toward the
                // limit of 50.
                cnt += records.size();
                if (cnt >= maxSize) {
                    LogTool.i("CacheNewDBHelper", "migrate cache achieve " + maxSize + ", stop!");
                    break;
                }
            }
            // 删除数据后,清空表
            MonitorCacheDbHelper.getInstance(context).clearTable();
            MonitorCacheDbHelper.getInstance(context).closeDatabase();
            LogTool.i("CacheNewDBHelper", "migrate cache finish" + " migrateNum " + cnt);
        } catch (Throwable t) {
            LogTool.i("CacheNewDBHelper", "migrateOldMonitorData", t);
        }
    }

    /**
     * Steps the schema forward one version at a time inside a single transaction. From version 1
     * it adds needReportFailed and then the two version-3 columns; from version 2 it adds only the
     * version-3 columns. isFieldExist skips columns already present, so a repeated run does not
     * fail on a duplicate column. If any step throws, the table is dropped and recreated empty in
     * the same transaction: the cached rows are lost, but the table ends up with the current
     * schema.
     */
    public final void upgradeTable(SQLiteDatabase db, int oldVersion) {
        if (db == null) {
            return;
        }
        db.beginTransaction();
        int finalVersion = oldVersion;
        try {
            if (finalVersion < 2) {
                if (!isFieldExist(db, "monitor_cache", "needReportFailed")) {
                    db.execSQL("ALTER TABLE monitor_cache ADD COLUMN needReportFailed integer");
                }
                finalVersion = 2;
            }
            if (finalVersion < 3) {
                if (!isFieldExist(db, "monitor_cache", "statTransparentMap")) {
                    db.execSQL("ALTER TABLE monitor_cache ADD COLUMN statTransparentMap text");
                }
                if (!isFieldExist(db, "monitor_cache", "extInfo")) {
                    db.execSQL("ALTER TABLE monitor_cache ADD COLUMN extInfo text");
                }
                finalVersion = 3;
            }
            db.setTransactionSuccessful();
            LogTool.i("CacheNewDBHelper", "updateTable success! finalVersion:" + finalVersion);
        } catch (Exception e) {
            LogTool.w("CacheNewDBHelper", "database update exception!", e);
            try {
                dropTable(db, "monitor_cache");
                db.execSQL("create table\tmonitor_cache\t(id\tinteger primary key autoincrement,url\ttext,validTime\tlong,nextRetryTime\tlong,retryCount\tinteger,needCheckCode\tinteger,needReportFailed\tinteger,statTransparentMap\ttext,extInfo\ttext)");
                db.setTransactionSuccessful();
                LogTool.i("CacheNewDBHelper", "deal update exception success!");
            } catch (Exception exception) {
                LogTool.w("CacheNewDBHelper", exception.getMessage(), exception);
            }
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The table name is concatenated into the statement, so it must be a plain identifier.
     */
    public final void dropTable(SQLiteDatabase db, String tableName) {
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
    }

    public static boolean isFieldExist(SQLiteDatabase database, String tableName, String fieldName) {
        boolean isExist = false;
        if (database != null && !TextUtils.isEmpty(tableName) && !TextUtils.isEmpty(fieldName)) {
            Cursor cursor = null;
            try {
                cursor = database.rawQuery("PRAGMA table_info(" + tableName + ")", null);
                if (cursor != null) {
                    int nameColumnIndex = cursor.getColumnIndex("name");
                    if (nameColumnIndex != -1) {
                        while (cursor.moveToNext()) {
                            String columnName = cursor.getString(nameColumnIndex);
                            if (fieldName.equals(columnName)) {
                                isExist = true;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                LogTool.w("CacheNewDBHelper", "isDBTableFieldExist", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        LogTool.d("CacheNewDBHelper", "isDBTableFieldExist tableName:" + tableName + " fieldName:" + fieldName + " result:" + isExist);
        return isExist;
    }


}

/*
 * Stores download requests and their progress in the download_data table, one row per download
 * key, which the table's UNIQUE constraint enforces. FeedDatabaseHelper's create, upgrade and
 * downgrade callbacks drive the schema work. Reads, writes and deletes go through the IDatabase
 * chosen by getDatabase. Each data call holds the helper's shared read or write lock around the
 * database call, so writers run alone while readers may overlap. Failures are logged and turned
 * into empty lists, zero counts or false rather than thrown to callers.
 */
package com.ixtavio.ca.core.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ixtavio.ca.core.innerapi.process.ProcessFunctions;
import com.ixtavio.ca.core.innerapi.process.database.DatabaseNative;
import com.ixtavio.ca.core.innerapi.process.database.IDatabase;
import com.ixtavio.ca.core.innerapi.provider.AppDownloader;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.innerapi.utils.obus.TecOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.ErrorOBusStatObject;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.params.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadDao {

    private static final String TAG = "DownloadDatabase";
    private static final String DOWNLOAD_TABLE = "download_data";
    private static final String DOWNLOAD_KEY = "download_key";
    /**
     * The request column holds the JSON of an AppDownloader.Request, written by addDownload and
     * parsed back by queryDownloads; ALL_DOWNLOAD_FIELD lists every column queryDownloads selects.
     */
    private static final String SQL_CREATE_DOWNLOAD = "CREATE TABLE IF NOT EXISTS download_data (id INTEGER PRIMARY KEY AUTOINCREMENT,create_time INTEGER, download_key TEXT NOT NULL UNIQUE, package_name TEXT, progress REAL, state INTEGER, total_length INTEGER, request TEXT)";
    private static final String[] ALL_DOWNLOAD_FIELD = {"id", "create_time", "download_key", "package_name", "progress", "state", "total_length",
            "request"};
    public final Context context;
    public final FeedDatabaseHelper dbHelper;
    public IDatabase database;

    public DownloadDao(Context context, FeedDatabaseHelper dbHelper) {
        this.context = context;
        this.dbHelper = dbHelper;
    }

    /**
     * Resolves the database once and caches it in the field; if ProcessFunctions gives null, a
     * DatabaseNative is created instead, so the result is never null.
     */
    private IDatabase getDatabase() {
        if (this.database != null) {
            return this.database;
        }

        this.database = ProcessFunctions.getInstance().getDatabase(this.context);
        if (this.database == null) {
            this.database = new DatabaseNative();
        }

        return this.database;
    }

    /**
     * Runs inside one transaction: upgrading from a version below 2 creates the table, and later
     * versions need no change here. If that fails, the table is dropped and created again, which
     * discards stored downloads, and the transaction is still marked successful. endTransaction in
     * finally then commits or rolls back depending on whether a setTransactionSuccessful call was
     * reached.
     */
    public void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogTool.i(TAG, "onDatabaseUpgrade: db = " + db + ", oldVersion = " + oldVersion + ", newVersion = " + newVersion);
        db.beginTransaction();
        try {
            if (oldVersion < 2) {
                db.execSQL(SQL_CREATE_DOWNLOAD);
            }
            db.setTransactionSuccessful();
            LogTool.i(TAG, "onDatabaseUpgrade: success ");
        } catch (Exception e1) {
            LogTool.w(TAG, "onDatabaseUpgrade: exception1 ", e1);
            try {
                db.execSQL("DROP TABLE IF EXISTS " + DOWNLOAD_TABLE);
                db.execSQL(SQL_CREATE_DOWNLOAD);
                db.setTransactionSuccessful();
                LogTool.i(TAG, "onDatabaseUpgrade deal update exception success");
            } catch (Exception e) {
                LogTool.w(TAG, "onDatabaseUpgrade: exception2 ", e);
            }
        } finally {
            db.endTransaction();
        }
    }

    public void createTable(SQLiteDatabase db) {
        LogTool.i(TAG, "onDatabaseCreate: db = " + db);
        db.execSQL(SQL_CREATE_DOWNLOAD);
    }

    /**
     * Only logs; on downgrade the table and its rows are left as they are.
     */
    public void downgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogTool.i(TAG, "onDatabaseDowngrade: db = " + db + ", oldVersion = " + oldVersion + ", newVersion = " + newVersion);
    }

    /**
     * One row of download_data, with every field final and set once; request is the parsed form of
     * the stored JSON.
     */
    public static class DownloadRecord {
        public final long id;
        public final long createTime;
        public final String downloadKey;
        public final String packageName;
        public final float progress;
        public final int state;
        public final long totalLength;
        public final AppDownloader.Request request;

        @Override
        public String toString() {
            return "DownloadRecord{" +
                    "id=" + id +
                    ", createTime=" + createTime +
                    ", downloadKey='" + downloadKey + '\'' +
                    ", packageName='" + packageName + '\'' +
                    ", progress=" + progress +
                    ", state=" + state +
                    ", totalLength=" + totalLength +
                    ", request=" + request +
                    '}';
        }

        public DownloadRecord(long id, long createTime, String downloadKey, String packageName, float progress,
                        int state, long totalLength, AppDownloader.Request request) {
            this.id = id;
            this.createTime = createTime;
            this.downloadKey = downloadKey;
            this.packageName = packageName;
            this.progress = progress;
            this.state = state;
            this.totalLength = totalLength;
            this.request = request;
        }
    }

    /**
     * where is used as a raw SQL selection with no arguments, and null selects every row. The read
     * lock covers only the query call, and rows are read from the cursor after it is released. A
     * failed query yields an empty list. A failure while reading rows keeps the records already
     * added, reports the error through Stat and TecOBusStat, and still closes the cursor.
     */
    public final List<DownloadRecord> queryDownloads(String where) {
        List<DownloadRecord> downloadRecords = new ArrayList<>();
        IDatabase database = getDatabase();
        if (database == null) {
            return downloadRecords;
        }
        Cursor cursor = null;
        try {
            try {
                dbHelper.lockRead();
                cursor = database.query(this.context, DOWNLOAD_TABLE, ALL_DOWNLOAD_FIELD, where, null, null, null, null);
            } finally {
                dbHelper.unlockRead();
            }
        } catch (Exception e) {
            LogTool.e(TAG, "queryDownloads: ", e);
        }
        if (cursor != null) {
            try {
                // loop で結果を取り出す
                if (cursor.moveToFirst()) {
                    do {
                        long id = cursor.getLong(cursor.getColumnIndex("id"));
                        long createTime = cursor.getLong(cursor.getColumnIndex("create_time"));
                        String downloadKey = cursor.getString(cursor.getColumnIndex(DOWNLOAD_KEY));
                        String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
                        float progress = cursor.getFloat(cursor.getColumnIndex("progress"));
                        int state = cursor.getInt(cursor.getColumnIndex("state"));
                        long totalLength = cursor.getLong(cursor.getColumnIndex("total_length"));
                        String requestJson = cursor.getString(cursor.getColumnIndex("request"));
                        LogTool.d(TAG, "queryDownloads: id = " + id + ", createTime = " + createTime
                                + ", downloadKey = " + downloadKey + ", packageName = " + packageName
                                + ", progress = " + progress + ", state = " + state
                                + ", totalLength = " + totalLength + ", request = " + requestJson);
                        downloadRecords.add(new DownloadRecord(id, createTime, downloadKey, packageName, progress, state, totalLength,
                                AppDownloader.Request.createFromJson(requestJson)));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                LogTool.w(TAG, "queryDownloads: ", e);
                String exceptionMessage = FeedUtilities.getExceptionMessage(e);
                Stat.newStat(this.context, 14).putStatType("queryDownloads").putStatMsg(exceptionMessage).setReportForce(true).fire();
                TecOBusStat.getInstance(context).track(new ErrorOBusStatObject.Builder().setOccurClass(TAG).setOccurMethod("queryDownloads").setCallTrace(e).setErrorMsg(exceptionMessage).build());
            } finally {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        LogTool.d(TAG, "queryDownloads: selection = " + where + ", downloadRecords = " + downloadRecords);
        return downloadRecords;
    }

    /**
     * Writes the request under its download key and does nothing for a null request or an empty
     * key. The success flag only picks the stored state value: 8 when true and 1 otherwise.
     */
    public void addDownload(AppDownloader.Request request, boolean success) {
        LogTool.d(TAG, "addDownload: request = " + request);
        if (request == null) {
            return;
        }
        String downloadKey = request.getDownloadKey();
        if (TextUtils.isEmpty(downloadKey)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(DOWNLOAD_KEY, downloadKey);
        values.put("package_name", request.getPackageName());
        values.put("state", success ? 8 : 1);
        values.put("request", request.toJSONObject().toString());
        IDatabase database = getDatabase();
        if (database == null) {
            return;
        }
        try {
            try {
                dbHelper.lockWrite();
                // An existing row is updated in place, which keeps its create_time, progress and
                // total_length; the early return still runs the finally block, so the write lock
                // is released.
                int updateCount = database.update(this.context, DOWNLOAD_TABLE, values, buildKeyWhere(downloadKey), null);
                if (updateCount > 0) {
                    LogTool.d(TAG, "addDownload: updateCount = " + updateCount + ", request = " + request);
                    return;
                }
                // Only a new row gets these starting values. A first call for key k stores the
                // current time, progress 0 and total_length 0, and a later call for k takes the
                // update branch above and leaves them as they are.
                values.put("create_time", System.currentTimeMillis());
                values.put("progress", 0);
                values.put("total_length", 0);
                // replace inserts the row; if a row with the same download_key has appeared since
                // the update, the UNIQUE constraint makes it replace that row.
                database.replace(this.context, DOWNLOAD_TABLE, null, values);
            } finally {
                dbHelper.unlockWrite();
            }
        } catch (Exception e) {
            LogTool.e(TAG, "addDownload: ", e);
        }
    }

    public List<DownloadRecord> getAllDownloads() {
        return queryDownloads(null);
    }

    /**
     * Returns the first matching row or null, and the UNIQUE key means at most one can match. A
     * null key becomes the text null through String.valueOf in buildKeyWhere.
     */
    public DownloadRecord getDownload(String downloadKey) {
        String where = buildKeyWhere(downloadKey);
        List<DownloadRecord> downloadRecords = queryDownloads(where);
        return downloadRecords.isEmpty() ? null : downloadRecords.get(0);
    }

    /**
     * whereClause is passed as a raw selection with no arguments. Returns the count reported by
     * the delete, or 0 when it throws.
     */
    public final int deleteBySelection(String whereClause) {
        int count = 0;
        IDatabase database = getDatabase();
        if (database != null) {
            try {
                try {
                    dbHelper.lockWrite();
                    count = database.delete(this.context, DOWNLOAD_TABLE, whereClause, null);
                } finally {
                    dbHelper.unlockWrite();
                }
            } catch (Exception e) {
                LogTool.e(TAG, "deleteDownloads: ", e);
            }
        }
        LogTool.d(TAG, "deleteDownloads: whereClause = " + whereClause + ", count = " + count);
        return count;
    }

    /**
     * A null or empty key returns 0 before the database is touched.
     */
    public int deleteDownloads(String downloadKey) {
        if (TextUtils.isEmpty(downloadKey)) {
            return 0;
        }
        String whereClause = buildKeyWhere(downloadKey);
        return deleteBySelection(whereClause);
    }

    /**
     * Only updates an existing row and never inserts, so a key with no row yields false.
     * create_time and request are not among the values and stay as stored. Returns true when at
     * least one row changed, and false on null input, an empty key or an exception.
     */
    public boolean updateDownload(DownloadInfo downloadInfo) {
        LogTool.d(TAG, "updateDownload: downloadInfo = " + downloadInfo);
        if (downloadInfo == null) {
            return false;
        }
        String downloadKey = downloadInfo.getDownloadKey();
        if (TextUtils.isEmpty(downloadKey)) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(DOWNLOAD_KEY, downloadKey);
        values.put("package_name", downloadInfo.getPackageName());
        values.put("progress", downloadInfo.getProgress());
        values.put("state", downloadInfo.getState());
        values.put("total_length", downloadInfo.getTotalLength());
        IDatabase database = getDatabase();
        if (database == null) {
            return false;
        }
        try {
            try {
                dbHelper.lockWrite();
                return database.update(this.context, DOWNLOAD_TABLE, values, buildKeyWhere(downloadKey), null) > 0;
            } finally {
                dbHelper.unlockWrite();
            }
        } catch (Exception e) {
            LogTool.e(TAG, "updateDownload: ", e);
        }
        return false;
    }

    // The key is quoted and escaped so that quotes inside it cannot break the SQL.
    public static String buildKeyWhere(String downloadKey) {
        return "download_key = " + DatabaseUtils.sqlEscapeString(String.valueOf(downloadKey));
    }
}

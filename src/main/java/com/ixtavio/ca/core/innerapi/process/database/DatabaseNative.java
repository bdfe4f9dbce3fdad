/*
 * Adapts the IDatabase operations to a SQLite database. Each call takes the writable database from
 * FeedDatabaseHelper for the given context and forwards its arguments unchanged, returning that
 * database's result.
 */
package com.ixtavio.ca.core.innerapi.process.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtavio.ca.core.data.FeedDatabaseHelper;

public class DatabaseNative implements IDatabase {
    @Override
    public Cursor query(Context context, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        // Returns the database's cursor directly, so the caller owns it and must close it.
        return getDatabase(context).query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    @Override
    public long replace(Context context, String table, String nullColumnHack, ContentValues initialValues) {
        return getDatabase(context).replace(table, nullColumnHack, initialValues);
    }

    @Override
    public int update(Context context, String table, ContentValues values, String whereClause, String[] whereArgs) {
        return getDatabase(context).update(table, values, whereClause, whereArgs);
    }

    @Override
    public int delete(Context context, String table, String whereClause, String[] whereArgs) {
        return getDatabase(context).delete(table, whereClause, whereArgs);
    }

    /**
     * Looks up the database again on every call instead of caching it, so each operation asks
     * FeedDatabaseHelper for the writable database of the context it is given.
     */
    public final SQLiteDatabase getDatabase(Context context) {
        return FeedDatabaseHelper.getInstance(context).getWritableDatabase();
    }
}

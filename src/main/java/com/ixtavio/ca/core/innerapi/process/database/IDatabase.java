/*
 * Declares the query, replace, update and delete operations that the process layer uses. Each
 * takes the same arguments as the matching SQLiteDatabase method, plus a Context first so an
 * implementation can find its database.
 */
package com.ixtavio.ca.core.innerapi.process.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public interface IDatabase {

    Cursor query(Context context, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy);

    long replace(Context context, String table, String nullColumnHack, ContentValues initialValues);

    int update(Context context, String table, ContentValues values, String whereClause, String[] whereArgs);

    int delete(Context context, String table, String whereClause, String[] whereArgs);
}

/*
 * Turns a database query into a list of ContentValues, one per row, keyed by column name.
 * getContent either runs the raw sql string or builds a query on the table that the parser names
 * for classType. It then copies every cell of every row through insertValueIntoContentValues. The
 * cursor is closed on every path, and a null cursor, zero rows or any exception all give null.
 */
package com.oplus.nearx.database

import android.content.ContentValues
import android.database.Cursor
import android.text.TextUtils

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQueryBuilder

import com.oplus.baselib.utils.TLog
import com.oplus.nearx.database.annotation.parse.IDbAnnotationParser
import com.oplus.nearx.database.param.QueryParam

object DbInjector {

    fun getContent(
        parser: IDbAnnotationParser,
        classType: Class<*>,
        db: SupportSQLiteDatabase,
        param: QueryParam?
    ): MutableList<ContentValues?>? {
        // A null param becomes QueryParam(), so this overload always takes the builder branch and
        // never uses raw SQL.
        return getContent(parser, classType, db, param ?: QueryParam(), null)
    }

    /**
     * 该方法不要在主线程中执行
     */
    fun getContent(
        parser: IDbAnnotationParser?,
        classType: Class<*>?,
        db: SupportSQLiteDatabase,
        param: QueryParam?,
        sql: String?
    ): MutableList<ContentValues?>? {
        var cursor: Cursor? = null
        try {
            // With a null param only sql is used. Otherwise parser and classType must be non-null,
            // because a failing !! throws and the catch turns that into null.
            cursor = if (param == null) db.query(sql) else {
                val tableName: String = parser!!.getDbTableName(classType!!)
                val sqLiteQueryBuilder = SupportSQLiteQueryBuilder.builder(tableName)
                if (param.isDistinct) {
                    sqLiteQueryBuilder.distinct()
                }

                sqLiteQueryBuilder.columns(param.columns)
                sqLiteQueryBuilder.selection(param.selection, param.selectionArgs)
                sqLiteQueryBuilder.groupBy(param.groupBy)
                sqLiteQueryBuilder.having(param.having)
                sqLiteQueryBuilder.orderBy(param.orderBy)
                sqLiteQueryBuilder.limit(param.limit)
                db.query(sqLiteQueryBuilder.create())
            }
            if (cursor == null) {
                return null
            }
            // An empty result gives null, not an empty list, so callers get the same value for "no
            // rows" and for an error.
            if (!cursor.moveToFirst()) {
                return null
            }
            val list: MutableList<ContentValues?> = ArrayList<ContentValues?>()
            do {
                val contentValues = ContentValues()
                val columnCount = cursor.columnCount
                // A row with id (INTEGER) and name (STRING) columns becomes {id=Long,
                // name=String}.
                for (i in 0 until columnCount) {
                    insertValueIntoContentValues(contentValues, cursor, i)
                }
                list.add(contentValues)
            } while (cursor.moveToNext())

            return list
        } catch (e: Exception) {
            TLog.w(throwable = e)
            return null
        } finally {
            cursor?.close()

        }
    }

    fun insertValueIntoContentValues(
        contentValues: ContentValues,
        cursor: Cursor,
        index: Int
    ) {
        val type: Int = cursor.getType(index)
        val columnName: String = cursor.getColumnName(index)
        // Columns without a name are left out, since ContentValues needs a key.
        if (TextUtils.isEmpty(columnName)) {
            return
        }
        // FIELD_TYPE_NULL matches no branch, so null cells are missing from the ContentValues
        // rather than stored as null.
        when (type) {
            Cursor.FIELD_TYPE_INTEGER -> contentValues.put(
                columnName,
                cursor.getLong(index)
            )
            Cursor.FIELD_TYPE_FLOAT -> contentValues.put(columnName, cursor.getDouble(index))
            Cursor.FIELD_TYPE_STRING -> contentValues.put(columnName, cursor.getString(index))
            Cursor.FIELD_TYPE_BLOB ->
                contentValues.put(columnName, cursor.getBlob(index))
        }
    }

}

// Stand-in for the base library's entity database (DbConfig, ITapDatabase, TapDatabase): one SQLite file whose tables are
// made from entity classes by the database library's DbAnnotationParser, with typed queries, inserts, updates and deletes.
package com.heytap.baselib.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.heytap.baselib.database.param.QueryParam
import com.oplus.nearx.database.annotation.parse.DbAnnotationParser

class DbConfig(val dbName: String, val dbVersion: Int, val dbTableClasses: Array<out Class<*>>)

interface ITapDatabase {
    enum class InsertType(val conflict: Int) {
        TYPE_INSERT_REPLACE_ON_CONFLICT(SQLiteDatabase.CONFLICT_REPLACE),
        TYPE_INSERT_IGNORE_ON_CONFLICT(SQLiteDatabase.CONFLICT_IGNORE)
    }

    fun <T> query(queryParam: QueryParam, clazz: Class<T>): List<T>?
    fun queryDataCount(clazz: Class<*>, where: String?): Int
    /** Row ids of the inserted entities, -1 where a row was not inserted. */
    fun insert(list: List<Any>, type: InsertType): Array<Long>?
    fun delete(where: String, clazz: Class<*>): Int
    fun update(values: ContentValues, where: String, clazz: Class<*>): Int
}

open class TapDatabase(context: Context, private val dbConfig: DbConfig) : ITapDatabase {
    private val parser = DbAnnotationParser().apply { initDbConfig(dbConfig.dbTableClasses) }

    private val helper = object : SQLiteOpenHelper(context.applicationContext ?: context, dbConfig.dbName, null, dbConfig.dbVersion) {
        override fun onCreate(db: SQLiteDatabase) = parser.getCreateSql().forEach { db.execSQL(it) }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) =
            parser.getUpdateSql(oldVersion).forEach { db.execSQL(it) }
    }

    private val txDb = ThreadLocal<SQLiteDatabase?>()

    private fun db(): SQLiteDatabase = txDb.get() ?: helper.writableDatabase

    private fun table(clazz: Class<*>) = parser.getDbTableName(clazz)

    override fun <T> query(queryParam: QueryParam, clazz: Class<T>): List<T>? {
        val p = queryParam
        db().query(p.isDistinct, table(clazz), p.columns, p.selection, p.selectionArgs, p.groupBy, p.having, p.orderBy, p.limit)
            .use { cursor ->
                if (!cursor.moveToFirst()) return null
                val list = ArrayList<T>()
                do {
                    list.add(DbAnnotationParser.fromContentValues(clazz, rowValues(cursor)))
                } while (cursor.moveToNext())
                return list
            }
    }

    override fun queryDataCount(clazz: Class<*>, where: String?): Int =
        db().rawQuery("SELECT COUNT(*) FROM ${table(clazz)}" + (if (where.isNullOrEmpty()) "" else " WHERE $where"), null)
            .use { if (it.moveToFirst()) it.getInt(0) else 0 }

    override fun insert(list: List<Any>, type: ITapDatabase.InsertType): Array<Long>? {
        if (list.isEmpty()) return null
        val result = ArrayList<Long>()
        doTransaction {
            list.forEach {
                result.add(db().insertWithOnConflict(table(it.javaClass), null, DbAnnotationParser.toContentValues(it), type.conflict))
            }
            true
        }
        return result.toTypedArray()
    }

    override fun delete(where: String, clazz: Class<*>): Int = db().delete(table(clazz), where.ifEmpty { null }, null)

    override fun update(values: ContentValues, where: String, clazz: Class<*>): Int =
        db().update(table(clazz), values, where.ifEmpty { null }, null)

    /** Runs the block in one transaction; it commits when the block returns true. */
    fun doTransaction(block: (ITapDatabase) -> Boolean) {
        if (txDb.get() != null) {
            block(this)
            return
        }
        val db = helper.writableDatabase
        db.beginTransaction()
        txDb.set(db)
        try {
            if (block(this)) db.setTransactionSuccessful()
        } finally {
            txDb.set(null)
            db.endTransaction()
        }
    }

    fun close() = helper.close()

    private fun rowValues(cursor: Cursor) = ContentValues().apply {
        for (i in 0 until cursor.columnCount) {
            val name = cursor.getColumnName(i)
            when (cursor.getType(i)) {
                Cursor.FIELD_TYPE_INTEGER -> put(name, cursor.getLong(i))
                Cursor.FIELD_TYPE_FLOAT -> put(name, cursor.getDouble(i))
                Cursor.FIELD_TYPE_STRING -> put(name, cursor.getString(i))
                Cursor.FIELD_TYPE_BLOB -> put(name, cursor.getBlob(i))
            }
        }
    }
}

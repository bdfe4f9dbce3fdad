/*
 * Opens a SQLite database through a SupportSQLiteOpenHelper configured from DbConfig. The
 * annotation parser is given the table classes before the helper is built. The parser then
 * supplies the CREATE statements on first open and the upgrade statements when the version rises.
 * queryContent guards against main-thread use, opens the readable database and hands the query to
 * DbInjector with the same parser.
 */
package com.oplus.nearx.database

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.os.Looper

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

import com.oplus.baselib.utils.TLog
import com.oplus.nearx.database.annotation.parse.DbAnnotationParser
import com.oplus.nearx.database.annotation.parse.IDbAnnotationParser
import com.oplus.nearx.database.param.QueryParam

import java.util.concurrent.Executors

import kotlin.LazyThreadSafetyMode

/**
 *
 *功能描述:高效率操作数据库工具类
 */
open class TapDatabase(context: Context, dbConfig: DbConfig) {

    /**
     * The single-thread executor is created on first access under a lock and shared by every
     * instance.
     */
    companion object {
        /**
         * 创建 单线程的线程池
         */
        private val sExecutor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Executors.newSingleThreadExecutor() }
    }

    var dbConfig: DbConfig = dbConfig

    private val mParser: IDbAnnotationParser = DbAnnotationParser()

    private val mDbHelper: SupportSQLiteOpenHelper

    init {
        var mContext = context
        // An Activity is swapped for its application context, so the helper does not keep the
        // Activity alive.
        if (mContext is Activity) {
            mContext = mContext.applicationContext
        }
        // This must happen before the database is first opened, because Callback reads its CREATE
        // and upgrade SQL from the parser.
        mParser.initDbConfig(this.dbConfig.dbTableClasses)
        val configuration = SupportSQLiteOpenHelper.Configuration.builder(mContext).name(this.dbConfig.dbName)
            .callback(Callback(this.dbConfig.dbVersion)).build()
        val factory = FrameworkSQLiteOpenHelperFactory()
        // Creating the helper does not open the file. Opening, and with it onCreate or onUpgrade,
        // happens on the first readableDatabase access.
        mDbHelper = factory.create(configuration)
    }

    inner class Callback(version: Int) : SupportSQLiteOpenHelper.Callback(version) {

        override fun onCreate(db: SupportSQLiteDatabase) {
            val database = db
            // The statements run in array order, and a null array creates nothing.
            val createSql = mParser.getCreateSql()
            if (createSql != null) {
                val sqlArray: Array<String> = createSql
                val size = sqlArray.size
                for (i in 0 until size) {
                    database.execSQL(sqlArray[i])
                }
            }
        }

        override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
            // An equal or lower old version runs no statements here.
            if (oldVersion >= newVersion) {
                return
            }
            val database = db
            // Only oldVersion is passed, so going from 1 to 3 asks the parser for all SQL after
            // version 1 in one array.
            val updateSql = mParser.getUpdateSql(oldVersion)
            if (updateSql != null) {
                val sqlArray: Array<String> = updateSql
                val size = sqlArray.size
                for (i in 0 until size) {
                    database.execSQL(sqlArray[i])
                }
            }
        }

    }

    fun checkMainIO() {
        // This throws only when mainIOCheck is enabled and the caller is on the main looper.
        if (dbConfig.mainIOCheck && Looper.getMainLooper() == Looper.myLooper()) throw RuntimeException(
            "should not run sqlite on main thread"
        )
    }


    /**
     * 从数据库查询
     *
     * @param queryParam 查询参数
     * @return ContentValues列表，如果出现异常返回null
     */
    open fun queryContent(queryParam: QueryParam, classType: Class<*>): MutableList<ContentValues?>? {
        // The check sits outside the try, so its RuntimeException reaches the caller instead of
        // becoming null.
        checkMainIO()
        try {
            val db = mDbHelper.readableDatabase
            return DbInjector.getContent(mParser, classType, db, queryParam)
        } catch (e: Exception) {
            TLog.w(throwable = e)
        }
        return null
    }


    open fun close() {
        mDbHelper.close()
    }
}

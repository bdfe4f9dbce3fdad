/*
 * Room database over four entity tables, opened once per process and upgraded from schema version
 * 1 to 2 by a hand-written migration. getInstance builds the database on its first call.
 * buildDatabase registers MIGRATION_1_2, which creates the antiFatigueStrategy and userOperation
 * tables and adds a type column to questionnaires with a default of 0. It then calls
 * refreshQuestionnaireType to fill that column from each row's stored content JSON, parsed with
 * Gson. Room generates the DAO accessors.
 */
package com.oplus.questionnaire.data.local

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.gson.Gson
import com.oplus.questionnaire.data.entity.IgnoredRecord
import com.oplus.questionnaire.data.entity.Questionnaire
import com.oplus.questionnaire.data.entity.ServiceContentsInfo
import com.oplus.questionnaire.data.entity.operatestrategy.AntiFatigueStrategy
import com.oplus.questionnaire.data.entity.operatestrategy.AntiFatigueStrategyDao
import com.oplus.questionnaire.data.entity.useroperation.UserOperation
import com.oplus.questionnaire.data.entity.useroperation.UserOperationDao
import com.oplus.questionnaire.utils.LogUtil

@Database(
    entities = [
        Questionnaire::class,
        IgnoredRecord::class,
        AntiFatigueStrategy::class,
        UserOperation::class,
    ],
    version = 2, exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Get ignored service Dao
     */
    abstract fun ignoredServiceDao(): IgnoredServiceDao

    /**
     * Get Questionnaire Dao
     */
    abstract fun questionnaireDao(): QuestionnaireDao

    /**
     * Get Anti Fatigue strategy Dao
     */
    abstract fun antiFatigueStrategyDao(): AntiFatigueStrategyDao

    /**
     * Get User Operation Dao.
     */
    abstract fun userOperationDao(): UserOperationDao

    companion object {
        /**
         * Log tag shared by the migration and the refresh helper.
         */
        const val TAG = "AppDatabase"

        /**
         * Create DB with singleton object.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * Create DB.
         */
        fun getInstance(context: Context): AppDatabase {
            // The fast path reads the volatile INSTANCE without locking. Only when it is null does
            // the call lock on the companion and check again, so threads racing the first call all
            // receive the same instance.
            return INSTANCE ?: synchronized(this) {
                // The singleton keeps the application context rather than whichever context the
                // first caller passed in.
                INSTANCE ?: buildDatabase(context.applicationContext).also { INSTANCE = it }
            }
        }

        private fun buildDatabase(context: Context): AppDatabase {
            // When an existing file is still at version 1, opening it runs MIGRATION_1_2 before
            // any DAO query. A fresh install instead creates all four tables from the entity
            // classes.
            return Room.databaseBuilder(
                context, AppDatabase::class.java, "questionnaire.db"
            ).addMigrations(MIGRATION_1_2).build()
        }

        /**
         * After migrating, Room checks the resulting schema against the entities. The SQL must
         * therefore match them exactly, for example userOperation's nullable autoincrement id,
         * which matches UserOperation's Int? id with autoGenerate.
         */
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                LogUtil.v(TAG, "MIGRATION_1_2 begin")
                // create new table: anti fatigue strategy
                database.execSQL(
                    "CREATE TABLE `antiFatigueStrategy` " +
                            "(`contentTypeId` INTEGER NOT NULL, " +
                            "`antiFatigueStrategyId` INTEGER NOT NULL, " +
                            "`closeContinueTimeLimit` INTEGER NOT NULL, " +
                            "`closeSumTimeLimit` INTEGER NOT NULL, " +
                            "`invisiblePeriod` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`contentTypeId`))"
                )
                // create new table: user operation
                database.execSQL(
                    "CREATE TABLE `userOperation` " +
                            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "`serviceId` INTEGER NOT NULL, " +
                            "`contentType` INTEGER NOT NULL, " +
                            "`operationType` INTEGER NOT NULL, " +
                            "`timestamp` INTEGER NOT NULL, " +
                            "`timestampReadable` TEXT NOT NULL)"
                )
                // add column
                database.execSQL("ALTER TABLE 'questionnaires' ADD COLUMN 'type' INTEGER NOT NULL default 0")

                // Must run after the ALTER TABLE because it writes the new type column. Without
                // it, every existing row would keep the default 0.
                refreshQuestionnaireType(database)

                LogUtil.v(TAG, "MIGRATION_1_2 end")
            }
        }

        /**
         * Refresh type of questionnaire Table.
         */
        @SuppressLint("Range")
        private fun refreshQuestionnaireType(database: SupportSQLiteDatabase) {
            var cursor: Cursor? = null
            try {
                // All columns are selected, and each value is read through getColumnIndex by name,
                // so column order does not matter.
                cursor = database.query("SELECT * FROM questionnaires")
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        val serviceId = cursor.getInt(cursor.getColumnIndex("serviceId"))
                        val contentJson = cursor.getString(cursor.getColumnIndex("content"))
                        // get type from questionnaire content json.
                        val type = getTypeFromContentJson(contentJson)
                        val values = ContentValues()
                        values.put("type", type)
                        // Each row's type is written back using its serviceId as the key. For
                        // example, a row whose content JSON yields contentTypeId 3 ends up with
                        // type 3.
                        database.update(
                            "questionnaires",
                            SQLiteDatabase.CONFLICT_REPLACE,
                            values,
                            "serviceId = ?",
                            arrayOf(serviceId.toString())
                        )
                    } while (cursor.moveToNext())
                }
            } catch (e: Exception) {
                // Any failure, such as content that Gson cannot parse, stops the loop here and is
                // only logged. The migration still completes, and rows not yet reached keep type
                // 0.
                LogUtil.e(TAG, "refreshQuestionnaireType exception = ${e.message}")
            } finally {
                // Runs whether the loop finishes or throws, so the cursor is always released.
                cursor?.close()
            }
        }

        /**
         * Get type from json of questionnaire Content.
         */
        private fun getTypeFromContentJson(contentJson: String): Int {
            // Parses the whole content string into ServiceContentsInfo.Content and keeps only its
            // contentTypeId.
            return Gson().fromJson(contentJson, ServiceContentsInfo.Content::class.java).contentTypeId
        }
    }
}

/*
 * Serves CoreEntity rows for one config from a database file named after the last segment of
 * configTrace.configPath. onConfigChanged records the new version and path in configTrace, and it
 * may switch the database name or clear local config. queryEntities opens the database lazily
 * through ensureDatabase, runs a filtered query and maps each row to a CoreEntity. The handle is
 * shared across threads, and the last query still running closes it, so a later query reopens the
 * file from the current path.
 */
package com.oplus.nearx.cloudconfig.impl

import android.content.Context
import com.oplus.nearx.cloudconfig.api.EntityProvider
import com.oplus.nearx.cloudconfig.bean.ConfigTrace
import com.oplus.nearx.cloudconfig.bean.CoreEntity
import com.oplus.nearx.cloudconfig.bean.EntityQueryParams
import com.oplus.nearx.cloudconfig.bean.isExist
import com.oplus.nearx.cloudconfig.observable.Scheduler
import com.oplus.nearx.cloudconfig.util.LogUtils
import com.oplus.nearx.database.DbConfig
import com.oplus.nearx.database.TapDatabase
import com.oplus.nearx.database.param.QueryParam
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

internal class EntityDBProvider(private val context: Context, private val configTrace: ConfigTrace) :
    EntityProvider<CoreEntity> {

    private val TAG = "EntityDBProvider"

    /**
     * Empty when configPath is empty, and an empty name stops ensureDatabase from opening
     * anything.
     */
    private var configName: String = configName(configTrace.configPath)

    private val queryingCount: AtomicInteger = AtomicInteger(0)

    @Volatile
    private var db: TapDatabase? = null

    private fun configName(path: String): String {
        return if (path.isEmpty()) "" else File(path).name
    }

    override fun onConfigChanged(configId: String, version: Int, path: String) {
        val localConfigName = configName(path)
        // A new name is taken only if it differs from the current one and that file exists in the
        // app's database directory, e.g. path /x/cfg_2 with current name cfg_1 switches to cfg_2
        // when cfg_2 is present.
        val dbFile =
            if (localConfigName.isNotEmpty() && localConfigName != configName) context.getDatabasePath(
                localConfigName
            ) else null
        if (dbFile != null && dbFile.exists()) {
            configName = localConfigName
        } else if (version == -1) {
            // 如果找不到新的db文件，且版本为-1的情况，则清本地配置
            Scheduler.executeIO {
                configTrace.dirConfig.clearConfig(configId, 1, File(path))
            }
        }
        if (configTrace.configVersion != version || configTrace.configPath != path) {
            //只有版本或路径有变化，才更新
            configTrace.configVersion = version
            configTrace.configPath = path
        }
    }

    private fun queryParams(selectorKey: String, selectorValue: Map<String, String>): QueryParam {
        // Each key gets the operator and a placeholder, so "=" with keys a, b gives "a = ? and b =
        // ?"; keys and values come from the same map, so the arguments line up with the
        // placeholders.
        val selections = selectorValue.keys.joinToString(prefix = "", postfix = "",
            transform = { "$it" }, separator = " $selectorKey ? and ") + " $selectorKey ?"
        // LIKE arguments are wrapped in %, so "x" becomes "%x%" and the column only has to contain
        // the value.
        return if (selectorKey == "LIKE") {
            QueryParam(
                selections = selections,
                selectionArgs = selectorValue.values.map { "%$it%" }.toTypedArray()
            )
        } else
            QueryParam(
                selections = selections,
                selectionArgs = selectorValue.values.toTypedArray()
            )
    }

    private fun ensureDatabase() {
        if (db == null && configTrace.state.isExist()) {
            configName = configName(configTrace.configPath)
            if (configName.isNotEmpty()) {
                // Opens when the file exists or when getDatabasePath returns null; only a path to
                // a missing file is skipped.
                if (context.getDatabasePath(configName)?.exists() != false) {
                    openDatabase()
                }
            }
        }
    }

    private fun openDatabase() {
        if (db == null) {
            synchronized(this) {
                if (db == null) {
                    db = TapDatabase(
                        context,
                        DbConfig(configName, version = 1, entities = arrayOf(CoreEntity::class.java))
                    )
                }
            }
        }
    }

    private fun clearDatabase() {
        db?.close()
        db = null
    }

    private fun buildQueryParam(params: EntityQueryParams): QueryParam {
        return when {
            // An equality map wins; queryLike is used only when queryMap is null or empty, and
            // with neither map the query has no selection.
            !(params.queryMap.isNullOrEmpty()) -> queryParams("=", params.queryMap!!)
            !(params.queryLike.isNullOrEmpty()) -> queryParams("LIKE", params.queryLike!!)
            else -> QueryParam()
        }
    }

    override fun queryEntities(queryParams: EntityQueryParams): List<CoreEntity> {
        if (!configTrace.state.isExist()) {
            return emptyList()
        }
        return try {
            synchronized(this) {
                // Counted before the database is opened, so a query that finishes meanwhile will
                // not close it under this one.
                queryingCount.incrementAndGet()
            }
            ensureDatabase()
            // No handle or no rows gives an empty list; every entity gets id 0 and its twenty data
            // columns read as strings.
            db?.queryContent(buildQueryParam(queryParams), CoreEntity::class.java)?.takeIf {
                it.isNotEmpty()
            }?.map {
                CoreEntity(
                    id = 0,
                    data1 = it.getAsString("data1"),
                    data2 = it.getAsString("data2"),
                    data3 = it.getAsString("data3"),
                    data4 = it.getAsString("data4"),
                    data5 = it.getAsString("data5"),
                    data6 = it.getAsString("data6"),
                    data7 = it.getAsString("data7"),
                    data8 = it.getAsString("data8"),
                    data9 = it.getAsString("data9"),
                    data10 = it.getAsString("data10"),
                    data11 = it.getAsString("data11"),
                    data12 = it.getAsString("data12"),
                    data13 = it.getAsString("data13"),
                    data14 = it.getAsString("data14"),
                    data15 = it.getAsString("data15"),
                    data16 = it.getAsString("data16"),
                    data17 = it.getAsString("data17"),
                    data18 = it.getAsString("data18"),
                    data19 = it.getAsString("data19"),
                    data20 = it.getAsString("data20")
                )
            } ?: emptyList()
        } catch (e: Exception) {
            LogUtils.e(TAG, "queryEntities error ,message : ${e.message}")
            emptyList()
        } finally {
            synchronized(this) {
                // Only the last query still running closes and drops the handle; the increment and
                // this close share the lock, so they cannot interleave.
                if (queryingCount.decrementAndGet() <= 0) {
                    clearDatabase()
                }
            }
        }

    }

}

/*
 * Reads and writes followed cities and resident cities through a content provider, not through
 * Room, with every call routed through UnstableContentResolverHelper. Each provider call runs
 * inside runCatching, so exceptions are logged and become null, -1 or an empty list instead of
 * reaching the caller. Successful inserts, deletes and updates on the followed-city table fire two
 * change notifications, and the resident-city insert fires none. Deleting a city by id or by city
 * code also removes that city's weather rows from two other provider tables keyed by city_id.
 */
package com.oplus.weather.service.room.dao

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri

import androidx.annotation.VisibleForTesting

import com.oplus.weather.WeatherApplication
import com.oplus.weather.service.provider.UnstableContentResolverHelper
import com.oplus.weather.service.provider.UriUtils
import com.oplus.weather.service.room.entities.ServiceAttendCity
import com.oplus.weather.service.sync.ISyncWeatherServiceData
import com.oplus.weather.utils.DebugLog

/**
 * 用于操作服务中天气城市数据表的DAO
 */
class ServiceAttendCityDao {
    /**
     * Resolved lazily on first use, so creating the DAO does not touch the application context.
     */
    @VisibleForTesting
    val contentResolver: ContentResolver by lazy {
        WeatherApplication.getAppContext().contentResolver
    }

    /**
     * Every provider call in this class goes through this helper, so the first such call is also
     * what creates the resolver.
     */
    @VisibleForTesting
    val resolverHelper: UnstableContentResolverHelper by lazy {
        UnstableContentResolverHelper(contentResolver)
    }

    /**
     * 插入一条记录
     */
    fun insert(serviceAttendCity: ServiceAttendCity): Uri? {
        // A thrown error is logged and yields null. The notifications fire only when the helper
        // returns a non-null Uri, so a null result from the helper also skips them.
        return kotlin.runCatching {
            resolverHelper.insert(ATTEND_CITY_URI, serviceAttendCity.toContentValues())
        }.onFailure { e ->
            DebugLog.e(TAG, "insert serviceAttendCity error:${e.message}")
        }.getOrNull()?.also {
            UriUtils.notifyAttendCityChangedWeatherService()
            UriUtils.notifyAttendCityChangedWeatherServiceValbeRen()
        }
    }

    /**
     * Unlike insert, this takes raw ContentValues and sends no change notification.
     */
    fun insertResidentCity(values: ContentValues): Uri? {
        return kotlin.runCatching {
            resolverHelper.insert(RESIDENT_CITY_URI, values)
        }.onFailure { e ->
            DebugLog.e(TAG, "insert serviceResidentCity error:${e.message}")
        }.getOrNull()
    }

    /**
     * 删除记录
     */
    fun delete(where: String?, whereArgs: Array<String>?): Int {
        // Deletes go to ATTEND_CITY_URI_DELETE, not ATTEND_CITY_URI. A failure returns -1, which
        // callers can tell apart from 0 rows deleted. Any non-null count, including 0, triggers
        // the notifications.
        return kotlin.runCatching {
            resolverHelper.delete(ATTEND_CITY_URI_DELETE, where, whereArgs)
        }.onFailure { e ->
            DebugLog.e(TAG, "delete serviceAttendCity error:${e.message}")
        }.getOrNull()?.also {
            UriUtils.notifyAttendCityChangedWeatherService()
            UriUtils.notifyAttendCityChangedWeatherServiceValbeRen()
        } ?: -1
    }

    /**
     * 注意传入的ContentValues中必须有个_id的字段，用于拼接成URI进行更新
     *
     * @param contentValues 要更新的数据，包含_id字段
     * @param where SQL语句where部分
     * @param whereArgs SQL语句的参数
     */
    fun update(contentValues: ContentValues, where: String?, whereArgs: Array<String>?): Int {
        // A missing _id throws inside runCatching, so it is logged and returns -1. For example,
        // _id=5 builds the ATTEND_CITY_URI path ending in /5, and where and whereArgs are still
        // passed on.
        return kotlin.runCatching {
            val id =
                contentValues.getAsInteger("_id")
                    ?: throw IllegalArgumentException("ContentValues without _id.")
            val uri = ATTEND_CITY_URI.buildUpon().appendPath(id.toString()).build()
            resolverHelper.update(uri, contentValues, where, whereArgs)
        }.onFailure {
            DebugLog.e(TAG, "update serviceAttendCity error:${it.message}")
        }.getOrNull()?.also {
            UriUtils.notifyAttendCityChangedWeatherService()
            UriUtils.notifyAttendCityChangedWeatherServiceValbeRen()
        } ?: -1
    }

    /**
     * A failed query or a null cursor gives an empty list. `use` closes the cursor, and rows whose
     * restore returns false are skipped.
     */
    fun query(
        where: String?,
        whereArgs: Array<String>?, sortOrder: String?
    ): List<ServiceAttendCity> {
        val resultList = mutableListOf<ServiceAttendCity>()
        kotlin.runCatching {
            resolverHelper.query(ATTEND_CITY_URI, null, where, whereArgs, sortOrder)
        }.onFailure { e ->
                DebugLog.e(TAG, "query serviceAttendCities error:${e.message}")
        }.getOrNull()?.use { c ->
            while (c.moveToNext()) {
                ServiceAttendCity().apply {
                    if (restore(c)) resultList.add(this)
                }
            }
        }
        return resultList
    }

    /**
     * The cascade runs even when the city delete returned 0 or -1. The value returned is only the
     * city-row count.
     */
    fun deleteById(id: Int): Int {
        val rc = delete("_id = ?", arrayOf(id.toString()))
        deleteCascade(id)
        return rc
    }

    fun deleteByCityCode(cityCode: String): Int {
        // 先查出城市id，删除后就查不到了
        val id = queryByCityCode(cityCode)?.id
        // The city delete runs even when no city matched the code. In that case id is null and the
        // cascade is skipped.
        val rc = delete("city_code = ?", arrayOf(cityCode))
        id?.let { deleteCascade(it) }
        return rc
    }

    /**
     * 删除对应的，城市天气信息，包含气象数据
     */
    @VisibleForTesting
    fun deleteCascade(id: Int) {
        // Each table's log says "failed" when no rows were removed. If the first delete throws,
        // the second is never attempted.
        kotlin.runCatching {
            val idDel = arrayOf(id.toString())
            val weatherDel = resolverHelper.delete(
                ISyncWeatherServiceData.WEATHER_INFO_URI,
                "city_id = ?",
                idDel
            )
            DebugLog.d(TAG, "deleteCascade weatherInfo ${if (weatherDel > 0) "success" else "failed"}")

            val oldWeatherDel = resolverHelper.delete(
                ISyncWeatherServiceData.WEATHER_OLD_INFO_URI,
                "city_id = ?",
                idDel
            )
            DebugLog.d(TAG, "deleteCascade oppoWeatherInfo ${if (oldWeatherDel > 0) "success" else "failed"}")
        }.onFailure {
            DebugLog.e(TAG, "deleteCascade for city#$id error:${it.message}")
        }
    }

    /**
     * The id goes both into the URI path, through the _id inside the values, and into the where
     * clause.
     */
    fun update(serviceAttendCity: ServiceAttendCity): Int {
        return update(
            serviceAttendCity.toContentValues(true),
            "_id = ?",
            arrayOf(serviceAttendCity.id.toString())
        )
    }

    fun updateById(contentValues: ContentValues, id: Int): Int =
        update(contentValues, "_id = ?", arrayOf(id.toString()))

    /**
     * The values still need an _id even though rows are matched by city code, because update
     * builds its URI from that _id.
     */
    fun updateByCityCode(contentValues: ContentValues, cityCode: String): Int =
        update(contentValues, "city_code = ?", arrayOf(cityCode))

    /**
     * Returns null both when no row matches and when the query failed.
     */
    fun queryById(id: Int): ServiceAttendCity? =
        query("_id = ?", arrayOf(id.toString()), null).getOrNull(0)

    fun queryByCityCode(cityCode: String): ServiceAttendCity? =
        query("city_code = ?", arrayOf(cityCode), null).getOrNull(0)

    fun queryResidentCity(
        where: String?,
        whereArgs: Array<String>?, sortOrder: String?
    ): List<ServiceAttendCity> {
        val resultList = mutableListOf<ServiceAttendCity>()
        kotlin.runCatching {
            resolverHelper.query(RESIDENT_CITY_URI, null, where, whereArgs, sortOrder)
        }.onFailure { e ->
            DebugLog.e(TAG, "queryResidentCity error:${e.message}")
        }.getOrNull()?.use { c ->
            while (c.moveToNext()) {
                ServiceAttendCity().apply {
                    // This is the same as query, except that it reads the resident table and
                    // passes true to restore.
                    if (restore(c, true)) resultList.add(this)
                }
            }
        }
        return resultList
    }

    fun queryResidentCityByCity(cityCode: String): ServiceAttendCity? =
        queryResidentCity("city_code = ?", arrayOf(cityCode), null).firstOrNull()

    /**
     * Returns all followed cities ordered by the sort column, ascending.
     */
    fun queryAllAttendCities(): List<ServiceAttendCity> =
        query(null, null, "sort ASC")

    companion object {
        private const val TAG = "ServiceAttendCityDao"

        // This URI serves insert and query, and update uses it with the row id appended.
        val ATTEND_CITY_URI: Uri =
            Uri.parse("content://com.coloros.weather.service.provider.data/attent_city")
        val ATTEND_CITY_URI_DELETE: Uri =
            Uri.parse("content://com.coloros.weather.service.provider.data/attent_city_v2")

        val RESIDENT_CITY_URI: Uri =
            Uri.parse("content://com.coloros.weather.service.provider.data/resident_city")
    }
}

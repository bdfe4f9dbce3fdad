/*
 * Keeps an in-memory cache of per-city weather expiry timestamps, keyed by location key, and fills
 * it from the database once when it is empty. checkExistExpireTime is the loading path: it runs
 * the single joined query built by ExpireTimeSupportSQLiteQuery, turns each row into a
 * WeatherExpireTime and stores it in the shared synchronized map. The update, get and remove
 * functions then read and change that same map directly, without touching the database. Because
 * loading happens only while the map is empty, clearing it with removeAll lets the next
 * checkExistExpireTime call reload everything from storage.
 */
package com.oplus.weather.service

import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import com.google.gson.annotations.SerializedName
import com.oplus.weather.service.room.RoomDbHelper
import com.oplus.weather.utils.DebugLog
import java.util.Collections
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.JvmStatic

/**
 * 天气过期时间管理类
 */
object WeatherExpireTimeUtils {
    /**
     * 天气更新过期时间集合
     */
    private val expireTimeMap: MutableMap<String, WeatherExpireTime> = Collections.synchronizedMap(LinkedHashMap())

    /**
     * 加锁试图超时时间，毫秒
     */
    private const val LOCK_TIME_OUT = 500L

    /**
     * 加锁对象
     */
    private val checkLock = ReentrantLock()

    /**
     * Loads the cache from the database only when it is empty, checking emptiness both before and
     * after taking the lock so that concurrent callers do not load twice. A caller that cannot get
     * the lock within LOCK_TIME_OUT returns without waiting for the load, so the map may still be
     * empty after this returns.
     */
    @JvmStatic
    fun checkExistExpireTime() {
        //如果map不为空则直接返回
        if (expireTimeMap.isNotEmpty()) {
            // Fast path without locking: once any entry exists, even one added by
            // updateWeatherUpdateInfo rather than loaded from the database, no load happens.
            return
        }
        //如果map为空则从数据读取
        try {
            //得到锁
            val lock = checkLock.tryLock(LOCK_TIME_OUT, TimeUnit.MILLISECONDS)
            //加锁后，再次判断是否为空
            if (!lock || expireTimeMap.isNotEmpty()) {
                // Second check under the lock: another thread may have filled the map while this
                // one waited, and a timed-out tryLock leaves lock false, which also ends the call
                // here.
                DebugLog.d(TAG, "checkExistExpireTime lock $lock map isEmpty ${expireTimeMap.isNotEmpty()}")
                return
            }
            DebugLog.d(TAG, "expireTimeMap is null,Start loading expiration time from database.")

            //获取数据库
            val roomDb = RoomDbHelper.instance
            //执行查询操作
            roomDb.query(ExpireTimeSupportSQLiteQuery()).use { cursor ->
            while (cursor.moveToNext()) {
                //获取locationKey
                val cityId = if (cursor.isNull(cursor.getColumnIndex(LOCATION_KEY))
                ) ""//如果空值，则默认为空字符串
                else {
                    // A null location key becomes the empty string, so every city without a key
                    // shares the "" entry and the last such row wins.
                    cursor.getString(cursor.getColumnIndex(LOCATION_KEY))
                        ?: ""
                }
                // Each expiry column read below comes from a left outer join, so a city with no
                // row in that table yields NULL, which is stored as 0; for example, a city with no
                // alert_summary row gets alertExpireTime 0. lastCityUpdateTime is not part of the
                // query and keeps its default 0.
                val expireTime = WeatherExpireTime()
                //空气质量有效期
                expireTime.aqExpireTime =
                    if (cursor.isNull(cursor.getColumnIndex(AIR_EXPIRE_TIME))) 0 else {
                        // Values are stored exactly as read from the column, with no unit
                        // conversion or offset applied in this method.
                        cursor.getLong(
                            cursor.getColumnIndex(
                                AIR_EXPIRE_TIME
                            )
                        )
                    }
                //预警有效期
                expireTime.alertExpireTime =
                    if (cursor.isNull(
                            cursor.getColumnIndex(
                                ALERT_EXPIRE_TIME
                            )
                        )
                    ) 0 else cursor.getLong(
                        cursor.getColumnIndex(
                            ALERT_EXPIRE_TIME
                        )
                    )
                //日预报有效期
                expireTime.dfwExpireTime =
                    if (cursor.isNull(
                            cursor.getColumnIndex(
                                DAILY_EXPIRE_TIME
                            )
                        )
                    ) 0 else cursor.getLong(
                        cursor.getColumnIndex(
                            DAILY_EXPIRE_TIME
                        )
                    )
                //小时预报有效期
                expireTime.hfwExpireTime =
                    if (cursor.isNull(
                            cursor.getColumnIndex(
                                HOURLY_EXPIRE_TIME
                            )
                        )
                    ) 0 else cursor.getLong(
                        cursor.getColumnIndex(
                            HOURLY_EXPIRE_TIME
                        )
                    )
                //指数有效期
                expireTime.lifeIndexExpireTime =
                    if (cursor.isNull(cursor.getColumnIndex(LIFE_EXPIRE_TIME))
                    ) 0 else cursor.getLong(
                        cursor.getColumnIndex(
                            LIFE_EXPIRE_TIME
                        )
                    )
                //日出日落有效期
                expireTime.lightInfoExpireTime =
                    if (cursor.isNull(cursor.getColumnIndex(LIGHT_EXPIRE_TIME))
                    ) 0 else cursor.getLong(
                        cursor.getColumnIndex(
                            LIGHT_EXPIRE_TIME
                        )
                    )
                //实况有效期
                expireTime.obwExpireTime =
                    if (cursor.isNull(
                            cursor.getColumnIndex(
                                OB_EXPIRE_TIME
                            )
                        )
                    ) 0 else cursor.getLong(
                        cursor.getColumnIndex(
                            OB_EXPIRE_TIME
                        )
                    )
                //短时降雨有效期
                expireTime.rainFallExpireTime =
                    if (cursor.isNull(
                            cursor.getColumnIndex(
                                SHORT_EXPIRE_TIME
                            )
                        )
                    ) 0 else cursor.getLong(
                        cursor.getColumnIndex(
                            SHORT_EXPIRE_TIME
                        )
                    )

                //热点信息有效期
                expireTime.hotpotExpireTime =
                    if (cursor.isNull(
                            cursor.getColumnIndex(
                                HOTSPOT_EXPIRE_TIME
                            )
                        )
                    ) 0 else cursor.getLong(
                        cursor.getColumnIndex(
                            HOTSPOT_EXPIRE_TIME
                        )
                    )

                //分钟雨有效期
                expireTime.minutelyExpireTime =
                    if (cursor.isNull(
                            cursor.getColumnIndex(
                                MINUTELY_EXPIRE_TIME
                            )
                        )
                    ) 0 else cursor.getLong(
                        cursor.getColumnIndex(
                            MINUTELY_EXPIRE_TIME
                        )
                    )
                // A later put replaces an earlier entry, so if two rows map to the same key, the
                // row read last decides the cached value.
                expireTimeMap[cityId] = expireTime
                DebugLog.ds(TAG, "locationKey:$cityId expire-time:$expireTime")
            }
            }
        } catch (e: InterruptedException) {
            // An interrupt while waiting for the lock is logged and the load is skipped, leaving
            // the map as it was.
            DebugLog.e(TAG, "checkExistExpireTime get lock error,", e)
        } finally {
            // The unlock runs on every exit path, including the early returns above; runCatching
            // keeps any exception thrown by unlock from leaving the method and logs it instead.
            runCatching {
                //释放锁
                checkLock.unlock()
            }.exceptionOrNull()?.let {
                DebugLog.e(TAG, "checkExistExpireTime release lock error", it)
            }
        }
    }

    /** 天气更新数据 */
    @JvmStatic
    fun updateWeatherUpdateInfo(locationKey: String, expireTime: WeatherExpireTime) {
        // Replaces the whole entry for the key; the previous object is dropped rather than merged
        // field by field.
        expireTimeMap[locationKey] = expireTime
    }

    /** 获取天气更新数据 */
    @JvmStatic
    fun getWeatherUpdateInfo(locationKey: String): WeatherExpireTime? {
        // Returns null when the key has no entry; the returned object is the one held in the map,
        // so changing its var fields changes the cached values too.
        return expireTimeMap[locationKey]
    }

    /** 删除所有数据 */
    @JvmStatic
    fun removeAll() {
        // Empties the cache; because checkExistExpireTime loads only when the map is empty, the
        // next call to it reads every city back from the database.
        expireTimeMap.clear()
    }

    /**
     * 删除城市更新数据
     * @param locationKeys 要删除的城市列表
     */
    @JvmStatic
    fun removeWeatherUpdateInfo(vararg locationKeys: String) {
        // Keys with no entry are ignored; each remove is synchronized on its own, so another
        // thread can observe the map between two removals.
        locationKeys.forEach {
            expireTimeMap.remove(it)
        }
    }

    /**
     * 删除城市更新数据
     * @param locationKeys 要删除的城市列表
     */
    @JvmStatic
    fun removeWeatherUpdateInfo(locationKeys: List<String>) {
        locationKeys.forEach {
            expireTimeMap.remove(it)
        }
    }

    /**
     * 所有过期时间
     */
    data class WeatherExpireTime(
        /**实况有效期 */
        @SerializedName("obw")
        var obwExpireTime: Long = 0,
        /**日预报有效期 */
        @SerializedName("dfw")
        var dfwExpireTime: Long = 0,
        /**小时预报有效期 */
        @SerializedName("hfw")
        var hfwExpireTime: Long = 0,
        /**空气质量有效期*/
        @SerializedName("aq")
        var aqExpireTime: Long = 0,
        /**预警有效期 */
        @SerializedName("alert")
        var alertExpireTime: Long = 0,
        /**指数有效期 */
        @SerializedName("life_index")
        var lifeIndexExpireTime: Long = 0,
        /**短时降雨有效期*/
        @SerializedName("rain_fall")
        var rainFallExpireTime: Long = 0,

        /**日出日落有效期 */
        @SerializedName("light_info")
        var lightInfoExpireTime: Long = 0,

        /**最近更新的时间 */
        @SerializedName("last_city_update_time")
        var lastCityUpdateTime: Long = 0,

        /**热点信息有效期 */
        @SerializedName("hotpot")
        var hotpotExpireTime: Long = 0,

        /**分钟雨有效期 */
        @SerializedName("minutely")
        var minutelyExpireTime: Long = 0,
    )

    /**
     * Supplies the fixed read query for RoomDbHelper: the SQL contains no placeholders, so
     * getArgCount returns 0 and bindTo binds nothing.
     */
    class ExpireTimeSupportSQLiteQuery : SupportSQLiteQuery {
        /**
         * The SQL string is rebuilt and logged on every call rather than kept once built.
         */
        override fun getSql(): String {
            return getCustomSql()
        }

        override fun bindTo(statement: SupportSQLiteProgram) {
            //无需绑定
            DebugLog.d(TAG, "bindTo empty")
        }

        override fun getArgCount(): Int = 0

        companion object {
            @JvmStatic
            private fun getCustomSql(): String = StringBuilder().apply {
                // Selects one row per attended city, each alias matching a constant that
                // checkExistExpireTime looks up by column name, so renaming an alias here needs
                // the same change in the reading code. The left outer joins keep cities that have
                // no row in a data table, and group by city._id collapses the joined rows to a
                // single row per city id.
                append("SELECT")
                //唯一标识
                append(" city._id as ").append(CITY_ID).append(", ")
                //locationKey
                .append(" city.location_key as ").append(LOCATION_KEY).append(", ")
                //日出日落
                .append(" city.light_info_expire_time as ").append(LIGHT_EXPIRE_TIME).append(", ")
                //空气质量
                .append(" air.expire_time as ").append(AIR_EXPIRE_TIME).append(", ")
                //预警
                .append(" alert.expire_time as ").append(ALERT_EXPIRE_TIME).append(", ")
                //日预报
                .append(" daily.expire_time as ").append(DAILY_EXPIRE_TIME).append(", ")
                //小时预报
                .append(" hourly.expire_time as ").append(HOURLY_EXPIRE_TIME).append(", ")
                //生活指数
                .append(" life.expire_time as ").append(LIFE_EXPIRE_TIME).append(", ")
                //实况
                .append(" ob.expire_time as ").append(OB_EXPIRE_TIME).append(", ")
                //短时降雨
                .append(" short.expire_time as ").append(SHORT_EXPIRE_TIME).append(", ")
                //热点
                .append(" hotspot.expire_time as ").append(HOTSPOT_EXPIRE_TIME).append(", ")
                //分钟雨
                .append(" minutely.expire_time as ").append(MINUTELY_EXPIRE_TIME).append(" ")
                .append(" from attend_city as city ")
                .append(" left outer join ").append(" air_quality as air ")
                .append(" on city._id = air.city_id ")
                .append(" left outer join ").append(" alert_summary as alert ")
                .append(" on city._id = alert.city_id ")
                .append(" left outer join ").append(" daily_forecast_weather as daily ")
                .append(" on city._id = daily.city_id ")
                .append(" left outer join ").append(" hourly_forecast_weather as hourly ")
                .append(" on city._id = hourly.city_id ")
                .append(" left outer join ").append(" life_index as life ")
                .append(" on city._id = life.city_id ")
                .append(" left outer join ").append(" observe_weather as ob ")
                .append(" on city._id = ob.city_id ")
                .append(" left outer join ").append(" short_rain as short ")
                .append(" on city._id = short.city_id ")
                .append(" left outer join ").append(" hotspot_carousel as hotspot ")
                .append(" on city._id = hotspot.city_id ")
                .append(" left outer join ").append(" minutely_rain as minutely ")
                .append(" on city._id = minutely.city_id ")
                .append(" group by city._id ")
            }.toString().also {
                DebugLog.d(TAG, "select expire time sql:$it")
            }
        }
    }

    private const val TAG = "WeatherExpireTimeUtils"

    /**
     * Column aliases shared by the SQL builder and the cursor reads; CITY_ID is selected in the
     * query but not read by the loading loop.
     */
    private const val CITY_ID = "city_id" //唯一标识
    private const val LOCATION_KEY = "locationKey" //locationKey
    private const val AIR_EXPIRE_TIME = "airExpireTime" //空气质量有效期
    private const val ALERT_EXPIRE_TIME = "alertExpireTime" //预警有效期
    private const val DAILY_EXPIRE_TIME = "dailyExpireTime" //日预报有效期
    private const val HOURLY_EXPIRE_TIME = "hourlyExpireTime" //小时预报有效期
    private const val LIFE_EXPIRE_TIME = "lifeExpireTime" //指数有效期
    private const val OB_EXPIRE_TIME = "obExpireTime" //实况有效期
    private const val SHORT_EXPIRE_TIME = "shortExpireTime" //短时降雨有效期
    private const val LIGHT_EXPIRE_TIME = "lightExpireTime"//日出日落有效期
    private const val HOTSPOT_EXPIRE_TIME = "hotspotExpireTime"//热点信息有效期
    private const val MINUTELY_EXPIRE_TIME = "minutelyExpireTime"//分钟雨有效期
}

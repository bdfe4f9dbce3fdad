/*
 * Pushes one city's weather, held as an AttendFullWeather, into the separate weather service app
 * through that app's content provider, reached via a package context. saveWeatherInfoToService is
 * the public entry point. It looks up the service's row id for the city code, then picks a write
 * path from two checks: the service's manifest meta-data flag, read by
 * querySupportAttendCityWeatherSync, and the service's version code. Each path queries a table,
 * then inserts or updates a chosen URI with values built by one of three transform methods: flat
 * legacy columns, JSON arrays for daily, hourly, tips, alerts and life indexes, or minute rain
 * data. Apart from the public SERVICE_LONGITUDE_LATITUDE_SCALE, which is set at initialization,
 * the object holds only constants.
 */
package com.oplus.weather.service.sync

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.text.format.DateUtils
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.oplus.weather.WeatherApplication
import com.oplus.weather.location.utils.LocationSdkUtils
import com.oplus.weather.service.provider.UnstableContentResolverHelper
import com.oplus.weather.service.room.entities.ObserveWeather
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.utils.AccuDateUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalDateUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.VersionCompatibleUtils
import kotlin.jvm.JvmStatic

object CommonSyncWeatherService {
    /**
     * Filled from LocationSdkUtils in the init block, so it is ready the first time the object is
     * touched. It is a public var, so other code may replace it.
     */
    var SERVICE_LONGITUDE_LATITUDE_SCALE: Float
    private const val TAG = "CommonSyncWeatherService"
    /**
     * Package whose manifest meta-data querySupportAttendCityWeatherSync reads. The provider
     * itself is reached through LocalUtils.getServicePackageName().
     */
    private const val WEATHER_SERVICE_PACKAGE_NAME = "com.coloros.weather.service"

    // 从此版本起服务支持雨量数据表
    private const val WEATHER_SERVICE_VERSION_CODE_RAIN_DATA = 16000004
    const val KEY_FROM_SERVICE_BUNDLE_EXTRAS = "sync_from_service_bundle_extras"
    /**
     * Operation codes for longitudeLatitudeScale: 1 multiplies by the scale and 2 divides by it.
     * Any other value also multiplies.
     */
    const val OP_SCALE_TIMES = 1
    const val OP_SCALE_DIV = 2
    private const val DEFAULT_TIME_ZONE = 8f

    const val UPDATE_WEATHER_SERVICE_LOCATION_CONDITION = "locate"
    const val UPDATE_WEATHER_SERVICE_ATTEND_CONDITION = "attend"

    /** 非定位城市同步到服务时使用的城市id */
    const val SERVICE_RESIDENT_WEATHER_ID = -10000
    /**
     * Boolean meta-data key in the service's manifest. When it reads true,
     * saveWeatherInfoToService, the lookup URI choice and both write-URI choices all take their
     * attend-sync branch.
     */
    private const val SUPPORT_ATTEND_CITY_WEATHER_SYNC = "supportAttendCityWeatherSync"


    /**
     * Runs on first access to the object, so WeatherApplication's context must already be
     * available by then. The SDK's accuracy scale is stored as a Float.
     */
    init {
        SERVICE_LONGITUDE_LATITUDE_SCALE = LocationSdkUtils.getAccuracyScale(
            WeatherApplication.getAppContext()
        ).toFloat()
    }

    /**
     * Saves bean for the city whose service row matches cityCode. On older services, locationCity
     * chooses between the location-city table and the resident table. On services with the
     * attend-sync flag, it decides which write URIs are used.
     */
    @JvmStatic
    @SuppressLint("Range")
    fun saveWeatherInfoToService(bean: AttendFullWeather, cityCode: String = "", locationCity: Boolean) {
        try {
            // The provider belongs to another app, so the resolver comes from a package context of
            // the service created with CONTEXT_IGNORE_SECURITY. If the package cannot be found,
            // the call throws and control lands in the outer catch.
            val resolverHelper = UnstableContentResolverHelper(
                WeatherApplication.getAppContext().createPackageContext(
                    LocalUtils.getServicePackageName(),
                    Context.CONTEXT_IGNORE_SECURITY
                ).contentResolver
            )

            // Only the service's _id for this city code is fetched; it becomes the city_id key for
            // every later write.
            val queryCursor = resolverHelper.query(
                getWeatherInfoQuerySnyUri(locationCity),
                arrayOf("_id"),
                " city_code = ? ",
                arrayOf(cityCode), null
            )
            try {
            // With attend sync, the service's own _id is used for every city, location or not, and
            // the version check is skipped. If no row matches, nothing is written and nothing is
            // logged.
            if (querySupportAttendCityWeatherSync()) {
                queryCursor?.apply {
                    if (moveToFirst()) {
                        val serverId = getInt(getColumnIndex("_id"))
                        saveWeatherServiceOfWeatherInfoTableMoreData(resolverHelper, serverId, bean, locationCity)
                        saveWeatherServiceOfRainDataTable(resolverHelper, serverId, bean, locationCity)
                    }
                }
            } else if (queryCursor != null && queryCursor.moveToFirst()) {
                // Resident (non-location) cities are written under the fixed
                // SERVICE_RESIDENT_WEATHER_ID rather than the row's _id. Location cities keep
                // their row id.
                val cityId = if (locationCity) {
                    queryCursor.getInt(queryCursor.getColumnIndex("_id"))
                } else {
                    SERVICE_RESIDENT_WEATHER_ID
                }
                DebugLog.d(TAG, "saveWeatherInfoToService, city_id = $cityId")
                // Services from version 16000004 on get the JSON-format row plus rain data. Older
                // ones get only the flat legacy columns.
                if (LocalUtils.getWeatherServiceVersionCode(WeatherApplication.getAppContext()) >= WEATHER_SERVICE_VERSION_CODE_RAIN_DATA) {
                    saveWeatherServiceOfWeatherInfoTableMoreData(resolverHelper, cityId, bean, locationCity)
                    saveWeatherServiceOfRainDataTable(resolverHelper, cityId, bean, locationCity)
                } else {
                    saveWeatherServiceOfWeatherInfoTable(resolverHelper, cityId, bean, locationCity)
                }
            } else {
                DebugLog.ds(TAG, "queryCursor  is null location = $locationCity")
            }
            } finally {
                queryCursor?.close()
            }
        } catch (throwable: Throwable) {
            DebugLog.e(TAG, "saveWeatherInfoToService", throwable)
        }
    }

    /**
     * Table used for the city_code lookup. With attend sync, every city is looked up in the
     * attend-city table. Otherwise location cities use that table and resident cities use the
     * resident table.
     */
    @JvmStatic
    private fun getWeatherInfoQuerySnyUri(isLocationCity: Boolean): Uri {
        return if (querySupportAttendCityWeatherSync()) {
            ISyncWeatherServiceData.ATTEND_CITY_URI
        } else {
            if (isLocationCity) ISyncWeatherServiceData.ATTEND_CITY_URI else ISyncWeatherServiceData.ATTEND_RESIDENT_URI
        }
    }

    /**
     * Legacy write. It inserts one flat row when the service has none for cityId; otherwise it
     * refreshes only the row whose weather_index is 0. WEATHER_INFO_URI and WEATHER_OLD_INFO_URI
     * always receive the same values, so both tables stay in step.
     */
    @JvmStatic
    @SuppressLint("Range")
    private fun saveWeatherServiceOfWeatherInfoTable(
        resolverHelper: UnstableContentResolverHelper,
        cityId: Int, fullWeather: AttendFullWeather?, isLocationCity: Boolean
    ) {
        // 先根据cityId查询，如果有数据就执行更新。   不为空 update，如果为空 insert
        val weatherCursor = resolverHelper.query(
            ISyncWeatherServiceData.WEATHER_INFO_URI, null,
            " city_id = ? ", arrayOf("$cityId"),
            "date ASC"
        )
        try {

        // A null cursor skips both the insert here and the update loop below, so nothing is
        // written.
        weatherCursor?.let {
            if (weatherCursor.count == 0) {
                // A fresh row is created as index 0 with night code 1. transformToServiceWeather
                // writes the night code from today's daily entry instead whenever one exists.
                val fullWeatherInfo = transformToServiceWeather(fullWeather, cityId, 0, 1)
                resolverHelper.insert(ISyncWeatherServiceData.WEATHER_INFO_URI, fullWeatherInfo)
                resolverHelper.insert(ISyncWeatherServiceData.WEATHER_OLD_INFO_URI, fullWeatherInfo)
                DebugLog.d(
                    TAG,
                    "saveWeatherServiceOfWeatherInfoTable, " +
                            "cursor is count  0, insert WeatherInfoTable data"
                )
                return
            }
        }
        DebugLog.d(
            TAG, "saveWeatherServiceOfWeatherInfoTable, " +
                    "cursor  is null = ${weatherCursor == null}" +
                    "  ${weatherCursor?.isLast}  count =${weatherCursor?.count}" +
                    "  $isLocationCity"
        )
        // 不为空
        if (weatherCursor != null) {
            // Rows arrive in ascending date order. The loop stops at the first row with index 0,
            // so at most one update per table happens; if no row has index 0, nothing is written.
            while (weatherCursor.moveToNext()) {
                val weatherIndex =
                    weatherCursor.getInt(weatherCursor.getColumnIndex("weather_index"))
                val nightCode =
                    weatherCursor.getInt(weatherCursor.getColumnIndex("night_weather_id"))
                DebugLog.d(TAG, "weather_index = $weatherIndex")
                // 只更新当天（weather_index 为 0）的记录
                if (weatherIndex == 0) {
                    val fullWeatherInfo = transformToServiceWeather(fullWeather, cityId, weatherIndex, nightCode)
                    // Both tables are updated by city id and index 0 only, so any other days
                    // already stored stay as they were.
                    val update = resolverHelper.update(
                        ISyncWeatherServiceData.WEATHER_INFO_URI, fullWeatherInfo,
                        "city_id = ? and weather_index = ?",
                        arrayOf("$cityId", "$weatherIndex")
                    )
                    val updateOld = resolverHelper.update(
                        ISyncWeatherServiceData.WEATHER_OLD_INFO_URI, fullWeatherInfo,
                        "city_id = ? and weather_index = ?",
                        arrayOf("$cityId", "$weatherIndex")
                    )
                    DebugLog.d(
                        TAG, "saveWeatherServiceOfWeatherInfoTable, " +
                                "update = $update" + "  updateOld = $updateOld"
                    )
                    return
                }
            }
        }
        } finally {
            weatherCursor?.close()
        }
    }

    /**
     * JSON-format write. The presence check reads WEATHER_INFO_URI, but the insert or update goes
     * to the URI from getSnyInsertAndUpdateUri, which may be a different table. The update is
     * keyed by city_id alone, so it rewrites every column supplied in the values for that city.
     */
    @JvmStatic
    @SuppressLint("Range")
    private fun saveWeatherServiceOfWeatherInfoTableMoreData(
        resolverHelper: UnstableContentResolverHelper,
        cityId: Int,
        fullWeather: AttendFullWeather?,
        isLocationCity: Boolean
    ) {
        // 先根据cityId查询，如果有数据就执行更新。   不为空 update，如果为空 insert
        val weatherCursor = resolverHelper.query(
            ISyncWeatherServiceData.WEATHER_INFO_URI, null, " city_id = ? ",
            arrayOf("$cityId"), "date ASC"
        )
        try {
        // The URI is chosen before the presence check, so the insert and the update target the
        // same table.
        val insertAndUpdateUri = getSnyInsertAndUpdateUri(cityId, isLocationCity)
        // A null cursor means neither an insert nor an update happens.
        weatherCursor?.let {
            if (weatherCursor.count == 0) {
                val fullWeatherInfo = transformToServiceWeatherMoreData(fullWeather, cityId)
                resolverHelper.insert(insertAndUpdateUri, fullWeatherInfo)
                DebugLog.d(
                    TAG,
                    "saveWeatherServiceOfWeatherInfoTableMoreData, " +
                            "cursor is count  0, insert WeatherInfoTable data"
                )
                return
            }
        }
        DebugLog.d(
            TAG, "saveWeatherServiceOfWeatherInfoTableMoreData, " +
                    "cursor  is null = ${weatherCursor == null}" +
                    "  ${weatherCursor?.isLast}" +
                    "  count =${weatherCursor?.count}" +
                    "  $isLocationCity"
        )
        if (weatherCursor != null) {
            // The loop body returns on the first row. However many rows exist, exactly one update
            // by city_id is issued.
            while (weatherCursor.moveToNext()) {
                val fullWeatherInfo = transformToServiceWeatherMoreData(fullWeather, cityId)
                val update = resolverHelper.update(
                    insertAndUpdateUri, fullWeatherInfo,
                    "city_id = ?",
                    arrayOf("$cityId")
                )
                DebugLog.d(
                    TAG, "saveWeatherServiceOfWeatherInfoTableMoreData, " +
                            "update = $update"
                )
                return
            }
        }
        } finally {
            weatherCursor?.close()
        }
    }

    /**
     * Non-location cities with a non-negative id get the attend table when the service has the
     * attend-sync flag. Location cities, negative ids such as SERVICE_RESIDENT_WEATHER_ID, and
     * services without the flag all use the old info table. Example: flag on, cityId 5, not a
     * location city, gives WEATHER_ATTEND_INFO_URI; cityId -10000 gives WEATHER_OLD_INFO_URI.
     */
    @JvmStatic
    private fun getSnyInsertAndUpdateUri(cityId: Int, isLocationCity: Boolean): Uri {
        val result = if (querySupportAttendCityWeatherSync()) {
            if (isLocationCity || cityId < 0) {
                ISyncWeatherServiceData.WEATHER_OLD_INFO_URI
            } else {
                ISyncWeatherServiceData.WEATHER_ATTEND_INFO_URI
            }
        } else {
            ISyncWeatherServiceData.WEATHER_OLD_INFO_URI
        }
        DebugLog.d(TAG, "getSnyInsertAndUpdateUri $result")
        return result
    }

    /**
     * Minute rain write. An existing row for the city is updated by its _id; otherwise a new row
     * is inserted. The presence check always reads WEATHER_INFO_RAIN_DATA_URI, while writes go to
     * the URI chosen by getSnyRainDataInfoUri.
     */
    @JvmStatic
    @SuppressLint("Range")
    private fun saveWeatherServiceOfRainDataTable(
        resolverHelper: UnstableContentResolverHelper,
        cityId: Int, fullWeather: AttendFullWeather?, isLocationCity: Boolean
    ) {
        val insertAndUpdateUri = getSnyRainDataInfoUri(cityId, isLocationCity)
        // 先根据cityId查询，如果有数据就执行更新。   不为空 update，如果为空 insert
        val rainCursor = resolverHelper.query(
            ISyncWeatherServiceData.WEATHER_INFO_RAIN_DATA_URI, null,
            " city_id = ? ",
            arrayOf("$cityId"), "_id ASC"
        )
        try {

        // A null cursor skips both the insert and the update, leaving the rain table untouched.
        rainCursor?.let {
            if (rainCursor.count == 0) {
                val insert = resolverHelper.insert(insertAndUpdateUri, transformToServiceWeatherRainData(fullWeather, cityId))
                DebugLog.d(
                    TAG,
                    "saveWeatherServiceOfRainDataTable, " +
                            "cursor is count  0, insert RainDataTable data:$insert"
                )
                return
            }
        }
        DebugLog.d(
            TAG, "saveWeatherServiceOfRainDataTable, " +
                    "cursor is null = ${rainCursor == null}" +
                    "  ${rainCursor?.isLast}" +
                    "  count =${rainCursor?.count}" +
                    "  $isLocationCity"
        )
        // 不为空
        if (rainCursor != null) {
            // Rows come in ascending _id order. The first row with a positive _id is updated and
            // the method returns, so later rows for the same city are left alone. If no _id is
            // positive, nothing is written.
            while (rainCursor.moveToNext()) {
                val id = rainCursor.getInt(rainCursor.getColumnIndex("_id"))
                DebugLog.d(
                    TAG,
                    "saveWeatherServiceOfRainDataTable, " +
                            "id = $id"
                )
                if (id > 0) {
                    val update =
                        resolverHelper.update(
                            insertAndUpdateUri,
                            transformToServiceWeatherRainData(fullWeather, cityId),
                            "_id = ? and city_id = ?",
                            arrayOf("$id", "$cityId")
                        )
                    DebugLog.d(TAG, "saveWeatherServiceOfRainDataTable, update = $update")
                    // 执行更新就退出
                    return
                }
            }
        }
        } finally {
            rainCursor?.close()
        }
    }

    /**
     * Same rule as getSnyInsertAndUpdateUri, applied to the rain tables. The attend rain table is
     * used only for non-location cities with a non-negative id when the attend-sync flag is set.
     */
    @JvmStatic
    private fun getSnyRainDataInfoUri(cityId: Int, isLocationCity: Boolean): Uri {
        val result = if (querySupportAttendCityWeatherSync()) {
            if (isLocationCity || cityId < 0) {
                ISyncWeatherServiceData.WEATHER_INFO_RAIN_DATA_URI
            } else {
                ISyncWeatherServiceData.WEATHER_INFO_ATTEND_RAIN_DATA_URI
            }
        } else {
            ISyncWeatherServiceData.WEATHER_INFO_RAIN_DATA_URI
        }
        DebugLog.d(TAG, "getSnyInsertAndUpdateUri $result")
        return result
    }

    /**
     * A missing shortRain still yields a full row: an empty notice, and zero for both times and
     * for desc_id. The city therefore always gets a rain row written rather than skipped.
     */
    private fun transformToServiceWeatherRainData(fullWeather: AttendFullWeather?, cityId: Int): ContentValues {
        val cv = ContentValues()
        //////////////////// 分钟降水量 ////////////////////
        cv.put("city_id", cityId)
        cv.put("notice", (fullWeather?.shortRain?.notice ?: ""))
        cv.put("expire_time", fullWeather?.shortRain?.expireTime ?: 0L)
        cv.put("timestamp", fullWeather?.shortRain?.timestamp ?: 0L)
        cv.put("desc_id", fullWeather?.shortRain?.descId ?: 0)
        return cv
    }

    /**
     * 转成老数据格式
     */
    private fun transformToServiceWeather(
        fullWeather: AttendFullWeather?,
        cityId: Int,
        weatherIndex: Int,
        nightCode: Int
    ): ContentValues {
        // Builds one legacy row. Every section is null-guarded, so a null fullWeather still yields
        // city_id, weather_index, the blank alert and life-index columns, and the air-quality
        // columns.
        val cv = ContentValues()
        cv.put("city_id", cityId)
        cv.put("weather_index", weatherIndex)

        ///////////////////  Observe  实况天气
        fullWeather?.observeWeather?.let {
            // weather_id and day_weather_id both take the current observed code. The night code
            // comes from today's daily entry below.
            cv.put("weather_id", it.weatherCode)
            cv.put("day_weather_id", it.weatherCode)
            // 时间
            cv.put("date", it.todayDate)
            cv.put("real_feel_temp", "${ObserveWeather.getTemp(it.temp)}")
            // 湿度
            cv.put("current_humidity", "${it.humidity}")
            // A missing pressure or visibility is written as the text "0" rather than left out.
            cv.put("pressure", "${it.pressure ?: 0}")
            cv.put("current_uv_index", it.uvIndex)
            cv.put("current_temp", "${ObserveWeather.getTemp(it.temp)}")
            cv.put("visibility", "${it.visibility ?: 0}")
            cv.put(
                "current_wind_direct",
                it.getWindDirectionInfo(it.windDegree)
            )
            cv.put("current_weather", it.weatherDesc)
            // 风力
            cv.put("current_wind_power", "${it.windPower}")
            cv.put("current_wind_degrees", it.windDegree)
            cv.put("current_uv_desc", it.getUvShortInfo(it.uvIndex).toString())
        }

        /////////////////// Daily   今天的天气信息
        fullWeather?.dailyForecastWeathers?.let { daylist ->
            for (weather in daylist) {
                // 筛选出今日的 Daily。
                if (DateUtils.isToday(weather.time ?: 0L)) {
                    // Today is judged by DateUtils.isToday in the device's time zone, not the
                    // city's. Only the first matching entry is used. If none matches, the day and
                    // night temperature, weather, night code and sun time columns are absent from
                    // the values, so an update keeps the stored ones.
                    DebugLog.d(TAG, "transformToServiceWeather isToday")
                    cv.put("day_temp", ObserveWeather.getTemp(weather.tempMax))
                    cv.put("night_temp", ObserveWeather.getTemp(weather.tempMin))
                    cv.put(
                        "night_weather_id",
                        if (daylist.isNotEmpty()) weather.nightCode else nightCode
                    )
                    cv.put(
                        "day_weather",
                        if (daylist.isNotEmpty()) weather.dayWeatherDesc else ""
                    )
                    cv.put(
                        "night_weather",
                        if (daylist.isNotEmpty()) weather.nightWeatherDesc else ""
                    )
                    // 注意，存的是String，但是传进去是Long类型。
                    cv.put(
                        "sunrise_time",
                        "${if (daylist.isNotEmpty()) weather.sunriseTime else 0}"
                    )
                    cv.put(
                        "sunset_time",
                        "${if (daylist.isNotEmpty()) weather.sunSetTime else 0}"
                    )
                    break
                }
            }
        }

        /////////////////// Alerts   预警
        val alertSummaries = fullWeather?.alertSummaries
        // When alerts exist, warn_weather takes the first alert's description. detail_warn_weather
        // holds either a JSON array of all alerts or just the first alert's text, depending on
        // whether the service supports shared warn links.
        if (!alertSummaries.isNullOrEmpty()) {
            // Example: three alerts on a service with shared-link support give warn_weather from
            // alert 0 and a three-element JSON array. Each element carries title, content, source,
            // level, defense guide and ad link.
            if (VersionCompatibleUtils.isWeatherServiceSharedWarnLink(WeatherApplication.getAppContext())) {
                cv.put("warn_weather", alertSummaries[0].description)
                val alertsArray = JsonArray()
                for (alerts in alertSummaries) {
                    val alertObj = JsonObject()
                    alertObj.addProperty("warn_title", alerts.description)
                    alertObj.addProperty("warn_content", alerts.text)
                    alertObj.addProperty("warn_source", alerts.source)
                    alertObj.addProperty("level", alerts.levelValue)
                    alertObj.addProperty(
                        "defense_guide",
                        alerts.defenseGuideInformation
                    )
                    alertObj.addProperty("ad_link", alerts.adLink)
                    alertsArray.add(alertObj)
                }
                cv.put("detail_warn_weather", alertsArray.toString())
            } else {
                cv.put("warn_weather", alertSummaries[0].description)
                cv.put("detail_warn_weather", alertSummaries[0].text)
            }
        } else {
            cv.put("warn_weather", "")
            cv.put("detail_warn_weather", "")
        }

        ///////////////////  AirQuality
        val airQuality = fullWeather?.airQuality
        // String templates turn a missing value into the text "null", unlike the elvis-guarded
        // columns. With no airQuality, avg_pm25 is stored as "null" while aqi_level is stored as
        // an empty string.
        cv.put("avg_pm25", "${airQuality?.pm25}")
        cv.put("avg_aqi", "${airQuality?.index}")
        cv.put("aqi_level", airQuality?.indexLevel ?: "")
        cv.put("aqi_co", "${airQuality?.co}")
        cv.put("aqi_no", "${airQuality?.no}")
        cv.put("aqi_no2", "${airQuality?.no2}")
        cv.put("aqi_o3", "${airQuality?.o3}")
        cv.put("aqi_so", "${airQuality?.so}")
        cv.put("pm10", "${airQuality?.pm10}")
        // All five expiry columns take the air-quality expiry, falling back to 0 when it is
        // absent.
        cv.put("current_expired", airQuality?.expireTime ?: 0L)
        cv.put("days_expired", airQuality?.expireTime ?: 0L)
        cv.put("aqi_expired", airQuality?.expireTime ?: 0L)
        cv.put("warn_expired", airQuality?.expireTime ?: 0L)
        cv.put("life_index_expired", airQuality?.expireTime ?: 0L)

        // Ad and logo links come from the attended city record, each defaulting to an empty
        // string.
        val attendCity = fullWeather?.attendCity
        cv.put("ad_link", attendCity?.hourlyAdLink ?: "")
        cv.put("daily_ad_link", attendCity?.dailyAdLink ?: "")
        cv.put("source_ad_link", attendCity?.dailyDetailAdLink ?: "")
        cv.put("logo_url", attendCity?.bottomUrl ?: "")

        ////////////////////// 生活指数相关置为空 /////////////////////////////
        cv.put("rain_probability", "")
        cv.put("life_index_1", "")
        cv.put("life_index_1_level", "")
        cv.put("life_index_1_icon", "")
        cv.put("life_index_2", "")
        cv.put("life_index_2_level", "")
        cv.put("life_index_2_icon", "")
        cv.put("life_index_3", "")
        cv.put("life_index_3_level", "")
        cv.put("life_index_3_icon", "")
        cv.put("life_index_4", "")
        cv.put("life_index_4_level", "")
        cv.put("life_index_4_icon", "")
        cv.put("life_index_5", "")
        cv.put("life_index_5_level", "")
        cv.put("life_index_5_icon", "")
        cv.put("life_index_6", "")
        cv.put("life_index_6_level", "")
        cv.put("life_index_6_icon", "")
        cv.put("life_index_7", "")
        cv.put("life_index_7_level", "")
        cv.put("life_index_7_icon", "")
        cv.put("life_index_8", "")
        cv.put("life_index_8_level", "")
        cv.put("life_index_8_icon", "")
        cv.put("life_index_9", "")
        cv.put("life_index_9_level", "")
        cv.put("life_index_9_icon", "")

        cv.put("life_index_ad_link_1", "")
        cv.put("life_index_ad_link_2", "")
        cv.put("life_index_ad_link_3", "")
        cv.put("life_index_ad_link_4", "")
        cv.put("life_index_ad_link_5", "")
        cv.put("life_index_ad_link_6", "")
        cv.put("life_index_ad_link_7", "")
        cv.put("life_index_ad_link_8", "")
        cv.put("life_index_ad_link_9", "")
        cv.put("aqi_ad_name", "")
        cv.put("aqi_ad_link", "")
        return cv
    }

    /**
     * 转成新数据格式，天气信息，daily，预警，生活指数 都通过json传输
     */
    private fun transformToServiceWeatherMoreData(fullWeather: AttendFullWeather?, serverId: Int): ContentValues {
        // Builds the single JSON-format row. Daily, hourly, tips and life indexes become JSON
        // array strings, alerts go into detail_warn_weather, and minute rain is added only on
        // grid-point capable services. Gson's addProperty stores a JSON null for a null value, so
        // missing fields show up as null inside the arrays.
        val cv = ContentValues()

        cv.put("city_id", serverId)

        /////////////////////  daily
        val dailyArray = JsonArray()
        val dailyForecastWeather = fullWeather?.dailyForecastWeathers
        val firstForecastDate = fullWeather?.dailyForecastWeathers?.firstOrNull()?.time
        val timeZone = fullWeather?.attendCity?.timeZone
        // 取第一天的日期，若为昨天则索引从 -1 开始，否则从 0 开始
        var weatherIndex = getFirstWeatherIndex(firstForecastDate, timeZone?.toFloatOrNull())
        DebugLog.d(TAG, "getFirstWeatherIndex:$weatherIndex")
        // getFirstWeatherIndex returns -2 when the first date or the time zone is missing. In that
        // case no daily entries are built and daily_forecast_json is "[]". Example: a list
        // starting yesterday gets indices -1, 0, 1, and so on; a list starting today gets 0, 1, 2,
        // and so on.
        if (weatherIndex >= -1) {
            dailyForecastWeather?.forEach { daily ->
                // 先判断是白天还是晚上，时区默认为 8
                val isDayTime = LocalDateUtils.isTimeMillisDayTime(
                    LocalDateUtils.getTimeMillonWithTimeZone(
                        fullWeather?.attendCity?.timeZone?.toFloatOrNull() ?: 8.0f
                    )
                )
                // isDayTime depends only on the current time in the city's zone, defaulting to
                // zone 8. Every entry in the list therefore gets the same day-or-night choice for
                // weather_id and current_weather.
                val dailyObj = JsonObject()
                dailyObj.addProperty("city_id", serverId)
                dailyObj.addProperty("weather_id", if (isDayTime) daily.dayCode else daily.nightCode)
                dailyObj.addProperty("day_weather_id", daily.dayCode)
                dailyObj.addProperty("night_weather_id", daily.nightCode)
                // The index rises by one per entry from its start value of -1 or 0. It matches
                // days relative to today only when the list holds consecutive days.
                dailyObj.addProperty("weather_index", weatherIndex)
                // 时间
                dailyObj.addProperty("date", daily.time)
                dailyObj.addProperty("current_weather", if (isDayTime) daily.dayWeatherDesc else daily.nightWeatherDesc)
                dailyObj.addProperty("day_weather", daily.dayWeatherDesc)
                dailyObj.addProperty("day_temp", ObserveWeather.getTemp(daily.tempMax))
                dailyObj.addProperty("night_weather", daily.nightWeatherDesc)
                dailyObj.addProperty("night_temp", ObserveWeather.getTemp(daily.tempMin))
                dailyObj.addProperty("rain_probability", daily.precipitationProbability)
                dailyObj.addProperty("sunrise_time", daily.sunriseTime)
                dailyObj.addProperty("sunset_time", daily.sunSetTime)
                // Moon times and phase fields fall back to 0 or an empty string when absent. The
                // other daily fields are copied as they are.
                dailyObj.addProperty("moonrise_time", daily.moonriseTime ?: 0L)
                dailyObj.addProperty("moonset_time", daily.moonsetTime ?: 0L)
                dailyObj.addProperty("moon_phase", daily.moonPhase ?: "")
                dailyObj.addProperty("moon_phase_code", daily.moonPhaseCode ?: "")
                dailyObj.addProperty("daily_ad_link", fullWeather?.attendCity?.dailyAdLink ?: "")
                dailyObj.addProperty("logo_url", fullWeather?.attendCity?.bottomUrl ?: "")
                dailyObj.addProperty(
                    "daily_details_ad_link",
                    fullWeather?.attendCity?.dailyDetailAdLink ?: ""
                )
                // Only the entry at index 0 gets the observation, air quality and expiry fields.
                // Its weather_id and current_weather are replaced by the observed values, because
                // a second addProperty on the same key overwrites the first.
                if (weatherIndex == 0) {
                    val observeWeather = fullWeather?.observeWeather
                    dailyObj.addProperty("weather_id", observeWeather?.weatherCode)
                    dailyObj.addProperty("current_temp", ObserveWeather.getTemp(observeWeather?.temp))
                    dailyObj.addProperty("current_weather", observeWeather?.weatherDesc)
                    dailyObj.addProperty(
                        "warn_weather",
                        fullWeather?.alertSummaries.let { if (!it.isNullOrEmpty()) it[0]?.description else "" }
                    )
                    dailyObj.addProperty("current_wind_direct", observeWeather?.getWindDirectionInfo(observeWeather.windDegree))
                    dailyObj.addProperty("current_wind_power", observeWeather?.windPower)
                    dailyObj.addProperty("current_wind_degrees", observeWeather?.windDegree)
                    dailyObj.addProperty("current_wind_speed", observeWeather?.windSpeed)
                    dailyObj.addProperty("current_humidity", observeWeather?.humidity)
                    dailyObj.addProperty("current_uv_index", observeWeather?.uvIndex)
                    dailyObj.addProperty("current_uv_desc", "${observeWeather?.getUvShortInfo(observeWeather.uvIndex)}")
                    dailyObj.addProperty("night_weather_id", daily.nightCode)
                    dailyObj.addProperty("real_feel_temp", ObserveWeather.getTemp(observeWeather?.bodyTemp))
                    dailyObj.addProperty("visibility", observeWeather?.visibility)
                    dailyObj.addProperty("pressure", observeWeather?.pressure)
                    dailyObj.addProperty("real_feel_temp", ObserveWeather.getTemp(observeWeather?.bodyTemp))
                    dailyObj.addProperty("source_ad_link", fullWeather?.attendCity?.adLink)

                    val airQuality = fullWeather?.airQuality
                    dailyObj.addProperty("avg_pm25", airQuality?.pm25)
                    dailyObj.addProperty("avg_aqi", airQuality?.index)
                    dailyObj.addProperty("aqi_level", airQuality?.indexLevel)
                    dailyObj.addProperty("aqi_co", airQuality?.co)
                    dailyObj.addProperty("aqi_no", airQuality?.no)
                    dailyObj.addProperty("aqi_no2", airQuality?.no2)
                    dailyObj.addProperty("aqi_o3", airQuality?.o3)
                    dailyObj.addProperty("aqi_so", airQuality?.so)
                    dailyObj.addProperty("pm10", airQuality?.pm10)
                    dailyObj.addProperty("current_expired", observeWeather?.expireTime)
                    dailyObj.addProperty("days_expired", daily.expireTime)
                    dailyObj.addProperty("aqi_expired", airQuality?.expireTime)
                    dailyObj.addProperty(
                        "warn_expired",
                        fullWeather?.alertSummaries.let { if (!it.isNullOrEmpty()) it[0]?.expireTime else 0L }
                    )
                    dailyObj.addProperty(
                        "life_index_expired",
                        fullWeather?.lifeIndexes.let { if (!it.isNullOrEmpty()) it[0]?.expireTime else 0L }
                    )
                    dailyObj.addProperty(
                        "aqi_ad_link",
                        airQuality?.airQualityAdLink
                    )
                }
                // Incremented after each entry. With a start of -1, the second entry reaches index
                // 0; with a start of 0, the first does. A one-entry list that starts yesterday
                // gets no observation data.
                weatherIndex++
                dailyArray.add(dailyObj)
            }
        }
        // daily_forecast_json is always written, even when the array is empty.
        cv.put("daily_forecast_json", dailyArray.toString())

        /////////////////////  weather Tip
        val tipsArray = JsonArray()
        // One object per tip, keyed by serverId. An absent tip list leaves weather_tips as "[]".
        fullWeather?.weatherTips?.forEach { tips ->
            val tipsObj = JsonObject()
            tipsObj.addProperty("city_id", serverId)
            tipsObj.addProperty("title", tips.title)
            tipsObj.addProperty("desc", tips.desc)
            tipsObj.addProperty("type", tips.type)
            tipsObj.addProperty("timestamp", tips.timestamp)
            tipsObj.addProperty("detailLink", tips.detailLink)
            tipsObj.addProperty("priority", tips.priority)
            tipsArray.add(tipsObj)
        }
        cv.put("weather_tips", tipsArray.toString())

        /////////////////////  hourly
        val hourlyArray = JsonArray()
        // Hourly entries are copied field by field in list order. Temperatures pass through
        // ObserveWeather.getTemp, the same as the daily ones.
        fullWeather?.hourlyForecastWeathers?.forEach { hourly ->
            val hourlyObj = JsonObject()
            hourlyObj.addProperty("city_id", serverId)
            hourlyObj.addProperty("hourth", hourly.hourth)
            hourlyObj.addProperty("time", hourly.time)
            hourlyObj.addProperty("weather_code", hourly.weatherCode)
            hourlyObj.addProperty("weather_desc", hourly.weatherDesc)
            hourlyObj.addProperty("temp", ObserveWeather.getTemp(hourly.temp))
            hourlyObj.addProperty("wind_degrees", hourly.windDegrees)
            hourlyObj.addProperty("wind_speed", hourly.windSpeed)
            hourlyObj.addProperty("weather_icon", hourly.weatherIcon)
            hourlyObj.addProperty("relative_humidity", hourly.relativeHumidity)
            hourlyObj.addProperty("localWeatherCode", hourly.localWeatherCode)
            hourlyObj.addProperty("expire_time", hourly.expireTime)
            hourlyObj.addProperty("rainProbability", hourly.rainProbability)
            hourlyObj.addProperty("uvIndex", hourly.uvIndex)
            hourlyArray.add(hourlyObj)
        }
        cv.put("hourly_forecast_json", hourlyArray.toString())

        ///////////////////   Alerts
        val alertSummaries = fullWeather?.alertSummaries
        // With alerts present, detail_warn_weather is written only when the service supports
        // shared warn links; otherwise neither warn column is in the values, and an update leaves
        // the stored ones as they were. In this path warn_weather is not set when alerts exist;
        // the summary travels in the index-0 daily entry instead.
        if (!alertSummaries.isNullOrEmpty()) {
            val appContext = WeatherApplication.getAppContext()
            if (VersionCompatibleUtils.isWeatherServiceSharedWarnLink(appContext)) {
                val alertsArray = JsonArray()
                for (alerts in alertSummaries) {
                    val alertObj = JsonObject()
                    alertObj.addProperty("warn_title", alerts.description)
                    alertObj.addProperty("warn_content", alerts.text)
                    alertObj.addProperty("warn_source", alerts.source)
                    alertObj.addProperty("level", alerts.levelValue)
                    alertObj.addProperty(
                        "defense_guide",
                        alerts.defenseGuideInformation
                    )
                    alertObj.addProperty("ad_link", alerts.adLink)
                    alertsArray.add(alertObj)
                    // These three properties are added after the object was placed in the array.
                    // The array holds a reference to the same object, so they still appear in the
                    // serialized string.
                    alertObj.addProperty("pub_time", alerts.pubTime)
                    alertObj.addProperty("alert_key", alerts.alertKey)
                    alertObj.addProperty("event_weather_type", alerts.eventWeatherType)
                }
                cv.put("detail_warn_weather", alertsArray.toString())
            }
        } else {
            cv.put("warn_weather", "")
            cv.put("detail_warn_weather", "")
        }

        ////////////// 生活指数
        val lifeIndexArray = JsonArray()
        val lifeIndexes = fullWeather?.lifeIndexes
        // An empty or absent list gives an empty string rather than "[]", unlike the tips and
        // hourly columns.
        if (!lifeIndexes.isNullOrEmpty()) {
            for (index in lifeIndexes) {
                val lifeObj = JsonObject()
                lifeObj.addProperty("city_id", serverId)
                lifeObj.addProperty("life_id", index.lifeId)
                lifeObj.addProperty("name", index.name)
                lifeObj.addProperty("desc", index.desc)
                lifeObj.addProperty("type", index.type)
                lifeObj.addProperty("level", index.level)
                lifeObj.addProperty("pos", index.pos)
                lifeObj.addProperty("icon", index.icon)
                lifeObj.addProperty("gray_icon", index.grayIcon)
                lifeObj.addProperty("ad_host", index.adHost)
                lifeObj.addProperty("ad_url", index.adUrl)
                lifeObj.addProperty("have_ad_data", index.haveAdData)
                lifeObj.addProperty("ad_data", index.adData)
                lifeObj.addProperty("info", index.info)
                lifeObj.addProperty("link", index.link)
                lifeObj.addProperty("expire_time", index.expireTime)
                lifeObj.addProperty("env", index.env)
                lifeObj.addProperty(
                    "expireSeconds",
                    index.expireSeconds
                )
                lifeIndexArray.add(lifeObj)
            }
            cv.put("life_index_json", lifeIndexArray.toString())
        } else {
            cv.put("life_index_json", "")
        }

        // 判断服务是否升级至格点化天气
        val appContext = WeatherApplication.getAppContext()
        val isWeatherServiceSupportGridPoint = VersionCompatibleUtils.isWeatherServiceSupportGridPoint(appContext)
        DebugLog.d(TAG, "isWeatherServiceSupportGridPoint:$isWeatherServiceSupportGridPoint")
        // On services without grid-point support, minutely_json is left out of the values
        // entirely.
        if (isWeatherServiceSupportGridPoint) {
            // 判断分钟级降水数据不为空则添到同步至服务进程的数据包中，否则过滤
            fullWeather?.minutelyRain?.also {
                // serverId is set on the minute rain object before Gson serializes it, so the JSON
                // carries the service's city id.
                it.cityId = serverId
                val minutelyJson = Gson().toJson(it)
                cv.put("minutely_json", minutelyJson)
            }
        }

        return cv
    }

    /**
     * 第一天为昨天返回 -1，否则返回 0；日期或时区为空时返回 -2
     */
    private fun getFirstWeatherIndex(date: Long?, timeZone: Float?): Int {
        if (date != null && timeZone != null) {
            // Both dates are reduced to month and day in the city's time zone, then compared with
            // the same for now minus 86,400,000 ms, which is one day. Example: in zone 8, if it is
            // the 15th there and the first forecast falls on the 14th, the result is -1. A first
            // forecast on the 15th or any other day gives 0.
            val firstDate = AccuDateUtils.getMonthAndDaySpecWithTimezone(date, timeZone)
            AccuDateUtils.getMonthAndDaySpecWithTimezone(System.currentTimeMillis(), timeZone)
            // 与前一天的日期比较
            return if (firstDate == AccuDateUtils.getMonthAndDaySpecWithTimezone(System.currentTimeMillis() - 86400000L, timeZone)) {
                -1
            } else {
                0
            }
        }
        return -2
    }

    /**
     * Reads the supportAttendCityWeatherSync boolean from the service package's manifest
     * meta-data. A missing package, missing meta-data or a missing key all give false. Each call
     * queries PackageManager afresh, and a single save makes several such calls.
     */
    @JvmStatic
    fun querySupportAttendCityWeatherSync(context: Context = WeatherApplication.getAppContext()): Boolean {
        return try {
            val environmentInfo = context.packageManager.getApplicationInfo(
                WEATHER_SERVICE_PACKAGE_NAME,
                PackageManager.GET_META_DATA
            )
            environmentInfo.metaData?.getBoolean(SUPPORT_ATTEND_CITY_WEATHER_SYNC) ?: false
        } catch (e: Throwable) {
            DebugLog.e(TAG, "")
            false
        }
    }


    /**
     * Applies the scale to a Float coordinate and widens the result to Double. Example: desc 30.5f
     * with scale 100f and OP_SCALE_TIMES gives 3050.0; 3050f with OP_SCALE_DIV gives 30.5. Unknown
     * op codes fall back to multiplying.
     */
    @JvmStatic
    fun longitudeLatitudeScale(desc: Float, scale: Float, op: Int): Double {
        return (if (op == OP_SCALE_TIMES) {
            desc * scale
        } else if (op == OP_SCALE_DIV) {
            desc / scale
        } else {
            desc * scale
        }).toDouble()
    }

}

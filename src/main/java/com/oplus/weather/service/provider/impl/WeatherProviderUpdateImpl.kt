/*
 * Serves the weather content provider's update calls and routes each one by the match code that
 * weatherProviderInner returns for its URI. Calls whose values convert to a Bundle through
 * valuesToBundle go to the Bundle overload, which acts only on watch or restore syncs. The
 * selection overload handles service syncs, location-city and clock-widget refreshes, and an
 * effect test hook. A service sync sends a current temperature and weather code for a located city
 * and a resident city through updateCity, updateCityToWeather and notifyWeatherUpdated. The
 * observed weather row is written, and observers and cards are told, only when the temperature or
 * code actually changed.
 */
package com.oplus.weather.service.provider.impl

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteQueryBuilder
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import com.oplus.weather.WeatherApplication
import com.oplus.weather.card.CardCityDataUpdateManager
import com.oplus.weather.ktx.getPrecisionCorrection
import com.oplus.weather.ktx.putValue
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.network.scene.LocationDataScene
import com.oplus.weather.service.provider.WeatherUriMatcher
import com.oplus.weather.service.provider.data.AwaitCompositionHelper
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.provider.data.impl.WeatherDataUnitImpl
import com.oplus.weather.service.provider.inner.WeatherProviderInner
import com.oplus.weather.service.provider.inner.WeatherProviderUpdateInner
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.service.room.entities.ObserveWeather
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.service.service.AttendCityService
import com.oplus.weather.service.service.IWeatherDataConvert
import com.oplus.weather.service.service.UpdateWeatherEvent
import com.oplus.weather.service.service.WeatherEvent
import com.oplus.weather.service.service.WeatherInfoService
import com.oplus.weather.service.service.WeatherUpdateDataNotifyUtils
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherPointConst
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.WeatherDataCheckUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Reaches the match codes, database helpers, context and coroutine task scope through the
 * weatherProviderInner passed to the base class.
 */
class WeatherProviderUpdateImpl(weatherProviderInner: WeatherProviderInner):
    BaseWeatherProvider(weatherProviderInner), WeatherProviderUpdateInner {

    companion object {
        private const val TAG = "WeatherProviderUpdateImpl"

        /**
         * Key under which callers put an integer action code in ContentValues; 100 means a city
         * sync from the watch and 101 means a morning and evening push time sync.
         */
        private const val EXTRA_KEY_ACTION = "update_action"
        private const val DATA_FROM_WATCH = "data_from_watch"
        private const val ACTION_SYNC_FROM_WATCH = 100
        /**
         * Keys read only for action 101: the preference key to write and the Long push time stored
         * under it.
         */
        private const val VALUE_PUSH_MORNING_EVENING = "value_push_morning_evening"
        private const val VALUE_PUSH_TIME = "value_push_time"
        private const val ACTION_SYNC_FROM_MORNING_EVENING_PUSH_TIME = 101
    }

    /**
     * Built on first use, which happens only in the clock-widget path and the location-city
     * refresh job.
     */
    private val attendCityService by lazy { AttendCityService() }

    /**
     * Holds one update request's arguments; equals and hashCode are overridden because a data
     * class compares Array properties by reference, and here selectionArgs are compared by
     * content.
     */
    data class UpdateData(
        var uri: Uri,
        var values: ContentValues?,
        var selection: String?,
        var selectionArgs: Array<String>?,
        var queryBuilder: SQLiteQueryBuilder,
        var interceptHandler: Boolean = false
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as UpdateData

            if (uri != other.uri) return false
            if (values != other.values) return false
            if (selection != other.selection) return false
            // Two null selectionArgs count as equal; a null paired with a non-null array does not.
            if (selectionArgs != null) {
                if (other.selectionArgs == null) return false
                if (!selectionArgs.contentEquals(other.selectionArgs)) return false
            } else if (other.selectionArgs != null) return false
            if (queryBuilder != other.queryBuilder) return false
            return interceptHandler == other.interceptHandler
        }

        override fun hashCode(): Int {
            var result = uri.hashCode()
            result = 31 * result + (values?.hashCode() ?: 0)
            result = 31 * result + (selection?.hashCode() ?: 0)
            // contentHashCode keeps the hash in step with the contentEquals check in equals, so
            // equal objects hash alike.
            result = 31 * result + (selectionArgs?.contentHashCode() ?: 0)
            result = 31 * result + queryBuilder.hashCode()
            result = 31 * result + interceptHandler.hashCode()
            return result
        }
    }

    /**
     * Acts only when the URI matches URI_FROM_SERVICE and always returns -1; extras are never
     * read, and the sync source comes from values instead.
     */
    override fun update(
        context: Context?,
        uri: Uri?,
        values: ContentValues?,
        extras: Bundle?
    ): Int {
        if (uri == null) {
            return -1
        }

        if (weatherProviderInner.matchOption(uri) == WeatherUriMatcher.URI_FROM_SERVICE) {
            DebugLog.d(
                TAG,
                "provider update op from WeatherService, option：WeatherUriMatcher.URI_FROM_SERVICE"
            )
            // A missing sync_data_from becomes an empty string, which matches neither source, so
            // nothing happens.
            val dataSyncFrom = values?.getAsString("sync_data_from")
                ?: ""
            DebugLog.d(TAG, "update from extras dataSyncFrom: $dataSyncFrom")
            // For a watch or restore sync, marks the service change with its source, restarts the
            // await-city sync if its last run failed, and then re-runs city association under the
            // watch scene.
            if (dataSyncFrom == DATA_FROM_WATCH || dataSyncFrom == "data_from_restore") {
                weatherProviderInner.markWeatherServiceChanged(dataSyncFrom)
                if (AwaitCompositionHelper.instance.isSyncAwaitCityFailed()) {
                    DebugLog.d(TAG, "sync status error,reset sync status")
                    AwaitCompositionHelper.instance.startSyncAwaitCity(weatherProviderInner.mContext())
                }
                cityAssociationLogic.doCityAssociation(true, scene = LocationDataScene.SCENE_WATCH_UPDATE_CITY)
            }
        }
        return -1
    }


    /**
     * Returns 1 only for actions 100 and 101 on URI_FROM_SERVICE; every other path, including the
     * effect hook, ends at the final return -1.
     */
    override fun update(
        context: Context?,
        uri: Uri?,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        if (uri == null) {
            return -1
        }
        // A non-null Bundle from valuesToBundle hands the whole call to the Bundle overload, so
        // none of the cases below run.
        val bundle = valuesToBundle(values)
        if (bundle != null) {
            return update(context, uri, values, bundle)
        }

        val matchUri = weatherProviderInner.matchOption(uri)
        val sqLiteQueryBuilder = SQLiteQueryBuilder()
        val updateData =
            UpdateData(uri, values, selection, selectionArgs, sqLiteQueryBuilder)

        when (matchUri) {
            // Actions are tested in order: 100 (watch sync), then 101 (push time). A missing or
            // other action falls through to the weather sync, which updates the located city and
            // then the resident city.
            WeatherUriMatcher.URI_FROM_SERVICE -> {
                if (null != values) {
                    // getAsInteger yields null when the key is absent or its value cannot be
                    // converted, so such requests skip this branch.
                    val primaryKey = values.getAsInteger(EXTRA_KEY_ACTION)
                    if (primaryKey != null && primaryKey == ACTION_SYNC_FROM_WATCH) {
                        DebugLog.d(
                            TAG,
                            "provider update op from WeatherService, matchUri：WeatherUriMatcher.URI_FROM_SERVICE, city changed from watch"
                        )
                        weatherProviderInner.markWeatherServiceChanged(DATA_FROM_WATCH)
                        if (AwaitCompositionHelper.instance.isSyncAwaitCityFailed()) {
                            DebugLog.d(TAG, "sync status error,reset sync status")
                            AwaitCompositionHelper.instance.startSyncAwaitCity(
                                weatherProviderInner.mContext()
                            )
                        }
                        // Same steps as the Bundle overload's watch path, but this one uses the
                        // weather-service scene.
                        cityAssociationLogic.doCityAssociation(true, scene = LocationDataScene.SCENE_WEATHER_SERVICE_UPDATE_CITY)
                        return 1
                    }
                }

                if (null != values) {
                    val primaryKey = values.getAsInteger(EXTRA_KEY_ACTION)
                    if (primaryKey != null && primaryKey == ACTION_SYNC_FROM_MORNING_EVENING_PUSH_TIME) {
                        // Any failure while reading or storing is only logged, and the call still
                        // returns 1. A value is stored only when the key is non-empty, pushTime is
                        // non-null and context is non-null. For example, key "k" with no push time
                        // stores nothing and still returns 1.
                        runCatching{
                            val key = values.getAsString(VALUE_PUSH_MORNING_EVENING)
                            val pushTime = values.getAsLong(VALUE_PUSH_TIME)
                            DebugLog.d(TAG, "sync morning evening push time key:$key pushTime:$pushTime")
                            if (!TextUtils.isEmpty(key) && pushTime != null && null != context) {
                                context.putValue(key, pushTime)
                            }
                        }.onFailure {
                            DebugLog.d(TAG, "sync morning evening push time err ${it.message}")
                        }
                        return 1
                    }
                }

                updateWeatherFromService(values)
                updateResidentWeatherFromService(values)
            }
            WeatherUriMatcher.URI_LOCATION_CITY -> {
                DebugLog.d(
                    TAG,
                    "provider update op from WeatherService, matchUri：WeatherUriMatcher.URI_LOCATION_CITY"
                )
                // Restarts a failed await-city sync before city association, as the other
                // city-sync paths do.
                if (AwaitCompositionHelper.instance.isSyncAwaitCityFailed()) {
                    DebugLog.d(TAG, "sync status error,reset sync status")
                    AwaitCompositionHelper.instance.startSyncAwaitCity(weatherProviderInner.mContext())
                }
                cityAssociationLogic.doCityAssociation(true, scene = LocationDataScene.SCENE_WEATHER_SERVICE_UPDATE_LOCATION_CITY)
            }
            WeatherUriMatcher.URI_CLOCK_WIDGET -> {
                // Runs on the task scope, so this call returns -1 before association or the card
                // post has finished.
                weatherProviderInner.taskScope().launch {
                    DebugLog.d(
                        TAG,
                        "provider update op from WeatherService, matchUri：WeatherUriMatcher.URI_CLOCK_WIDGET"
                    )
                    if (AwaitCompositionHelper.instance.isSyncAwaitCityFailed()) {
                        DebugLog.d(TAG, "sync status error,reset sync status")
                        AwaitCompositionHelper.instance.startSyncAwaitCity(weatherProviderInner.mContext())
                    }
                    cityAssociationLogic.doCityAssociation(true, scene = LocationDataScene.SCENE_CLOCK_UPDATE_CITY)
                    // The card sort update is posted only when a visible location city exists
                    // after association.
                    val locationCity = attendCityService.queryVisibilityLocationCity()
                    if (locationCity != null) {
                        DebugLog.d(TAG, "post card sort data when clock widget update.")
                        CardCityDataUpdateManager.postAppCitySortDataUpdate()
                    }
                }

            }
            // The count returned by updateEffect is dropped; this overload still returns -1.
            WeatherUriMatcher.URI_EFFECT_TEST -> updateEffect(context, values)
            else -> {

            }
        }

        updateData.interceptHandler
        return -1
    }

    /**
     * Looks the city up by code and may write the local temperature unit setting back. It skips a
     * resident city that is also the location city. It applies the weather only when the city
     * exists, a temperature was sent, and both the full weather record and its observed weather
     * exist.
     */
    private fun updateCity(
        cityCode: String,
        isResidentCity: Boolean,
        current_temp: String?,
        unit: Boolean?,
        weatherCode: String?
    ) {

        val city = weatherProviderInner.getWeatherDbHelper().queryCityByCityCode(cityCode)
        val systemUnit: Int = WeatherSettingUtils.SettingDataUnit.instance.tempUnitType
        //温度单位以本地存储为准, 服务与本地单位不一致采用本地存储
        if (systemUnit != 1 && unit == true) {
            DebugLog.d(TAG, "sync service temp unit to type.")
            if (!AppFeature.isExpVersion || WeatherApplication.sRegion != null) {
                WeatherSettingUtils.putTempUnitSetting(
                    WeatherSettingUtils.SettingDataUnit.instance.tempUnitType
                )
            }
        }
        //常驻城市同时为定位城市时不进行更新
        if (isResidentCity && city != null && city.locationCity) {
            DebugLog.d(TAG, "ResidentCity and locationCity return")
            return
        }

        // A null or empty temperature leaves the city untouched, even when a weather code was
        // sent.
        if (city != null && !current_temp.isNullOrEmpty()) {
            val attendFullWeather = weatherProviderInner.getWeatherDbHelper().queryFullWeatherByCity(city.id)
            if (attendFullWeather != null) {
                attendFullWeather.observeWeather?.let {
                    updateCityToWeather(current_temp, unit, systemUnit, it, weatherCode, attendFullWeather, city, cityCode)
                }
            }

        }
    }

    private fun updateCityToWeather(
        current_temp: String,
        unit: Boolean?,
        systemUnit: Int,
        it: ObserveWeather,
        weatherCode: String?,
        attendFullWeather: AttendFullWeather,
        city: IAttendCity,
        cityCode: String
    ) {
        // When unit is false, the stored temperature (0.0 if missing) goes through unitConvert
        // with source type 1 and the local type. If the incoming value differs, it is stored after
        // tempFCovertToC. When unit is true or null, the incoming value is stored as given.
        val update = if (unit == false) {
            val unitDataImpl = WeatherDataUnitImpl.instance
            val tempFPCovertToCValue = unitDataImpl.unitConvert(
                1,
                systemUnit,
                (it.temp ?: 0.0)
            )
            DebugLog.d(
                TAG, "updateWeatherFromService   tempUnitF" +
                        "  fromTemp = " + current_temp.toDouble() +
                        " localConvert = " + tempFPCovertToCValue
            )
            if (tempFPCovertToCValue != current_temp.toDouble()) {
                it.temp = unitDataImpl.tempFCovertToC(current_temp.toDouble())
                true
            } else {
                false
            }
        } else {
            DebugLog.d(
                TAG, "updateWeatherFromService   tempUnitC" +
                        "  fromTemp = " + current_temp.toDouble() +
                        " localConvert = " + it.temp
            )
            // The stored value is compared after getPrecisionCorrection. For example, a stored
            // 21.0 and an incoming "21" should compare equal and leave update false.
            if (current_temp.toDouble() != it.temp?.getPrecisionCorrection()) {
                it.temp = current_temp.toDouble()
                true
            } else {
                false
            }
        }
        DebugLog.d(TAG, "updateWeatherFromService   fromWeatherCode = $weatherCode it.weatherCode = ${it.weatherCode}")
        var weatherCodeChange = false
        // An empty or null code leaves weatherCodeChange false. Otherwise the code must parse as
        // an Int, and a change also rebuilds weatherDesc. The rebuilt text is the converter's
        // description for the new code, checked by WeatherDataCheckUtils against the full weather
        // record.
        if (!weatherCode.isNullOrEmpty()) {
            weatherCodeChange = (weatherCode.toInt() != it.weatherCode)
            if (weatherCodeChange) {
                it.weatherCode = weatherCode.toInt()
                val weatherDataConvert =
                    IWeatherDataConvert.createWeatherDataConvert()
                val weatherDesc = weatherDataConvert.weatherCodeToDesc(
                    it.weatherCode ?: 0
                )
                it.weatherDesc = WeatherDataCheckUtils.checkNowWeatherDesc(
                    it.weatherCode ?: 0,
                    attendFullWeather,
                    weatherDesc
                )
                DebugLog.d(TAG, "updateWeatherFromService ${it.weatherDesc}")
            }
        }
        DebugLog.d(
            TAG,
            "updateWeatherFromService   update = ${update || weatherCodeChange} unitC $unit type $systemUnit"
        )

        // Either change alone is enough to persist the row and notify.
        notifyWeatherUpdated(update || weatherCodeChange, it, city.locationKey, cityCode)
    }

    /**
     * Does nothing unless update is true. It writes the row first, then notifies observers, then
     * posts the card refresh, so both notifications see the stored values.
     */
    private fun notifyWeatherUpdated(
        update: Boolean,
        it: ObserveWeather,
        locationKey: String?,
        cityCode: String
    ) {
        if (!update) {
            return
        }
        weatherProviderInner.getWeatherDbHelper().updateObserveWeather(it)
        val updateWeatherEvent: WeatherEvent = UpdateWeatherEvent()
        // A city without a locationKey is sent as an empty string. includeCityManager is false, so
        // the event is limited to this city's weather.
        updateWeatherEvent.locationKeyList.add(locationKey ?: "")
        updateWeatherEvent.includeCityManager = false
        WeatherUpdateDataNotifyUtils.notifyObservers(
            0,
            updateWeatherEvent,
            false
        )
        // The card refresh is keyed by cityCode, not locationKey, and runs asynchronously on the
        // task scope.
        weatherProviderInner.taskScope().launch {
            CardCityDataUpdateManager.postAppWeatherDataUpdate(
                arrayListOf(cityCode)
            )
        }
    }

    //定位城市天气同步更新
    private fun updateWeatherFromService(values: ContentValues?) {
        val current_temp = values?.getAsString("current_temp")
        val cityCode = values?.getAsString("city_code")
        val unit = values?.getAsBoolean("unit")
        val weatherCode = values?.getAsString("weather_code")
        val needRefreshCard =
            values?.getAsBoolean("need_refresh_card")
        DebugLog.ds(
            TAG,
            "updateWeatherFromService  cityCode = $cityCode"
        )

        if (cityCode != null) {
            updateCity(
                cityCode,
                isResidentCity = false,
                current_temp,
                unit,
                weatherCode
            )
        }
        // A new IO job starts on every call, even without a city code. It does work only when
        // need_refresh_card is true, so null or false skips the refresh.
        MainScope().launch(Dispatchers.IO) {
            val cityInfo: IAttendCity? = attendCityService.getLocationCity()
            //更新位置城市的卡片信息
            if (needRefreshCard == true) {
                // Clears the database helper's cache first, then asks WeatherInfoService to update
                // the location city without forcing it. An empty locationKey is used when no
                // location city is found.
                WeatherDatabaseHelper.getInstance().clearCache()
                DebugLog.d(
                    TAG,
                    "updateWeatherFromService update location city data "
                )
                WeatherInfoService(this).apply {
                        needNotifyUri = true
                        updateWeatherInfo(
                            cityInfo?.locationKey ?: "",
                            isWeatherLight = false,
                            forceUpdate = false,
                            scene = UpdateWeatherPointConst.Scene.SCENE_CITY_SYNC_UPDATE_WEATHER
                        )
                    }
            }
        }
    }

    //常驻城市天气更新
    private fun updateResidentWeatherFromService(values: ContentValues?) {
        val current_temp = values?.getAsString("current_temp_resident")
        val cityCode = values?.getAsString("city_code_resident")
        val unit = values?.getAsBoolean("unit")
        val activeWeatherType =
            values?.getAsString("weather_code_resident")
        DebugLog.ds(
            TAG,
            "updateWeatherFromService  cityCodeResident = $cityCode "
        )
        if (cityCode != null) {
            updateCity(cityCode, isResidentCity = true, current_temp, unit, activeWeatherType)
        }
    }

    /**
     * Test hook that stores the "router" flag (false when "open" is absent) through the given
     * context, or else the application context. It then overwrites weather_code and wind_degree in
     * observe_weather and returns 1 on success or -1 on SQLiteException. Other exceptions are not
     * caught here.
     */
    private fun updateEffect(context: Context?, value: ContentValues?): Int {
        val sqlite = weatherProviderInner.getRoomDbHelper().openHelper.writableDatabase
        val weatherCode: Int? = value?.getAsInteger("weather_code")
        val open: Boolean? = value?.getAsBoolean("open")
        val windDegree: Int? = value?.getAsInteger("wind")
        val updateAll: Boolean? = value?.getAsBoolean("all")
        if (context != null) {
            SharedPreferenceManager.putValue(context, "router", open ?: false)
        } else {
            if (WeatherApplication.getAppContext() != null) {
                SharedPreferenceManager.putValue(WeatherApplication.getAppContext(), "router", open ?: false)
            } else {
                DebugLog.e(TAG, "updateEffect context is null")
            }
        }

        val locationCity = weatherProviderInner.getRoomDbHelper().compositionAttendCityDao().queryLocationCity()
        return try {
            // Every row is rewritten when "all" is absent or true, or when there is no location
            // city. For example, "all" false with a location city whose id is 5 touches only rows
            // with city_id '5'.
            if (updateAll != false || locationCity == null) {
                sqlite.execSQL("UPDATE observe_weather SET weather_code = '$weatherCode' , wind_degree = '$windDegree'")
            } else {
                sqlite.execSQL("UPDATE observe_weather SET weather_code = '$weatherCode' , wind_degree = '$windDegree' WHERE city_id = '${locationCity.id}'")
                // Only the single-city path posts a card refresh, and only when that city has a
                // locationKey.
                CoroutineScope(Dispatchers.IO).launch {
                    if (locationCity.locationKey != null) {
                        CardCityDataUpdateManager.postAppWeatherDataUpdate(
                            locationKeys = mutableListOf(locationCity.locationKey ?: "")
                        )
                    }
                }
            }
            1
        } catch (e: SQLiteException) {
            DebugLog.d(TAG, "updateLocationWeather error  ${e.message}")
            -1
        }
    }
}

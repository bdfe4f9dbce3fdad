/*
 * Stores the weather app's notification switches and unit choices in one SharedPreferences file,
 * and mirrors several of them to a separate weather service. Writers such as putRainSetting or
 * putAlertSetting first save the value through put or a direct edit. They then forward it with the
 * RemoteSettingUtils helpers, where push-browser support and the OS version decide whether
 * anything is sent and what. Most getters read the same store and pass the value to a callback on
 * the calling thread. The nested SettingDataUnit singleton caches four unit types in memory and
 * records which of them the user never chose; initWeatherDefaultUnit and changeWeatherDefaultUnit
 * look up a region on the IO dispatcher and then swap those unchosen units for region defaults on
 * the main thread.
 */
package com.oplus.weather.service

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.SharedPreferences

import androidx.annotation.VisibleForTesting
import androidx.core.content.edit

import com.google.gson.Gson
import com.oplus.servicesdk.WeatherRequest
import com.oplus.weather.WeatherApplication
import com.oplus.weather.exp.AccuSharedPrefSettingsService
import com.oplus.weather.main.utils.OPushPermissionUtil
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.morning.MorningReminder
import com.oplus.weather.opush.NotificationSwitchUnitConst
import com.oplus.weather.opush.NotificationUnitStateUpload
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.service.provider.UriUtils
import com.oplus.weather.service.provider.data.inner.IWeatherDataUnit
import com.oplus.weather.setting.NotifyPermissionUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ObjectConstructInjector
import com.oplus.weather.utils.RemoteSettingUtils.putAlertSettingToService
import com.oplus.weather.utils.RemoteSettingUtils.putCanUseTertiaryNameToService
import com.oplus.weather.utils.RemoteSettingUtils.putMorningSettingToService
import com.oplus.weather.utils.RemoteSettingUtils.putRainSettingToService
import com.oplus.weather.utils.RemoteSettingUtils.putStreetLevelSwitchToService
import com.oplus.weather.utils.RemoteSettingUtils.putTravelSettingToService
import com.oplus.weather.utils.SystemProp
import com.oplus.weatherservicesdk.BaseCallBack
import com.oplus.weatherservicesdk.service.WeatherBaseDataTask

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds no state of its own apart from the lazy coroutine scope. Each call opens the preference
 * file through SharedPreferenceManager again, so the file is the only source of truth outside
 * SettingDataUnit.
 */
object WeatherSettingUtils {

    private const val TAG = "WeatherSettingUtils"

    /**
     * Holds the integer temperature unit, UNIT_C or UNIT_F. When the key is absent,
     * loadUnitTypeSetting gets the sentinel back, uses Celsius and marks the unit as a default.
     */
    const val KEY_TEMP_UNIT_TYPE = "key_temp_unit_type"

    /**
     * Boolean copy of the temperature unit, written by putTempUnitSetting. It is true only for
     * UNIT_C, and getTempUnitSetting reads a missing key as true.
     */
    const val KEY_TEMPERATURE_SIGN = "temperature_sign"

    const val KEY_ALERT_ENABLE = "weather_alert"

    const val KEY_RAINFALL_ENABLE = "rain_notification_enable"

    const val KEY_TRAVEL_ENABLE = "travel_alert"

    const val KEY_RAINFALL_START_TIME = "start_timestamp"

    const val KEY_RAINFALL_END_TIME = "end_timestamp"

    /**
     * The rain window bounds are written as hour × 60, so the defaults become 360 and 1320. They
     * apply whenever a bound was never stored, and when the service copy is cleared.
     */
    const val DEFAULT_RAINFALL_START_TIME = 6 * 60

    const val DEFAULT_RAINFALL_END_TIME = 22 * 60

    const val DEFAULT_ALERT_STATE = true

    const val DEFAULT_TRAVEL_STATE = true

    const val DEFAULT_RAINFALL_STATE = true

    const val DEFAULT_MORNING_STATE = true

    const val DEFAULT_NEXTWEEK_STATE = true

    const val DEFAULT_HOLIDAY_STATE = true

    const val DEFAULT_EXCEPT_WEATHER_STATE = true

    const val KEY_MORNING_ENABLE = "morning_alert"

    const val KEY_NEXT_WEEK_ENABLE = "next_week_alert"

    const val KEY_HOLIDAY_ENABLE = "holiday_alert"

    const val KEY_EXCEPT_WEATHER_ENABLE = "except_weather_alert"

    const val KEY_WIND_UNIT_TYPE = "key_wind_unit_type"

    const val KEY_AIR_PRESSURE_UNIT_TYPE = "key_air_pressure_unit_type"

    const val KEY_WEATHER_VISIBILITY_UNIT_TYPE = "key_weather_visibility_unit_type"

    //上一次刷新数据时的locale
    const val KEY_LAST_LOCALE = "key_last_locale"

    // 最后一次刷新weather index生活指数的locale
    const val KEY_LAST_LOCALE_LIFE_INDEX = "key_last_locale_life_index"

    // 当前天气定位的城市码值
    const val KEY_CURRENT_CITY_ID = "key_current_city_code"

    // 当前天气定位的城市PARENT绑定码值
    const val KEY_CURRENT_PARENT_CITY_ID = "key_current_parent_city_code"

    // 再上一次刷新weather index的location city code
    const val KEY_LAST_REQUEST_INDEX_DATA_LOCATION_CITY = "key_last_request_index_data_location_city"

    // 上一次刷新当前系统区域类型
    const val KEY_CURRENT_REGION_TYPE = "key_current_region_type"

    const val KEY_RAIN_LAST_NOTIFY_TIME = "last_rain_notify_time"

    const val UNIT_C = 1

    const val UNIT_F = 2

    /**
     * Sentinel default passed to get for the unit keys. It comes back when the key is absent, and
     * loadUnitTypeSetting treats that as "never chosen".
     */
    const val DEFAULT_WEATHER_DATA_NULL_TYPE = -1

    /**
     * Region codes matched in the SettingDataUnit default lookups. Any region not listed, null
     * included, falls to the else branch of each lookup.
     */
    const val LOCALE_REGION_AU_TYPE = "AU"
    const val LOCALE_REGION_EE_TYPE = "EE"
    const val LOCALE_REGION_GB_TYPE = "GB"
    const val LOCALE_REGION_GR_TYPE = "GR"
    const val LOCALE_REGION_ID_TYPE = "ID"
    const val LOCALE_REGION_JP_TYPE = "JP"
    const val LOCALE_REGION_KZ_TYPE = "KZ"
    const val LOCALE_REGION_LA_TYPE = "LA"
    const val LOCALE_REGION_MM_TYPE = "MM"
    const val LOCALE_REGION_MY_TYPE = "MY"
    const val LOCALE_REGION_RS_TYPE = "RS"
    const val LOCALE_REGION_RU_TYPE = "RU"
    const val LOCALE_REGION_SE_TYPE = "SE"
    const val LOCALE_REGION_TH_TYPE = "TH"
    const val LOCALE_REGION_TW_TYPE = "TW"
    const val LOCALE_REGION_UA_TYPE = "UA"
    const val LOCALE_REGION_US_TYPE = "US"
    const val LOCALE_REGION_VN_TYPE = "VN"

    /**
     * Reads as false until putRequestedNotificationPermission stores a value.
     */
    private const val KEY_REQUESTED_NOTIFICATION_PERMISSION = "key_requested_notification_permission"

    /**
     * Shared scope for the region-unit coroutines. SupervisorJob keeps one failed launch from
     * cancelling the others, and the handler logs an uncaught throwable instead of letting it
     * propagate. No dispatcher is set here, so each launch names Dispatchers.IO itself.
     */
    private val scope: CoroutineScope by lazy {
        CoroutineScope(SupervisorJob() + CoroutineExceptionHandler { _, throwable ->
            DebugLog.e(TAG, "task scope error ", throwable)
        })
    }

    /**
     * Builds a new ContentValues with nine entries: the alert, travel, morning, next-week, holiday
     * and except-weather switches, plus the rain flag and both rain bounds. Any missing key takes
     * its DEFAULT_ constant, so on a fresh install every switch is true and the window is 360 to
     * 1320. The value returned is never null, even though the type allows it.
     */
    @JvmStatic
    fun loadLocalSetting(): ContentValues? {
        val sharedPreference =
            SharedPreferenceManager.getSharedPreferences(WeatherApplication.getAppContext())
        return ContentValues().also {
            it.put(
                KEY_ALERT_ENABLE,
                sharedPreference.getBoolean(KEY_ALERT_ENABLE, DEFAULT_ALERT_STATE)
            )
            it.put(
                KEY_TRAVEL_ENABLE,
                sharedPreference.getBoolean(KEY_TRAVEL_ENABLE, DEFAULT_TRAVEL_STATE)
            )
            val rainFallState =
                sharedPreference.getBoolean(KEY_RAINFALL_ENABLE, DEFAULT_RAINFALL_STATE)
            val rainFallStartTime =
                sharedPreference.getInt(KEY_RAINFALL_START_TIME, DEFAULT_RAINFALL_START_TIME)
            val rainFallEndTime =
                sharedPreference.getInt(KEY_RAINFALL_END_TIME, DEFAULT_RAINFALL_END_TIME)

            val morningState =
                sharedPreference.getBoolean(KEY_MORNING_ENABLE, DEFAULT_MORNING_STATE)
            val nextWeekState =
                sharedPreference.getBoolean(KEY_NEXT_WEEK_ENABLE, DEFAULT_NEXTWEEK_STATE)
            val holidayState =
                sharedPreference.getBoolean(KEY_HOLIDAY_ENABLE, DEFAULT_HOLIDAY_STATE)
            val exceptWeatherState =
                sharedPreference.getBoolean(
                    KEY_EXCEPT_WEATHER_ENABLE,
                    DEFAULT_EXCEPT_WEATHER_STATE
                )

            it.put(KEY_RAINFALL_ENABLE, rainFallState)
            it.put(KEY_RAINFALL_START_TIME, rainFallStartTime)
            it.put(KEY_RAINFALL_END_TIME, rainFallEndTime)

            it.put(KEY_MORNING_ENABLE, morningState)
            it.put(KEY_NEXT_WEEK_ENABLE, nextWeekState)
            it.put(KEY_HOLIDAY_ENABLE, holidayState)
            it.put(KEY_EXCEPT_WEATHER_ENABLE, exceptWeatherState)
        }
    }

    /**
     * Pushes the stored settings to the weather service. The tertiary-name flag is always sent as
     * false, and it goes out before the OS check. On OS13 and above it is therefore the only value
     * sent.
     */
    fun syncSettingsToWeatherService() {
        putCanUseTertiaryNameToService(WeatherApplication.getAppContext(), false)
        if (SystemProp.isAboveOS13()) {
            return
        }
        // With push-browser support, the service copy is cleared instead of synced. Every switch
        // is sent as false and the rain window is reset to its defaults, whatever the local store
        // holds.
        if (LocalUtils.isSupportPushBrowser()) {
            // 清空浏览器推送小部件里WeatherService的配置信息
            putRainSettingToService(
                WeatherApplication.getAppContext(),
                false,
                DEFAULT_RAINFALL_START_TIME,
                DEFAULT_RAINFALL_END_TIME
            )
            putAlertSettingToService(WeatherApplication.getAppContext(), false)
            putMorningSettingToService(WeatherApplication.getAppContext(), false)
            putTravelSettingToService(WeatherApplication.getAppContext(), false)
        } else {
            // Otherwise each stored value is read with the same defaults used elsewhere and
            // forwarded. The street-level switch is an Int under a literal key and reads 0 when it
            // was never set.
            val rainFallState =
                get(KEY_RAINFALL_ENABLE, DEFAULT_RAINFALL_STATE)
            val rainFallStartTime =
                get(KEY_RAINFALL_START_TIME, DEFAULT_RAINFALL_START_TIME)
            val rainFallEndTime =
                get(KEY_RAINFALL_END_TIME, DEFAULT_RAINFALL_END_TIME)
            putRainSettingToService(
                WeatherApplication.getAppContext(),
                rainFallState,
                rainFallStartTime,
                rainFallEndTime
            )
            val alertState = get(KEY_ALERT_ENABLE, DEFAULT_ALERT_STATE)
            putAlertSettingToService(WeatherApplication.getAppContext(), alertState)
            val travelState = get(KEY_TRAVEL_ENABLE, DEFAULT_TRAVEL_STATE)
            putTravelSettingToService(WeatherApplication.getAppContext(), travelState)
            val morningState = get(KEY_MORNING_ENABLE, DEFAULT_MORNING_STATE)
            putMorningSettingToService(WeatherApplication.getAppContext(), morningState)
            val streetLevelSwitchState = get("street_switch", 0)
            putStreetLevelSwitchToService(WeatherApplication.getAppContext(), streetLevelSwitchState)
        }
    }

    /**
     * Changes only the rain flag and keeps the stored window. For example, with a stored window of
     * 420 to 1260, enableRainSetting(false) writes false, 420, 1260 and forwards those three
     * values through putRainSetting.
     */
    @JvmStatic
    fun enableRainSetting(enable: Boolean) {
        putRainSetting(
            enable,
            get(KEY_RAINFALL_START_TIME, DEFAULT_RAINFALL_START_TIME),
            get(KEY_RAINFALL_END_TIME, DEFAULT_RAINFALL_END_TIME)
        )
    }


    /**
     * Writes the local switch first. The service copy is updated only when the push browser is not
     * supported, so with that support the two copies may differ until syncSettingsToWeatherService
     * runs again.
     */
    @JvmStatic
    fun putAlertSetting(enable: Boolean) {
        put(KEY_ALERT_ENABLE, enable)
        DebugLog.d(TAG, "put alert setting success")
        if (!LocalUtils.isSupportPushBrowser()) {
            putAlertSettingToService(WeatherApplication.getAppContext(), enable)
        }
    }

    /**
     * Follows the same order and push-browser rule as putAlertSetting, for the travel switch.
     */
    @JvmStatic
    fun putTravelSetting(enable: Boolean) {
        put(KEY_TRAVEL_ENABLE, enable)
        DebugLog.d(TAG, "put travel advice setting success")
        if (!LocalUtils.isSupportPushBrowser()) {
            putTravelSettingToService(WeatherApplication.getAppContext(), enable)
        }
    }

    @JvmStatic
    fun putRainSetting(
        enable: Boolean,
        start: Int = DEFAULT_RAINFALL_START_TIME,
        end: Int = DEFAULT_RAINFALL_END_TIME
    ) {
        val sharedPreference =
            SharedPreferenceManager.getSharedPreferences(WeatherApplication.getAppContext())
        // One edit block applies the flag and both bounds together. The ktx edit uses apply by
        // default, so disk writes are asynchronous, but the next read in this process already sees
        // the new values.
        sharedPreference.edit {
            putBoolean(KEY_RAINFALL_ENABLE, enable)
            putInt(KEY_RAINFALL_START_TIME, start)
            putInt(KEY_RAINFALL_END_TIME, end)
        }
        DebugLog.d(TAG, "put rain setting success.")
        // Unlike alert and travel, the rain setting is forwarded in both branches. With
        // push-browser support, an extra true argument is added.
        if (!LocalUtils.isSupportPushBrowser()) {
            putRainSettingToService(WeatherApplication.getAppContext(), enable, start, end)
        } else {
            putRainSettingToService(WeatherApplication.getAppContext(), enable, start, end, true)
        }
    }

    /**
     * Reads synchronously and invokes the callback before returning. The getters for travel,
     * morning, next week, except weather and holiday below follow the same pattern with their own
     * keys and defaults.
     */
    @JvmStatic
    fun getAlertSetting(success: (Boolean) -> Unit) {
        success.invoke(
            SharedPreferenceManager.getSharedPreferences(
                WeatherApplication.getAppContext().applicationContext
            ).getBoolean(KEY_ALERT_ENABLE, DEFAULT_ALERT_STATE)
        )
    }

    @JvmStatic
    fun getTravelSetting(success: (Boolean) -> Unit) {
        success.invoke(
            SharedPreferenceManager.getSharedPreferences(
                WeatherApplication.getAppContext().applicationContext
            ).getBoolean(KEY_TRAVEL_ENABLE, DEFAULT_TRAVEL_STATE)
        )
    }

    /**
     * Delivers the flag and both bounds in one callback, each falling back separately. For
     * example, a stored flag with no stored bounds yields that flag with 360 and 1320.
     */
    @JvmStatic
    fun getRainSetting(success: (Boolean, Int, Int) -> Unit) {
        val sharedPreference =
            SharedPreferenceManager.getSharedPreferences(WeatherApplication.getAppContext().applicationContext)
        val rainFallState =
            sharedPreference.getBoolean(KEY_RAINFALL_ENABLE, DEFAULT_RAINFALL_STATE)
        val rainFallStartTime =
            sharedPreference.getInt(KEY_RAINFALL_START_TIME, DEFAULT_RAINFALL_START_TIME)
        val rainFallEndTime =
            sharedPreference.getInt(KEY_RAINFALL_END_TIME, DEFAULT_RAINFALL_END_TIME)
        success.invoke(rainFallState, rainFallStartTime, rainFallEndTime)
    }

    /**
     * Forwarded to the service on every call, with no push-browser check, unlike alert and travel.
     */
    @JvmStatic
    fun putMorningSetting(enable: Boolean) {
        put(KEY_MORNING_ENABLE, enable)
        DebugLog.d(TAG, "put morning setting $enable")
        putMorningSettingToService(WeatherApplication.getAppContext(), enable)
    }

    @JvmStatic
    fun getMorningSetting(success: (Boolean) -> Unit) {
        success.invoke(
            SharedPreferenceManager.getSharedPreferences(
                WeatherApplication.getAppContext().applicationContext
            ).getBoolean(KEY_MORNING_ENABLE, DEFAULT_MORNING_STATE)
        )
    }

    /**
     * Stored locally only. The holiday and except-weather setters below also have no service
     * forwarding.
     */
    @JvmStatic
    fun putNextWeekSetting(enable: Boolean) {
        put(KEY_NEXT_WEEK_ENABLE, enable)
        DebugLog.d(TAG, "put next week setting $enable")
    }

    @JvmStatic
    fun getNextWeekSetting(success: (Boolean) -> Unit) {
        success.invoke(
            SharedPreferenceManager.getSharedPreferences(
                WeatherApplication.getAppContext().applicationContext
            ).getBoolean(KEY_NEXT_WEEK_ENABLE, DEFAULT_NEXTWEEK_STATE)
        )
    }

    @JvmStatic
    fun putExceptWeatherSetting(enable: Boolean) {
        put(KEY_EXCEPT_WEATHER_ENABLE, enable)
        DebugLog.d(TAG, "put except weather setting $enable")
    }

    @JvmStatic
    fun putHolidaySetting(enable: Boolean) {
        put(KEY_HOLIDAY_ENABLE, enable)
        DebugLog.d(TAG, "put holiday setting $enable")
    }

    @JvmStatic
    fun getExceptWeatherSetting(success: (Boolean) -> Unit) {
        success.invoke(
            SharedPreferenceManager.getSharedPreferences(
                WeatherApplication.getAppContext().applicationContext
            ).getBoolean(KEY_EXCEPT_WEATHER_ENABLE, DEFAULT_EXCEPT_WEATHER_STATE)
        )
    }

    @JvmStatic
    fun getHolidaySetting(success: (Boolean) -> Unit) {
        success.invoke(
            SharedPreferenceManager.getSharedPreferences(
                WeatherApplication.getAppContext().applicationContext
            ).getBoolean(KEY_HOLIDAY_ENABLE, DEFAULT_HOLIDAY_STATE)
        )
    }

    @JvmStatic
    fun putStreetLevelSwitchSetting(streetLevelSwitchState: Int) {
        put("street_switch", streetLevelSwitchState)
        DebugLog.d(TAG, "put street level switch setting success")
        putStreetLevelSwitchToService(WeatherApplication.getAppContext(), streetLevelSwitchState)
    }

    @JvmStatic
    fun putRequestedNotificationPermission(requested: Boolean) {
        put(KEY_REQUESTED_NOTIFICATION_PERMISSION, requested)
    }

    /**
     * Returns false on a fresh install; it changes only after putRequestedNotificationPermission
     * is called.
     */
    @JvmStatic
    fun getRequestedNotificationPermission(): Boolean {
        return SharedPreferenceManager.getSharedPreferences(
            WeatherApplication.getAppContext().applicationContext
        ).getBoolean(KEY_REQUESTED_NOTIFICATION_PERMISSION, false)
    }

    /**
     * Sets every notification switch to one value in a new IO coroutine, so the caller returns
     * before any write happens. This scope is separate from the shared one and has no exception
     * handler of its own.
     */
    @JvmStatic
    fun presetNoticeSwitchStatus(enable: Boolean) {
        DebugLog.d(TAG, "presetNoticeSwitchStatus $enable")
        CoroutineScope(Dispatchers.IO).launch {
            // Rain is written only when MorningReminder.ENABLE is set, or on the exp build below
            // OS12.
            if (MorningReminder.ENABLE || (AppFeature.isExpVersion && !SystemProp.isAboveOS12())) {
                enableRainSetting(enable)
            }
            putAlertSetting(enable)
            // Morning uses a wider gate than rain. An exp build on OS12 or above gets morning
            // written but leaves rain unchanged.
            if (MorningReminder.ENABLE || AppFeature.isExpVersion) {
                putMorningSetting(enable)
            }
            putNextWeekSetting(enable)
            putHolidaySetting(enable)
            putExceptWeatherSetting(enable)
            // Runs in the same coroutine after all the switch writes, so the upload starts only
            // once they have been issued.
            NotificationUnitStateUpload.uploadNotificationData(scene = NotificationSwitchUnitConst.Scene.SCENE_SETTING_UPLOAD)

            // Both the morning and travel "switch by" flags are reset to false, whether enable is
            // true or false.
            SharedPreferenceManager.putValue(
                WeatherApplication.getAppContext(),
                KEY_MORNING_SWITCH_BY,
                    false
            )
            SharedPreferenceManager.putValue(
                WeatherApplication.getAppContext(),
                KEY_TRAVEL_SWITCH_BY,
                    false
            )
        }
    }

    /**
     * Writes the boolean copy at once; for example, UNIT_F (2) stores false. It then mirrors the
     * value to AccuSharedPrefSettingsService in a new IO coroutine.
     */
    @JvmStatic
    fun putTempUnitSetting(unit: Int): Int {
        put(KEY_TEMPERATURE_SIGN, unit == UNIT_C)
        DebugLog.d(TAG, "put temp unit setting success unit $unit")
        CoroutineScope(Dispatchers.IO).launch {
            // An exception from the service write is caught and logged, so it never reaches the
            // caller. The local value stays written even when the sync fails.
            try {
                val flag = AccuSharedPrefSettingsService.setBooleanValue(
                    WeatherApplication.getAppContext().applicationContext,
                    KEY_TEMPERATURE_SIGN,
                    unit == UNIT_C
                )
                DebugLog.d(TAG, "putTempUnitSetting sync to weather service flag $flag")
            } catch (e: Exception) {
                DebugLog.e(TAG, "putTempUnitSetting sync weather service  error,", e)
                e.printStackTrace()
            }
        }

        return UNIT_C
    }

    /**
     * True means Celsius, and a missing key also reads as true.
     */
    @JvmStatic
    fun getTempUnitSetting(): Boolean {
        return SharedPreferenceManager.getSharedPreferences(
            WeatherApplication.getAppContext().applicationContext
        ).getBoolean(KEY_TEMPERATURE_SIGN, true)
    }

    /**
     * Selects the typed setter from the runtime type of value. Any other type, such as Double or a
     * Set, falls through the when block, so nothing is stored under key.
     */
    @JvmStatic
    fun put(key: String, value: Any) {
        val sp = SharedPreferenceManager.getSharedPreferences(WeatherApplication.getAppContext())
        sp.edit {
            when (value) {
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Boolean -> putBoolean(key, value)
                is Long -> putLong(key, value)
                is Float -> putFloat(key, value)
            }
        }
    }

    /**
     * The default's runtime type picks the typed getter, so the stored value must have the same
     * type. Android's SharedPreferences throws ClassCastException on a mismatch, for example an
     * Int default for a key stored as Boolean. A default of any other type is returned as it is,
     * without a read.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, defaultValue: T): T {
        val sp = SharedPreferenceManager.getSharedPreferences(WeatherApplication.getAppContext())
        val initialValue = when (defaultValue) {
            is String -> sp.getString(key, defaultValue)
            is Int -> sp.getInt(key, defaultValue)
            is Boolean -> sp.getBoolean(key, defaultValue)
            is Long -> sp.getLong(key, defaultValue)
            is Float -> sp.getFloat(key, defaultValue)
            else -> defaultValue
        }
        return initialValue as T
    }


    /**
     * Returns the same file that put and get use, so direct edits stay visible to them.
     */
    @JvmStatic
    fun getSharedPreference(): SharedPreferences {
        return SharedPreferenceManager.getSharedPreferences(WeatherApplication.getAppContext())
    }

    /**
     * Looks up the unit region off the main thread, then acts only if it differs from
     * WeatherApplication.sRegion. When it matches, nothing is reloaded or written.
     */
    @JvmStatic
    fun changeWeatherDefaultUnit() {
        scope.launch(Dispatchers.IO) {
            val targetRegion = LanguageCodeUtils.getUnitRegion()
            withContext(Dispatchers.Main) {
                DebugLog.d(TAG, "changeWeatherDefaultUnit: $targetRegion")
                // Order matters here. setRegionDefaultUnit must get the old sRegion before it is
                // overwritten, so it can compare old and new defaults, and the region is persisted
                // only after both calls.
                if (WeatherApplication.sRegion != targetRegion) {
                    SettingDataUnit.instance.loadDefaultUnitTypeSetting(targetRegion)
                    SettingDataUnit.instance.setRegionDefaultUnit(WeatherApplication.sRegion, targetRegion)
                    WeatherApplication.sRegion = targetRegion
                    put(WeatherSettingUtils.KEY_CURRENT_REGION_TYPE, targetRegion)
                }
            }
        }
    }

    /**
     * Unlike changeWeatherDefaultUnit, this applies defaults on every call. setRegionDefaultUnit
     * still returns early when the stored region equals the new one.
     */
    @JvmStatic
    fun initWeatherDefaultUnit() {
        scope.launch(Dispatchers.IO) {
            val targetRegion = LanguageCodeUtils.getUnitRegion()
            // Reads the previously stored region before overwriting it; this value becomes
            // currentTargetRegion below. On first run the key is missing, so the supplied default
            // is returned and compared as the old region.
            val currentTargetRegion = get(KEY_CURRENT_REGION_TYPE, "")
            put(KEY_CURRENT_REGION_TYPE, targetRegion)
            withContext(Dispatchers.Main) {
                DebugLog.d(TAG, "initWeatherDefaultUnit: $targetRegion")
                SettingDataUnit.instance.loadDefaultUnitTypeSetting(targetRegion)
                SettingDataUnit.instance.setRegionDefaultUnit(currentTargetRegion, targetRegion)
                WeatherApplication.sRegion = targetRegion
            }
        }
    }

    /**
     * Does nothing unless NotifyPermissionUtils.ENABLE is set, or on the exp build below OS12.
     * Past that gate, all switches turn on only when the single privacy agreement is given and
     * notification permission is held. The exp build opens them through OPushPermissionUtil; other
     * builds use presetNoticeSwitchStatus(true). Every other path presets them to false.
     */
    @SuppressLint("SMWeakToMain")
    fun upgradePresetNoticeSwitch() {
        if (NotifyPermissionUtils.ENABLE || (AppFeature.isExpVersion && !SystemProp.isAboveOS12())) {
            DebugLog.d(TAG, "upgradePresetNoticeSwitch")
            if (ObjectConstructInjector.isSinglePrivacyAgreed()) {
                if (NotifyPermissionUtils.hasNotificationPermission(WeatherApplication.getAppContext())) {
                    DebugLog.d(TAG, "has notification permission")
                    if (AppFeature.isExpVersion) {
                        OPushPermissionUtil.openAllSwitch()
                    } else {
                        presetNoticeSwitchStatus(true)
                    }
                } else {
                    DebugLog.d(TAG, "has no notification permission")
                    presetNoticeSwitchStatus(false)
                }
            } else {
                presetNoticeSwitchStatus(false)
            }
        }
    }

    /**
     * In-memory copy of the temperature, wind, air pressure and visibility unit types. Setters can
     * change it only through the put methods or the two load methods. Each put method writes the
     * preference file and clears the matching default flag, so region changes no longer override a
     * unit the user picked.
     */
    class SettingDataUnit {
        var tempUnitType: Int = UNIT_C
            private set
        var windUnitType: Int = IWeatherDataUnit.DEFAULT_WIND_TYPE
            private set
        var airPressureUnitType: Int = 1
            private set
        var weatherVisibilityUnitType: Int = 1
            private set

        /**
         * Set to true only by loadUnitTypeSetting, when a key was missing. Cleared by the matching
         * put method and never set back to true afterwards, even if loadUnitTypeSetting runs
         * again.
         */
        var isDefaultTempUnit = false
            private set
        var isDefaultWindUnit = false
            private set
        var isDefaultWeatherPressureUnit = false
            private set
        var isDefaultWeatherVisibilityUnit = false
            private set

        /**
         * Writes both the integer key and, through putTempUnitSetting, the boolean copy. This
         * keeps the two temperature stores in step and also starts the service sync.
         */
        fun putTempUnitType(type: Int) {
            tempUnitType = type
            isDefaultTempUnit = false
            put(KEY_TEMP_UNIT_TYPE, type)
            putTempUnitSetting(tempUnitType)
        }

        /**
         * unitType selects the unit: 1 temperature, 2 wind, 3 pressure, 4 visibility. Any other
         * value does nothing. type is the new unit value, and dataValue is used only on the
         * temperature path below OS13.
         */
        fun putUnit(unitType: Int, type: Int, dataValue: Int) {
            when (unitType) {
                // 温度
                1 -> {
                    // On OS13 and above the temperature changes locally at once. Below OS13 it
                    // changes only after the weather service accepts the request.
                    if (SystemProp.isAboveOS13()) {
                        putTempUnitType(type)
                        LiteEventBus.instance.send("unit_changed")
                    } else {
                        // dataValue is serialized with Gson into a one-element parameter list for
                        // the service method updateTemperatureValueByUnit. The request id is the
                        // current time in milliseconds.
                        val stringList = arrayListOf<String>().also {
                            it.add(Gson().toJson(dataValue))
                        }
                        WeatherBaseDataTask(
                            Boolean::class.javaPrimitiveType as Class<Boolean>,
                            WeatherApplication.getAppContext(),
                            WeatherRequest()
                                .setRequestID("${System.currentTimeMillis()}")
                                .setCallMethodName("updateTemperatureValueByUnit")
                                .setPackageName(WeatherApplication.getAppContext().packageName)
                                .setParams(stringList as List<*>?),
                            object : BaseCallBack<Boolean> {
                                // Only a true result stores the new type, notifies both service
                                // URIs and sends unit_changed. A false or null result leaves the
                                // unit unchanged, with no further signal.
                                override fun onSuccess(result: Boolean?) {
                                    DebugLog.e(TAG, "onSuccess result -> $result")
                                    if (result == true) {
                                        putTempUnitType(type)
                                        UriUtils.notifyAttendCityChangedWeatherService()
                                        UriUtils.notifyAttendCityChangedWeatherServiceValbeRen()
                                        LiteEventBus.instance.send("unit_changed")
                                    }
                                }

                                // On failure the reason is only logged. The cached and stored
                                // temperature unit stay as they were.
                                override fun onFail(data: String?) {
                                    DebugLog.e(TAG, "onFail -> $data")
                                }
                            }).startServiceRequest()
                    }
                }

                // 风速
                2 -> {
                    // Wind, pressure and visibility are stored at once on every OS version.
                    // Readers are then told through the attended-city notify, followed by the
                    // unit_changed event.
                    putWindUnitType(type)
                    UriUtils.notifyAttendCityChanged()
                    LiteEventBus.instance.send("unit_changed")
                }

                // 气压
                3 -> {
                    putAirPressureUnitType(type)
                    UriUtils.notifyAttendCityChanged()
                    LiteEventBus.instance.send("unit_changed")
                }

                // 能见度
                4 -> {
                    putWeatherVisibilityUnitType(type)
                    UriUtils.notifyAttendCityChanged()
                    LiteEventBus.instance.send("unit_changed")
                }
            }
        }

        /**
         * The preference is written before the field and flag are updated. Pressure and visibility
         * below follow the same order.
         */
        fun putWindUnitType(type: Int) {
            put(KEY_WIND_UNIT_TYPE, type)
            windUnitType = type
            isDefaultWindUnit = false
        }

        fun putWeatherVisibilityUnitType(type: Int) {
            put(KEY_WEATHER_VISIBILITY_UNIT_TYPE, type)
            weatherVisibilityUnitType = type
            isDefaultWeatherVisibilityUnit = false
        }

        fun putAirPressureUnitType(type: Int) {
            put(KEY_AIR_PRESSURE_UNIT_TYPE, type)
            airPressureUnitType = type
            isDefaultWeatherPressureUnit = false
        }

        /**
         * Only "US" maps to UNIT_F. null and every other region give UNIT_C; for example, "GB"
         * gives 1.
         */
        @VisibleForTesting
        fun getDefaultTempUnit(targetRegion: String? = null): Int {
            return if (targetRegion == "US") UNIT_F else UNIT_C
        }

        /**
         * Outside the exp build this returns 6 for any region. On the exp build, US/GB/MM/ID/AU/MY
         * give 4, TH gives 5, EE/JP/KZ/RS/SE/TW give 2, and everything else, null included, gives
         * 1.
         */
        @VisibleForTesting
        fun getDefaultWindUnit(targetRegion: String? = null): Int {
            if (!AppFeature.isExpVersion) {
                return 6
            }
            return when (targetRegion) {
                LOCALE_REGION_US_TYPE, LOCALE_REGION_GB_TYPE, LOCALE_REGION_MM_TYPE, LOCALE_REGION_ID_TYPE, LOCALE_REGION_AU_TYPE, LOCALE_REGION_MY_TYPE -> {
                    4
                }

                LOCALE_REGION_TH_TYPE -> {
                    5
                }

                LOCALE_REGION_EE_TYPE, LOCALE_REGION_JP_TYPE, LOCALE_REGION_KZ_TYPE, LOCALE_REGION_RS_TYPE, LOCALE_REGION_SE_TYPE, LOCALE_REGION_TW_TYPE -> {
                    2
                }

                else -> 1
            }
        }

        /**
         * US and MM give 2, RS and SE give 3, and any other region or null gives 1.
         */
        @VisibleForTesting
        fun getDefaultWeatherVisibilityUnit(targetRegion: String? = null): Int {
            return when (targetRegion) {
                LOCALE_REGION_US_TYPE -> {
                    2
                }

                LOCALE_REGION_MM_TYPE -> {
                    2
                }

                LOCALE_REGION_RS_TYPE, LOCALE_REGION_SE_TYPE -> {
                    3
                }

                else -> 1
            }
        }

        /**
         * GR, LA, RU, UA, KZ and VN give 2, and any other region or null gives 1.
         */
        @VisibleForTesting
        fun getDefaultWeatherPressureUnit(targetRegion: String? = null): Int {
            return when (targetRegion) {
                LOCALE_REGION_GR_TYPE, LOCALE_REGION_LA_TYPE, LOCALE_REGION_RU_TYPE, LOCALE_REGION_UA_TYPE, LOCALE_REGION_KZ_TYPE, LOCALE_REGION_VN_TYPE -> {
                    2
                }

                else -> 1
            }
        }

        /**
         * 获取各项单位设置
         */
        fun loadUnitTypeSetting() {
            // Called once by the lazy instance. Each unit reads its key with the sentinel default;
            // a missing key gets a fixed fallback and has its default flag set, so
            // loadDefaultUnitTypeSetting may replace it later.
            var tempTypeValue =
                get(KEY_TEMP_UNIT_TYPE, DEFAULT_WEATHER_DATA_NULL_TYPE)

            if (tempTypeValue == DEFAULT_WEATHER_DATA_NULL_TYPE) {
                tempTypeValue = UNIT_C
                isDefaultTempUnit = true
            }
            tempUnitType = tempTypeValue

            var windTypeValue =
                get(KEY_WIND_UNIT_TYPE, DEFAULT_WEATHER_DATA_NULL_TYPE)
            if (windTypeValue == DEFAULT_WEATHER_DATA_NULL_TYPE) {
                // This fallback equals what getDefaultWindUnit returns outside the exp build. The
                // pressure and visibility fallbacks below equal the else results of their lookups.
                windTypeValue = 6
                isDefaultWindUnit = true
            }
            windUnitType = windTypeValue

            var pressureTypeValue =
                get(KEY_AIR_PRESSURE_UNIT_TYPE, DEFAULT_WEATHER_DATA_NULL_TYPE)
            if (pressureTypeValue == DEFAULT_WEATHER_DATA_NULL_TYPE) {
                pressureTypeValue = 1
                isDefaultWeatherPressureUnit = true
            }
            airPressureUnitType = pressureTypeValue
            var visibilityTypeValue =
                get(
                    KEY_WEATHER_VISIBILITY_UNIT_TYPE,
                    DEFAULT_WEATHER_DATA_NULL_TYPE
                )

            if (visibilityTypeValue == DEFAULT_WEATHER_DATA_NULL_TYPE) {
                visibilityTypeValue = 1
                isDefaultWeatherVisibilityUnit = true
            }
            weatherVisibilityUnitType = visibilityTypeValue
        }

        /**
         * Replaces only the units whose default flag is set, and only in memory. Nothing is
         * written to the preference file, so the flags stay true and a later region change can
         * replace the value again. For example, an unchosen wind unit with region "TH" on the exp
         * build becomes 5.
         */
        fun loadDefaultUnitTypeSetting(targetRegion: String? = null) {
            if (isDefaultTempUnit) {
                tempUnitType = getDefaultTempUnit(targetRegion)
            }

            if (isDefaultWindUnit) {
                windUnitType = getDefaultWindUnit(targetRegion)
            }

            if (isDefaultWeatherPressureUnit) {
                airPressureUnitType = getDefaultWeatherPressureUnit(targetRegion)
            }

            if (isDefaultWeatherVisibilityUnit) {
                weatherVisibilityUnitType = getDefaultWeatherVisibilityUnit(targetRegion)
            }
            DebugLog.d(
                TAG,
                "isDefaultTempUnit = $isDefaultTempUnit , isDefaultWindUnit = $isDefaultWindUnit , isDefaultWeatherVisibilityUnit = $isDefaultWeatherVisibilityUnit ," +
                        "isDefaultWeatherPressureUnit = $isDefaultWeatherPressureUnit  ;tempUnit = $tempUnitType , windUnit = $windUnitType , VisibilityUnit = $weatherVisibilityUnitType,PressureUnitType = $airPressureUnitType"
            )
        }

        /**
         * Always pushes the current temperature unit through putTempUnitSetting first, even when
         * the region has not changed. That updates the boolean copy and the service whenever this
         * runs.
         */
        fun setRegionDefaultUnit(currentTargetRegion: String?, targetRegion: String?) {
             putTempUnitSetting(tempUnitType)

            // The comparison is a plain equality test, so two nulls also count as unchanged.
            if (targetRegion == currentTargetRegion) {
                DebugLog.d(TAG, "unchanged region")
                return
            }

            // For each unchosen unit, the old and new region defaults are compared, and every unit
            // that differs sends its own notify and event, up to three in total. For example, an
            // unchosen wind unit on the exp build going from US to TH compares 4 with 5 and
            // notifies. Temperature is not compared here.
            if (isDefaultWindUnit) {
                val preUnitType = getDefaultWindUnit(currentTargetRegion)
                val unitType = getDefaultWindUnit(targetRegion)
                if (unitType != preUnitType) {
                    UriUtils.notifyAttendCityChanged()
                    LiteEventBus.instance.send("unit_changed")
                }
            }

            if (isDefaultWeatherVisibilityUnit) {
                val preUnitType = getDefaultWeatherVisibilityUnit(currentTargetRegion)
                val unitType = getDefaultWeatherVisibilityUnit(targetRegion)
                if (unitType != preUnitType) {
                    UriUtils.notifyAttendCityChanged()
                    LiteEventBus.instance.send("unit_changed")
                }
            }

            if (isDefaultWeatherPressureUnit) {
                val preUnitType = getDefaultWeatherPressureUnit(currentTargetRegion)
                val unitType = getDefaultWeatherPressureUnit(targetRegion)
                if (unitType != preUnitType) {
                    UriUtils.notifyAttendCityChanged()
                    LiteEventBus.instance.send("unit_changed")
                }
            }
        }

        /**
         * The lazy instance uses Kotlin's default synchronized mode, so loadUnitTypeSetting runs
         * once, on whichever thread first touches instance.
         */
        companion object {
            @JvmStatic
            val instance: SettingDataUnit by lazy {
                SettingDataUnit().apply {
                    loadUnitTypeSetting()
                }
            }
        }
    }

    const val KEY_WARN_IDS = "key_warn_ids"

    // 出早归晚
    const val KEY_TRAVEL_SWITCH_BY = "key_travel_switch_by"
    /**
     * This key and the travel key above are both reset to false at the end of
     * presetNoticeSwitchStatus.
     */
    const val KEY_MORNING_SWITCH_BY = "key_morning_switch_by"
}

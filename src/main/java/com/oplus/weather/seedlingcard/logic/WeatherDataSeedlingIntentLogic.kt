/*
 * Works out a weather data state from 0 to 3 from alert summaries and short-term rain, and posts
 * it through SmartBrainPoster for either the phone card or the car card, holding back repeat
 * posts. assemblePostWeatherDataSeedlingIntent computes the state and, for a phone call, may
 * instead recurse once as a car call. For a car call it builds a JSON session, then calls
 * checkAllowPostIntent, which sends the decision to the phone or car check. State is shared
 * through SharedPreferences keys for the last sent value and the last send times,
 * SeedlingConstant.lastAlsoPostCarTime and the cached car session. The checks write this state as
 * soon as they allow a send, before the post itself runs.
 */
package com.oplus.weather.seedlingcard.logic

import android.os.SystemClock
import androidx.annotation.VisibleForTesting
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ktx.isBackgroundLocationGranted
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.quickcard.seedling.SeedlingConstant
import com.oplus.weather.quickcard.seedling.SmartBrainPoster
import com.oplus.weather.seedlingcard.bean.CarSeedlingCardSession
import com.oplus.weather.seedlingcard.logic.fetcher.RainfallDataFetchProcess
import com.oplus.weather.seedlingcard.utils.StatisticsSeedlingCarUtils
import com.oplus.weather.seedlingcard.utils.WeatherSeedlingCardUtils
import com.oplus.weather.service.room.entities.ShortRain
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils
import org.json.JSONObject

class WeatherDataSeedlingIntentLogic {

    companion object {
        private const val TAG = "SeedlingWeatherDataIntentLogic"
        
        /**
         * 拼接车机Session信息
         */
        @JvmStatic
        fun assembleWeatherStateEventSession(locationKey: String): String {
            // Session JSON with the car location key and SystemClock.elapsedRealtime(), which
            // counts from boot rather than wall-clock time; these are exactly the two keys
            // parseCarSeedlingCardSession requires.
            DebugLog.d(TAG, "call assembleWeatherStateEventSession")
            val json = JSONObject()
            json.put("key_car_location_key", locationKey)
            json.put("key_car_timestamp", SystemClock.elapsedRealtime())
            val session = json.toString()
            DebugLog.ds(TAG, "assembleWeatherStateEventSession: $session")
            return session
        }

        /**
         * 获取Session信息
         * timestamp: Long
         * locationKey: String
         */
        @JvmStatic
        fun parseCarSeedlingCardSession(sessionData: String): CarSeedlingCardSession? {
            DebugLog.d(TAG, "parseCarSeedlingCardSession session is empty ${sessionData.isEmpty()}")
            // Malformed JSON, including an empty string, throws inside runCatching and maps to
            // null in getOrElse; a missing key instead returns null directly from the function,
            // because runCatching is inline.
            return runCatching {
                val json = JSONObject(sessionData)
                val session = CarSeedlingCardSession()
                // Both keys must be present; a session with only one of them is treated the same
                // as no session.
                if (!json.has("key_car_timestamp")) {
                    DebugLog.d(TAG, "parseCarSeedlingCardSession return null not has timestamp,")
                    return null
                }
                if (!json.has("key_car_location_key")) {
                    DebugLog.d(TAG, "parseCarSeedlingCardSession return null not has location_key,")
                    return null
                }
                val locationKey = json.getString("key_car_location_key")
                val timestamp = json.getLong("key_car_timestamp")
                session.locationKey = locationKey
                session.elapsedRealtime = timestamp
                DebugLog.d(TAG, "parseCarSeedlingCardSession success return data.")
                session
            }.getOrElse {
                DebugLog.e(TAG, "parseCarSeedlingCardSession error", it)
                null
            }
        }
        
        /**
         * 获取缓存的原子服务卡片Session
         */
        @JvmStatic
        fun getCacheSeedlingSession(): CarSeedlingCardSession? {
            DebugLog.d(TAG, "getCacheSeedlingSession start.")
            // The cached session is the one checkCarAllowPostIntent compares against and replaces
            // through saveSession whenever it allows a car post.
            return CarSeedlingCardSession.getCacheSession()
        }
    }

    suspend fun assemblePostWeatherDataSeedlingIntent(weather: AttendFullWeather, fromCar: Boolean = false) {
        DebugLog.d(TAG, "assemblePostWeatherDataSeedlingIntent fromCar $fromCar")
        // Computed again on the recursive car call, because that call starts over with the same
        // weather.
        val state = calculateWeatherDataState(weather)
        // An extra car post is considered only for phone-side calls, and only when there is an
        // alert or rain (state not 0).
        if (!fromCar && state != 0) {
            // 非车机上报时，满足条件则额外上报一次车机天气event，保持车-机天气数据一致
            val appContext = WeatherApplication.getAppContext()
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(appContext)
            val lastCarUpdateTime = SharedPreferenceManager.sharedPreferences.getLong("last_car_update_weather_time", 0L)
            // 10分钟内车机更新过天气
            val timeGap = System.currentTimeMillis() - lastCarUpdateTime < 10 * 60 * 1000
            val exitsCarCard = WeatherSeedlingCardUtils.hasCarSeedlingCardExist(true)
            val lastAlsoPostCarTime = System.currentTimeMillis() - SeedlingConstant.lastAlsoPostCarTime > 500
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(appContext)
            val isLocationPermission = SharedPreferenceManager.sharedPreferences.getBoolean(
                "car_update_with_current_location", false) || appContext.isBackgroundLocationGranted()
            DebugLog.d(TAG, "timeGap:$timeGap, exitsCarCard:$exitsCarCard, postGap:$lastAlsoPostCarTime, isLocationAccess:$isLocationPermission")
            // All four conditions must hold; the method then returns after the car call, so no
            // phone post is made for this call.
            if (timeGap && !exitsCarCard && lastAlsoPostCarTime && isLocationPermission) {
                DebugLog.d(TAG, "also assemblePostWeatherDataSeedlingIntent for car.")
                SeedlingConstant.lastAlsoPostCarTime = System.currentTimeMillis()
                assemblePostWeatherDataSeedlingIntent(weather, fromCar = true)
                return
            }
        }
        var sessionContent = ""
        // A session is built only for car posts that have a non-empty location key; every other
        // case posts with an empty session string.
        if (weather.attendCity?.locationKey.isNullOrEmpty() || !fromCar) {
            val msg = "not support assemble session,locationKey is empty or null=>" +
                    "${weather.attendCity?.locationKey.isNullOrEmpty()} fromCar: $fromCar"
            DebugLog.d(TAG, "assemblePostWeatherDataSeedlingIntent $msg")
            if (fromCar) {
                // Only a car call with a missing location key is reported to statistics; phone
                // calls reach this branch on every call and are just logged.
                StatisticsSeedlingCarUtils.statisticsPostMetisIntentEvent(info = msg)
            }
        } else if (fromCar) {
            // This branch is reached only when the location key is non-empty, so the non-null
            // assertion holds here.
            val locationKey: String = weather.attendCity?.locationKey!!
            sessionContent = assembleWeatherStateEventSession(locationKey)
        }
        // The payload is built before the check, but it is sent only if the check allows it.
        val weatherDataBusinessData = SmartBrainPoster.buildWeatherDataStateEventBusinessData(state, sessionContent)
        val eventInfo = StringBuilder()
        // The check has side effects: when it returns true it has already stored the state and the
        // send time for this post.
        if (checkAllowPostIntent(state, sessionContent, fromCar, eventInfo)) {
            DebugLog.d(TAG, "assemblePostWeatherDataSeedlingIntent allow post")
            SmartBrainPoster.postWeatherDataState(param = weatherDataBusinessData)
        } else {
            DebugLog.d(TAG, "assemblePostWeatherDataSeedlingIntent not allow post")
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
            val lastWeatherInfoValue = SharedPreferenceManager.sharedPreferences.getInt(
                "last_send_weather_info_value", -1)
            // eventInfo is filled by the phone or car check with the reason for its decision, and
            // is reported only when the post is denied.
            if (eventInfo.isNotEmpty()) {
                StatisticsSeedlingCarUtils.statisticsPostMetisIntentEvent(info = eventInfo.toString())
            }
        }
    }

    private fun checkPhoneAllowPostIntent(lastWeatherInfoValue: Int, state: Int, eventInfo: StringBuilder): Boolean {
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
        val lastSendWeatherUpdateTime = SharedPreferenceManager.sharedPreferences.getLong(
            "last_send_weather_info_time", 0L)
        // 24 * 3600 * 1000 = 86,400,000 ms; with the default of 0 the window has always passed, so
        // the first phone send is never blocked by time.
        val allowSendTime = lastSendWeatherUpdateTime + 24 * 3600 * 1000 < System.currentTimeMillis()
        val exitsCard = WeatherSeedlingCardUtils.hasPhoneSeedlingCardExist(true)
        // Example: last value 2, state 2, a phone card exists and the last send was an hour ago
        // gives false; a change to state 3 gives true.
        val isAllowSend = lastWeatherInfoValue != state || allowSendTime || !exitsCard
        "phone isAllow send $isAllowSend exitsCard $exitsCard lastWeatherInfoValue $lastWeatherInfoValue state $state".apply {
            eventInfo.append(this)
            DebugLog.d(TAG, "checkAllowPostIntent $this")
        }
        // The phone send time is refreshed only on allowed sends, so the 24-hour window counts
        // from the last real send.
        if (isAllowSend) {
            SharedPreferenceManager.putValue(
                WeatherApplication.getAppContext(),
                "last_send_weather_info_time",
                System.currentTimeMillis(),
                true
            )
        }
        return isAllowSend
    }
    
    /**
     * 检查是否可以post天气消息，用于判断是否重复上报
     */
    @VisibleForTesting
    fun checkAllowPostIntent(state: Int, session: String, fromCar: Boolean, eventInfo: StringBuilder): Boolean {
        DebugLog.d(TAG, "checkAllowPostIntent state $state fromCar $fromCar")
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
        // The default of -1 never equals a state from 0 to 3, so the first check always sees a
        // changed state.
        val lastWeatherInfoValue = SharedPreferenceManager.sharedPreferences.getInt(
            "last_send_weather_info_value", -1)

        val isAllowSend = if (fromCar) {
            checkCarAllowPostIntent(session, lastWeatherInfoValue, state, eventInfo)
        } else {
            checkPhoneAllowPostIntent(lastWeatherInfoValue, state, eventInfo)
        }
        // The last value is one key shared by the phone and car paths, so a send on either path
        // changes the comparison the other path makes next.
        if (isAllowSend) {
            SharedPreferenceManager.putValue(
                WeatherApplication.getAppContext(),
                "last_send_weather_info_value",
                state, true
            )
            DebugLog.ds(TAG, "checkAllowPostIntent session $session ")
        }
        return isAllowSend
    }
    
    /**
     * 检查车机是否可以post天气消息，用于判断是否重复上报，检查事件：天气状态是相比上次不一样
     */
    @VisibleForTesting
    fun checkCarAllowPostIntent(session: String, lastWeatherInfoValue: Int, state: Int, eventInfo: StringBuilder): Boolean {
        val cacheSession = getCacheSeedlingSession()
        val currentSession = parseCarSeedlingCardSession(session)
        DebugLog.d(TAG, "checkCarAllowPostIntent cache session elapsedRealtime ${cacheSession?.elapsedRealtime} " +
                "current session elapsedRealtime ${currentSession?.elapsedRealtime}")
        // Two missing sessions count as different cities. If only one is missing, the keys differ
        // unless the other's key is null, so this also becomes false and allows the send.
        val sameLctCity = if (currentSession == null && cacheSession == null) {
            false
        } else {
            currentSession?.locationKey == cacheSession?.locationKey
        }
        val exitsCarCard = WeatherSeedlingCardUtils.hasCarSeedlingCardExist(true)
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
        val lastSendCarWeatherUpdateTime = SharedPreferenceManager.sharedPreferences.getLong(
            "last_car_send_weather_info_time", 0L)
        val currentTimeMillis = System.currentTimeMillis()
        // Uses its own car send-time key, so the phone and car 24-hour windows run independently.
        val allowSendTime = lastSendCarWeatherUpdateTime + 24 * 3600 * 1000 < currentTimeMillis
        val sendCondition = lastWeatherInfoValue != state
        // A car post of state 0 is always blocked while a phone card exists, whatever the other
        // conditions are.
        val isAllowSend = if (state == 0) {
            val exitsPhoneCard = WeatherSeedlingCardUtils.hasPhoneSeedlingCardExist(true)
            (sendCondition || !exitsCarCard || allowSendTime || !sameLctCity) && !exitsPhoneCard
        } else {
            // Example: the same state, a car card present, the same city and a send 2 hours ago
            // gives false; a new location key alone makes it true.
            sendCondition || !exitsCarCard || allowSendTime || !sameLctCity
        }
        ("car isAllow send $isAllowSend sameLctCity $sameLctCity " +
                "exitsCarCard $exitsCarCard lastWeatherInfoValue $lastWeatherInfoValue state $state allowSendTime $allowSendTime").apply {
            eventInfo.append(this)
            DebugLog.d(TAG, "checkAllowPostIntent $this")
        }
        if (isAllowSend) {
            // Saves the parsed current session, which may be null, so it becomes the baseline for
            // the next same-city comparison.
            CarSeedlingCardSession.saveSession(currentSession)
            SharedPreferenceManager.putValue(
                WeatherApplication.getAppContext(),
                "last_car_send_weather_info_time",
                currentTimeMillis,
                true
            )
        }
        return isAllowSend
    }
    
    /**
     * 根据AttendFullWeather及配置，计算出当前天气数据状态
     */
    @VisibleForTesting
    suspend fun calculateWeatherDataState(weather: AttendFullWeather): Int {
        DebugLog.d(TAG, "calculateWeatherDataState exec.")
        DebugLog.d(TAG, "weather.alertSummaries isNullOrEmpty ${weather.alertSummaries.isNullOrEmpty()}")
        val hasEarlyWarn = !weather.alertSummaries.isNullOrEmpty()
        // Rain is considered only for Simplified Chinese; for other languages the state can only
        // be 0 or 2.
        val hasRainfallWarn = if (LanguageCodeUtils.isSimplifiedChineseLanguage()) {
            checkHasRainfallWarn(weather.shortRain)
        } else {
            false
        }
        DebugLog.d(TAG, "hasRainfallWarn = $hasRainfallWarn , hasEarlyWarn =$hasEarlyWarn")
        // 3: 预警且降雨，2: 仅预警，1: 仅降雨，0: 无
        val dataState: Int = if (hasEarlyWarn && hasRainfallWarn) {
            3
        } else if (hasEarlyWarn) {
            2
        } else if (hasRainfallWarn) {
            1
        } else {
            0
        }
        DebugLog.d(TAG, "calculateWeatherDataState state $dataState")
        return dataState
    }

    private fun checkHasRainfallWarn(shortRain: ShortRain?): Boolean {
        // 从本地的shortRain数据查询是否有降雨
        val descId = shortRain?.descId
        // A null shortRain or a null descId counts as no rain; otherwise the answer depends only
        // on RainfallDataFetchProcess's mapping of descId.
        return if (descId != null) {
            DebugLog.d(TAG, "calculateWeatherDataState use local short rain descId $descId")
            // 根据分钟级别降水的desc_id，判断是否有降雨。
            RainfallDataFetchProcess.hasRainDataByDescId(descId)
        } else {
            DebugLog.d(TAG, "calculateWeatherDataState use local short rain descId is null")
            false
        }
    }
}

/*
 * Bridges city and weather changes to seedling cards and to SmartBrainPoster events. Each guarded
 * ICardCityDataUpdate callback first checks configReady, then forwards the change to
 * SeedlingCardDataProvider. For the visible location city, it then loads full weather and hands it
 * to post. post folds warnings and minute rainfall into a state number, and uses two
 * shared-preference keys to suppress repeats of one state within 24 hours while a matching card
 * exists. configReady returns false on every path, so the guarded callbacks end at that check;
 * postAppCitySortDataUpdate has no such guard.
 */
package com.oplus.weather.seedlingcard

import android.content.Context
import com.oplus.pantanal.seedling.util.SeedlingTool
import com.oplus.weather.WeatherApplication
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.card.ICardCityDataUpdate
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.quickcard.CardCityBean
import com.oplus.weather.quickcard.seedling.SeedlingConstant
import com.oplus.weather.quickcard.seedling.SmartBrainPoster
import com.oplus.weather.service.network.datasource.RainFallDataSource
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.service.AttendCityService
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.ObjectConstructInjector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class SeedlingCardCityDataUpdateHandler : ICardCityDataUpdate {
    /**
     * Built on first use and then reused by every callback of this handler.
     */
    val attendCityService: AttendCityService by lazy { AttendCityService() }

    companion object {
        private const val TAG = "SeedlingCardCityDataUpdateHandler"
        const val SEEDLING_CARD_TYPE = "method_seedling_card_type"

        /**
         * Lazily created shared handler; the class itself can still be constructed directly.
         */
        @JvmStatic
        val instance: SeedlingCardCityDataUpdateHandler by lazy { SeedlingCardCityDataUpdateHandler() }
    }

    /**
     * Logs the seedling support result and returns false on every path, including when no app
     * context is available.
     */
    fun configReady(): Boolean {
        val context: Context = WeatherApplication.getAppContext() ?: return false
        DebugLog.d(
            TAG,
            "isSupportSeedlingCard = ${
                SeedlingTool.isSupportSeedlingCard(context)
            }, isExpVersion = true, flag =false"
        )
        return false
    }

    /**
     * 返回true表示：天气提醒卡片已存在
     * */
    fun hasSeedlingCardExist(): Boolean {
        val cardCityStorageManager: SeedlingCardCityStorageManager =
            ObjectConstructInjector.constructSeedlingCardCityStorageManager(
                WeatherApplication.getAppContext()
            )
        // Scans every stored card and returns true at the first whose seedling data has this
        // service id; cards with null seedlingCardData are skipped by the safe call.
        val appWidgetMap = cardCityStorageManager.getAllCard()
        for (entry in appWidgetMap) {
            val cardBean = entry.value.seedlingCardData
            if (cardBean?.seedlingCardServiceId == "536871060") {
                return true
            }
        }
        return false
    }

    override suspend fun postAppCityDelete(idList: List<String>) {
        // An empty id list returns before the config check or any logging.
        if (idList.isEmpty()) return
        if (!configReady()) {
            return
        }
        DebugLog.d(TAG, "postAppCityDelete")
        val dp = SeedlingCardCityStorageManager.getInstance(WeatherApplication.getAppContext())
        var widgetToRemove: CardCityBean? = null
        for (widget in dp.getAllCard()) {
            DebugLog.d(TAG, "postAppCityDelete widget ${widget.key}")
            // Only location cards whose city code is in idList match, and the loop stops at the
            // first match, so at most one card triggers the steps below.
            if (widget.value.seedlingCardData?.seedlingIsLocationCard == true &&
                idList.contains(widget.value.cityCode)
            ) {
                widgetToRemove = widget.value
                break
            }
        }
        if (widgetToRemove != null) {
            // The whole id list goes to the provider with the true flag; postLocationCityDeleted
            // then reports only if no location city remains.
            SeedlingCardDataProvider.getInstance().postAppWeatherDataUpdate(idList, true)
            DebugLog.ds(
                TAG,
                "delete locationCity  ${widgetToRemove.cityCode} ${widgetToRemove.cityName}"
            )
            postLocationCityDeleted()
        }
    }

    override suspend fun postAppWeatherDataUpdate(idList: List<String>) {
        if (!configReady()) {
            return
        }
        DebugLog.d(TAG, "postAppWeatherDataUpdate ${idList.size}")
        // Database and network work runs on the IO dispatcher, and post receives this coroutine's
        // scope for the rainfall request.
        withContext(Dispatchers.IO) {
            SeedlingCardDataProvider.getInstance().postAppWeatherDataUpdate(idList)
            val locationCity = attendCityService.queryVisibilityLocationCity()
            if (locationCity == null) {
                DebugLog.d(TAG, "VisibilityLocationCity don't exist")
                return@withContext
            }
            // Other ids were already forwarded to the provider above; the warning event is only
            // recomputed when the visible location city's key is among them.
            if (!idList.contains(locationCity.locationKey)) {
                DebugLog.d(
                    TAG,
                    "locationKey= ${locationCity.locationKey}"
                )
                return@withContext
            }
            // A fresh CityInfoLocal supplies the current time and timezone for the full weather
            // query.
            val cityInfoLocal = CityInfoLocal()
            val weatherWrapper = WeatherDataRepository.getInstance().queryFullyWeatherByCityId(
                locationCity.id, cityInfoLocal.getCityCurrentTime(),
                cityInfoLocal.getCityTimezone(), false
            )
            if (weatherWrapper == null) {
                DebugLog.d(TAG, "weatherWrapper = null")
                return@withContext
            }
            post(this, weatherWrapper)
        }

    }

    suspend fun post(scope: CoroutineScope, weatherWrapper: WeatherWrapper) {
        var hasEarlyWarn = false
        var hasRainfallWarn = false
        DebugLog.d(TAG, "weatherWrapper.warnList  = null is ${weatherWrapper.warnList == null}")
        // A null or empty warnList leaves the early-warning flag false; any entry sets it.
        if (!weatherWrapper.warnList.isNullOrEmpty()) {
            hasEarlyWarn = true
        }

        // Minute rainfall is fetched only when rainfallId is set, the language is simplified
        // Chinese, and locationKey is non-null and non-empty.
        if (weatherWrapper.rainfallId != null && LanguageCodeUtils.isSimplifiedChineseLanguage()) {
            weatherWrapper.locationKey?.apply {
                if (isNotEmpty()) {
                    //获取分钟级降水信息
                    DebugLog.d(TAG, "getRainfallDataSync exec")
                    val rainfall =
                        RainFallDataSource(scope).getRainfallDataSync(this)
                    DebugLog.d(TAG, "getRainfallDataSync exec dataString ${rainfall?.notice}")
                    rainfall?.let {
                        when (it.descId) {
                            // Only these descId values set the rainfall flag; any other value, or
                            // a null result, leaves it false.
                            7, 8, 9, 14, 15, 16, 100, 101 -> {
                                hasRainfallWarn = true
                            }
                        }
                    }
                }
            }

        }
        DebugLog.d(
            TAG,
            "hasRainfallWarn = $hasRainfallWarn , hasEarlyWarn =${hasEarlyWarn}"
        )
        // Example: warnings present with descId 8 gives 3, warnings alone give 2, descId 7 alone
        // gives 1, and neither gives 0.
        val state = when {
            hasEarlyWarn && hasRainfallWarn -> 3
            hasEarlyWarn -> {
                2
            }

            hasRainfallWarn -> 1
            else -> 0
        }
        val param = JSONObject().apply {
            put("state", state)
        }
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
        val lastSendWeatherInfoValue =
            SharedPreferenceManager.sharedPreferences.getInt("last_send_weather_info_value", -1)
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
        // Adds 86,400,000 ms to the last send time. With the defaults (-1 and 0), the stored value
        // never matches a state from 0 to 3 and the window has long passed, so the first event is
        // sent.
        val lastSendWeatherTime =
            SharedPreferenceManager.sharedPreferences.getLong("last_send_weather_info_time", 0L) +
                24 * 60 * 60 * 1000
        // All three conditions must hold to skip. Example: state 2 sent 10 hours ago with the card
        // present is skipped. After 24 hours, or with no matching card, it is sent again and the
        // time is refreshed.
        if (lastSendWeatherInfoValue == state &&
            lastSendWeatherTime >= System.currentTimeMillis() && hasSeedlingCardExist()
        ) {
            //二十四小时内没有变化的信息不发送
            DebugLog.d(TAG, "send same event with last time. state =$lastSendWeatherInfoValue")
            return
        }
        // The state and time are stored before posting, so the next call compares against this
        // send.
        SharedPreferenceManager.putValue(
            WeatherApplication.getAppContext(),
            "last_send_weather_info_value",
            state
        )
        SharedPreferenceManager.putValue(
            WeatherApplication.getAppContext(),
            "last_send_weather_info_time",
            System.currentTimeMillis()
        )
        SmartBrainPoster.postParam(event = SeedlingConstant.SmartBrainEvent.WEATHER_INFO, param = param)
    }

    override suspend fun postLocationCityDeleted() {
        DebugLog.d(TAG, "deleteLocationCity")
        if (!configReady()) {
            return
        }
        // A remaining location city suppresses the event; state 0 is posted only when none is
        // left.
        val locationCity = attendCityService.getLocationCity()
        if (locationCity != null) {
            DebugLog.ds(
                TAG,
                "deleteLocationCity locationCity is not null. ${locationCity.cityName} ${locationCity.locationKey}"
            )
            return
        }
        val param = JSONObject()
        param.put("state", 0)
        SmartBrainPoster.postParam(event = SeedlingConstant.SmartBrainEvent.WEATHER_APP_STATE, param = param)
    }

    override suspend fun postUpdateAllCardData() {
        if (!configReady()) {
            return
        }
        DebugLog.d(TAG, "postUpdateAllCardData")
        withContext(Dispatchers.IO) {
            SeedlingCardDataProvider.getInstance().postUpdateAllCardData()
            // A null visible location city ends the work after the provider update; post runs only
            // when its locationCity flag is true.
            val locationCity = attendCityService.queryVisibilityLocationCity() ?: return@withContext
            if (locationCity.locationCity == true) {
                val cityInfoLocal = CityInfoLocal()
                val weatherWrapper = WeatherDataRepository.getInstance().queryFullyWeatherByCityId(
                    locationCity.id, cityInfoLocal.getCityCurrentTime(),
                    cityInfoLocal.getCityTimezone(), false
                )
                if (weatherWrapper == null) {
                    return@withContext
                }
                post(this, weatherWrapper)
            }
        }
    }

    /**
     * Fixed type id returned to the card framework.
     */
    override fun cardType(): Int {
        return 1658649295
    }

    /**
     * Not guarded by configReady, so the sort update is always forwarded to the provider.
     */
    override suspend fun postAppCitySortDataUpdate() {
        SeedlingCardDataProvider.getInstance().postAppCitySortDataUpdate()
    }

}

/*
 * Reports the weather state of the visible location city to SmartBrainPoster as a small JSON
 * payload, acting as a card city data listener. Each entry point returns early unless
 * configReady() returns true. Weather updates and full refreshes both lead to post(). post() reads
 * the city's stored weather, may fetch rainfall data, reduces both to one state number and posts
 * it under WEATHER_INFO. Deleting a location city that is bound to one of the filtered card types
 * posts state 0 under WEATHER_APP_STATE instead.
 */
package com.oplus.weather.quickcard.provider

import com.oplus.cardwidget.util.getCardType
import com.oplus.pantanal.seedling.util.SeedlingTool
import com.oplus.smartenginehelper.dsl.DSLUtils
import com.oplus.weather.WeatherApplication
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.card.ICardCityDataUpdate
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.plugin.rainfall.model.RainfallData
import com.oplus.weather.quickcard.CardCityBean
import com.oplus.weather.quickcard.CardCityStorageManager
import com.oplus.weather.quickcard.seedling.SeedlingConstant
import com.oplus.weather.quickcard.seedling.SmartBrainPoster
import com.oplus.weather.service.network.datasource.RainFallDataSourceV1
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.service.AttendCityService
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class SeedCardCItyDataUpdateHandler : ICardCityDataUpdate {

    companion object {
        const val TAG = "SeedCardCItyDataUpdateHandler"
        const val SMART_ENGINE_CONTAIN_SEEDLING_FEATURE_VERSION = 12056L
        const val SEEDLING_CARD_TYPE = "seedling_card_type"
        /**
         * Shared lazily created instance; the constructor stays public, so other instances can
         * still be made.
         */
        @JvmStatic
        val instance: SeedCardCItyDataUpdateHandler by lazy {
            SeedCardCItyDataUpdateHandler()
        }
    }

    /**
     * Created on first access and then reused by every update that looks up the visible location
     * city.
     */
    val attendCityService: AttendCityService by lazy {
        AttendCityService()
    }

    override fun cardType(): Int = 622664369

    override suspend fun postAppCitySortDataUpdate() {}

    /**
     * Returns false right away when there is no application context, before any feature or engine
     * version query is made.
     */
    fun configReady(): Boolean {
        if (WeatherApplication.getAppContext() == null) {
            return false
        }
        val feature1 = SeedlingTool.isSupportSeedlingCard(WeatherApplication.getAppContext())
        val engineVersionCode = DSLUtils.getEngineVersionCode(WeatherApplication.getAppContext())
        DebugLog.d(TAG, "engineVersion = $engineVersionCode")
        // The engine version code must be at least SMART_ENGINE_CONTAIN_SEEDLING_FEATURE_VERSION
        // for this check to pass.
        val feature2 = engineVersionCode >= SMART_ENGINE_CONTAIN_SEEDLING_FEATURE_VERSION
        DebugLog.d(TAG, "isSupportSeedlingCard = $feature1, isExpVersion = true, engineVersionOK = $feature2, flag =false")
        return false
    }

    override suspend fun postAppCityDelete(deleteLocationKeys: List<String>) {
        if (deleteLocationKeys.isEmpty()) {
            return
        }
        if (!configReady()) {
            return
        }
        DebugLog.d(TAG, "postAppCityDelete")
        val context = WeatherApplication.getAppContext()
        val cardCityStorageManager = CardCityStorageManager.getInstance(context)
        val cardMap = cardCityStorageManager.getAllCard()
        val filterMap: MutableMap<String, CardCityBean> = mutableMapOf()
        for (entry in cardMap.entries) {
            val cardType = getCardType(entry.key)
            // Only cards whose type is one of these two values are considered; all other stored
            // cards are ignored.
            if (cardType == 222220089 || cardType == 222220088) {
                filterMap[entry.key] = entry.value
            }
        }

        for (entry in filterMap.entries) {
            val provider = entry.key
            val cardCity = entry.value
            DebugLog.d(TAG, "postAppCityDelete widget $provider")
            // A single matching location card is enough, so the loop stops after the first post
            // and the event is sent at most once per call.
            if (cardCity.isLocationCity && deleteLocationKeys.contains(cardCity.cityCode)) {
                postLocationCityDeleted()
                break
            }
        }
    }

    override suspend fun postAppWeatherDataUpdate(locationKeys: List<String>) {
        if (!configReady()) {
            return
        }
        DebugLog.d(TAG, "postAppWeatherDataUpdate")
        for (locationKey in locationKeys) {
            DebugLog.d(TAG, "locationKeys locationKey = $locationKey")
        }
        // City and weather lookups run on the IO dispatcher. The caller's list is used only to
        // decide whether the visible city's weather changed.
        withContext(Dispatchers.IO) {
            val visibilityLocationCity = attendCityService.queryVisibilityLocationCity()
            if (visibilityLocationCity == null) {
                DebugLog.d(TAG, "VisibilityLocationCity don't exist")
                return@withContext
            }
            val locationKey = visibilityLocationCity.locationKey
            // Updates for other cities are ignored; only the visible location city drives the
            // posted state.
            if (!locationKeys.contains(locationKey)) {
                DebugLog.d(TAG, "locationKey= $locationKey")
                return@withContext
            }
            val cityInfoLocal = CityInfoLocal()
            val weatherWrapper = WeatherDataRepository.getInstance().queryFullyWeatherByCityId(
                visibilityLocationCity.id, cityInfoLocal.cityCurrentTime, cityInfoLocal.cityTimezone, false
            )
            if (weatherWrapper == null) {
                DebugLog.d(TAG, "weatherWrapper = null")
                return@withContext
            }
            // The withContext scope is handed on so the rainfall request runs inside it.
            post(this, weatherWrapper)
        }
    }

    /**
     * Combines two flags into a state: early warning only gives 2, rainfall warning only gives 1,
     * both give 3, neither gives 0. For example, a non-empty warnList plus shortRainVO.descId 14
     * yields 3.
     */
    suspend fun post(coroutineScope: CoroutineScope, weatherWrapper: WeatherWrapper) {
        DebugLog.d(TAG, "weatherWrapper.warnList  = null is ${weatherWrapper.warnList == null}")
        var state = 0
        var hasEarlyWarn = false
        if (!weatherWrapper.warnList.isNullOrEmpty()) {
            hasEarlyWarn = true
            DebugLog.d(TAG, "hasEarlyWarn = $hasEarlyWarn")
        }
        var hasRainfallWarn = false
        // Rainfall data is requested only when the weather has a rainfallId and the device
        // language is Simplified Chinese; otherwise hasRainfallWarn stays false.
        if (weatherWrapper.rainfallId != null && LanguageCodeUtils.isSimplifiedChineseLanguage()) {
            DebugLog.d(TAG, "getRainfallDataSync exec")
            val rainfallData =
                RainFallDataSourceV1(coroutineScope).getRainfallDataSync(
                    weatherWrapper.latitude.toString(),
                    weatherWrapper.longitude.toString(),
                    "1,2"
                )
            if (!rainfallData.isNullOrEmpty()) {
                DebugLog.ds(TAG, rainfallData)
                // A JSON parse failure becomes null through runCatching, which leaves
                // hasRainfallWarn false instead of throwing.
                val mRainFallData = rainfallData.let {
                    runCatching { Gson().fromJson(it, RainfallData::class.java) }.getOrNull()
                }
                if (mRainFallData?.shortRainVO != null) {
                    // Only these descId values set the rainfall flag; any other value, or a
                    // missing shortRainVO, leaves it false.
                    when (mRainFallData.shortRainVO!!.descId) {
                        7, 8, 9, 100, 101 -> {
                            hasRainfallWarn = true
                            DebugLog.d(TAG, "hasRainfallWarn = $hasRainfallWarn")
                        }
                        14, 15, 16 -> {
                            hasRainfallWarn = true
                            DebugLog.d(TAG, "hasRainfallWarn = $hasRainfallWarn")
                        }
                    }
                }
            }
        }
        state = if (hasEarlyWarn && hasRainfallWarn) {
            3
        } else if (hasEarlyWarn) {
            2
        } else if (hasRainfallWarn) {
            1
        } else {
            0
        }

        JSONObject().apply {
            put("state", state)
        }.also {
            SmartBrainPoster.postParam(
                seedlingEvent = SmartBrainPoster.SmartBrainEvent.WEATHER_INFO,
                jsonObject = it
            )
        }
    }

    /**
     * This also checks configReady() itself, because it is an interface entry point that can be
     * called directly as well as from postAppCityDelete.
     */
    override suspend fun postLocationCityDeleted() {
        DebugLog.d(TAG, "deleteLocationCity")
        if (!configReady()) {
            return
        }
        JSONObject().apply {
            put("state", 0)
        }.also {
            SmartBrainPoster.postParam(
                seedlingEvent = SmartBrainPoster.SmartBrainEvent.WEATHER_APP_STATE,
                jsonObject = it)
        }
    }



    /**
     * Refreshes using only the visible location city. The weather update it calls looks that city
     * up again and posts only when that lookup finds it.
     */
    override suspend fun postUpdateAllCardData() {
        if (!configReady()) {return}
        DebugLog.d(TAG, "postUpdateAllCardData")
        withContext(Dispatchers.IO) {
            val visibilityLocationCity = attendCityService.queryVisibilityLocationCity()
            if (visibilityLocationCity == null) {
                DebugLog.d(TAG, "VisibilityLocationCity don't exist")
                return@withContext
            }
            val locationKeys: MutableList<String> = mutableListOf()
            locationKeys.add(visibilityLocationCity.locationKey ?: "")
            postAppWeatherDataUpdate(locationKeys)
        }
    }

}

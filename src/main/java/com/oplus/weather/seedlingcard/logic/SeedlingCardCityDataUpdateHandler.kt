/*
 * Forwards the app's city and weather change events to Seedling cards. Each handler except
 * postAppCitySortDataUpdate first checks configReady, which needs an app context and Seedling card
 * support from SeedlingTool. The handlers then pass the change to the SeedlingCardDataProvider
 * singleton. The weather and full-refresh paths also load the visible location city's full weather
 * from the database and hand it to a sender built by ObjectConstructInjector. Deleting a location
 * city leads to postLocationCityDeleted, which cleans up only when no location city remains. One
 * lazily created instance holds the AttendCityService that all these paths share.
 */
package com.oplus.weather.seedlingcard.logic

import androidx.annotation.VisibleForTesting
import com.oplus.pantanal.seedling.util.SeedlingTool
import com.oplus.weather.WeatherApplication
import com.oplus.weather.card.ICardCityDataUpdate
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.quickcard.seedling.SmartBrainPoster
import com.oplus.weather.seedlingcard.utils.SeedlingInvalidCardCleanUtils
import com.oplus.weather.seedlingcard.utils.WeatherSeedlingCardUtils
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.service.AttendCityService
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ObjectConstructInjector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Seedling card data change listener
 */
class SeedlingCardCityDataUpdateHandler : ICardCityDataUpdate {
    companion object {
        private const val TAG = "SeedlingCardCityDataUpdateHandler"
        //Seedling card type key.
        @VisibleForTesting
        const val SEEDLING_CARD_TYPE = "method_seedling_card_type"

        /**
         * The getter is renamed on the JVM because the property's generated getter would clash
         * with the explicit getInstance below. By default, by lazy builds the instance once under
         * a lock.
         */
        @get:JvmName("lazyInstance")
        private val instance: SeedlingCardCityDataUpdateHandler by lazy {
            SeedlingCardCityDataUpdateHandler()
        }

        @JvmStatic
        fun getInstance(): SeedlingCardCityDataUpdateHandler = instance
    }

    //AttendCityService
    @get:JvmName("lazyAttendCityService")
    private val attendCityService: AttendCityService by lazy {
        // Created on first use and reused by every handler. The getter is renamed so it doesn't
        // clash with getAttendCityService.
        AttendCityService()
    }

    /**
     * Get attend city service
     *
     * @return Attention to city service object
     */
    fun getAttendCityService(): AttendCityService {
        return attendCityService
    }

    /**
     * Config ready or not
     *
     */
    @VisibleForTesting
    fun configReady(): Boolean {
        // Without an application context the config counts as not ready, so every guarded handler
        // returns early. The experience-version flag is only logged and does not affect the
        // result.
        val appContext = WeatherApplication.getAppContext()
        if (null != appContext) {
            val isSupportSeedlingCard = SeedlingTool.isSupportSeedlingCard(appContext)
            DebugLog.d(TAG, "isSupportSeedlingCard = $isSupportSeedlingCard, isExpVersion = ${AppFeature.isExpVersion}")
            return isSupportSeedlingCard
        }
        return false
    }

    /**
     * In APP city management, the city data change notification.
     */
    override suspend fun postAppCitySortDataUpdate() {
        SeedlingCardDataProvider.getInstance().postAppCitySortDataUpdate()
    }

    /**
     * Post app city delete entity.
     */
    override suspend fun postAppCityDelete(locationKeys: List<String>) {
        // An empty key list or an unready config means no card is examined.
        if (locationKeys.isEmpty() || !configReady()) {
            return
        }

        DebugLog.d(TAG, "postAppCityDelete")
        val widgetMap = WeatherSeedlingCardUtils.getAllSeedlingCard()
        // Only location cards count. For keys [A, B], a non-location card for A is skipped, while
        // a location card whose cityCode is B triggers the update. The first match ends the loop,
        // so the provider is notified at most once.
        for (entry in widgetMap) {
            DebugLog.d(TAG, "postAppCityDelete widget ${entry.key}")
            val seedlingCardData = entry.value.seedlingCardData
            if (null != seedlingCardData) {
                val value = entry.value
                if (seedlingCardData.seedlingIsLocationCard) {
                    if (locationKeys.contains(value.cityCode)) {
                        // The extra true argument marks this provider update as coming from a
                        // deletion, unlike the plain weather update path.
                        SeedlingCardDataProvider.getInstance().postAppWeatherDataUpdate(locationKeys, true)
                        DebugLog.ds(TAG, "delete locationCity  ${entry.value.cityCode} ${entry.value.cityName}")
                        // This call checks configReady again and then does its own location-city
                        // check.
                        postLocationCityDeleted()
                        return
                    }
                }
            }
        }
    }

    override suspend fun postLocationCityDeleted() {
        DebugLog.d(TAG, "deleteLocationCity")
        if (!configReady()) {
            return
        }
        // Cleanup runs only when the service reports no location city at all.
        val city = attendCityService.getLocationCity()
        //A location city still exists, so nothing is cleaned up.
        if (null != city) {
            DebugLog.ds(TAG, "deleteLocationCity locationCity is not null,${city.cityName} ${city.locationKey}")
            return
        }
        val appContext = WeatherApplication.getAppContext()
        if (null != appContext) {
            // Records that no location city exists. Without a context the flag is left unchanged,
            // but the event post and card cleanup below still run.
            SharedPreferenceManager.putValue(appContext, "key_exits_location_city", false)
        } else {
            DebugLog.e(TAG, "postLocationCityDeleted context is null.")
        }
        // The app-state event goes out before the invalid cards are cleaned.
        SmartBrainPoster.postAppState(param = SmartBrainPoster.buildAppStateEventBusinessData(0))
        SeedlingInvalidCardCleanUtils.locateCityNotReadyClean()
    }

    /**
     * Post app weather data update entity.
     *
     * @param locationKeys The location keys may be invalid citys.
     */
    override suspend fun postAppWeatherDataUpdate(locationKeys: List<String>) {
        if (!configReady()) {
            DebugLog.d(TAG, "postAppWeatherDataUpdate not configReady skip.")
            return
        }

        DebugLog.d(TAG, "postAppWeatherDataUpdate ${locationKeys.size}")
        // Runs on the IO dispatcher because the city and weather lookups below query storage. The
        // provider update always runs, even if a later check returns early.
        withContext(Dispatchers.IO) {
            SeedlingCardDataProvider.getInstance().postAppWeatherDataUpdate(locationKeys)
            val city = attendCityService.queryVisibilityLocationCity()
            if (city == null) {
                DebugLog.d(TAG, "VisibilityLocationCity don't exist")
                return@withContext
            }
            // The visible location city is refreshed only when its key is among the updated ones.
            if (!locationKeys.contains(city.locationKey)) {
                DebugLog.d(TAG, "locationKey= ${city.locationKey}")
                return@withContext
            }
            // If no full weather is stored for the city, nothing is sent.
            val fullWeather = WeatherDatabaseHelper.getInstance().queryCityFullWeather(city.locationKey)
            if (fullWeather == null) {
                DebugLog.d(TAG, "fullWeather = null")
                return@withContext
            }
            val seedlingDataSender = ObjectConstructInjector.createWeatherDataSeedlingIntentLogic()
            seedlingDataSender.assemblePostWeatherDataSeedlingIntent(fullWeather)
        }
    }

    /**
     * Post update all card data entity.
     */
    override suspend fun postUpdateAllCardData() {
        if (!configReady()) {
            return
        }

        DebugLog.d(TAG, "postUpdateAllCardData")
        withContext(Dispatchers.IO) {
            SeedlingCardDataProvider.getInstance().postUpdateAllCardData()
            val city = attendCityService.queryVisibilityLocationCity()
            if (city == null) {
                return@withContext
            }
            // Unlike postAppWeatherDataUpdate, no key list is checked here. Instead, the visible
            // city must be flagged as a location city.
            if (!city.locationCity) {
                return@withContext
            }
            val fullWeather = WeatherDatabaseHelper.getInstance().queryCityFullWeather(city.locationKey)
            if (fullWeather == null) {
                DebugLog.d(TAG, "fullWeather = null")
                return@withContext
            }
            val seedlingDataSender = ObjectConstructInjector.createWeatherDataSeedlingIntentLogic()
            seedlingDataSender.assemblePostWeatherDataSeedlingIntent(fullWeather)
        }
    }

    /**
     * A fixed type identifier that this handler reports through ICardCityDataUpdate.
     */
    override fun cardType(): Int {
        return 1658649295
    }
}

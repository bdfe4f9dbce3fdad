/*
 * Receives the app's city and weather change events through ICardCityDataUpdate and forwards them
 * to WeatherCardDataProvider.instance. One shared handler is created lazily on first access. Calls
 * with an empty key list return before anything is forwarded, and weather updates run on
 * Dispatchers.IO.
 */
package com.oplus.weather.quickcard.provider

import com.oplus.weather.card.ICardCityDataUpdate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.JvmStatic

class QuickCardCItyDataUpdateHandler : ICardCityDataUpdate {

    companion object {

        @JvmStatic
        val instance: QuickCardCItyDataUpdateHandler by lazy {
            QuickCardCItyDataUpdateHandler()
        }

        private const val QUICK_CARD_TYPE = "QUICK_CARD_TYPE"
    }

    override fun cardType(): Int {
        // The id is the hashCode of a fixed string, so it is the same on every run, because
        // String.hashCode is defined by its characters.
        return QUICK_CARD_TYPE.hashCode()
    }

    override suspend fun postAppCitySortDataUpdate() {
        WeatherCardDataProvider.instance.postAppCitySortDataUpdate()
    }

    override suspend fun postLocationCityDeleted() {

    }

    override suspend fun postAppCityDelete(locationKeys: List<String>) {
        if (locationKeys.isEmpty()) return
        // Deletion uses the same provider update call as weather changes, with the second argument
        // set to true.
        WeatherCardDataProvider.instance.postAppWeatherDataUpdate(locationKeys, true)
    }


    override suspend fun postAppWeatherDataUpdate(locationKeys: List<String>) {
        if (locationKeys.isEmpty()) return
        // The caller's coroutine suspends until the provider call finishes on the IO dispatcher.
        withContext(Dispatchers.IO) {
            WeatherCardDataProvider.instance.postAppWeatherDataUpdate(locationKeys)
        }
    }

    override suspend fun postUpdateAllCardData() {
        WeatherCardDataProvider.instance.postUpdateAllCardData()
    }


}

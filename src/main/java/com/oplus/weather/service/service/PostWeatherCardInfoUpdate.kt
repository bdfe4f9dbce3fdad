/*
 * Collects location keys from weather results and posts them to CardCityDataUpdateManager as one
 * batch.
 */
package com.oplus.weather.service.service

import com.oplus.weather.card.CardCityDataUpdateManager
import com.oplus.weather.service.network.WeatherInfoBaseBean
import com.oplus.weather.service.network.WeatherInfoBean
import com.oplus.weather.utils.DebugLog

class PostWeatherCardInfoUpdate(private val list: List<WeatherInfoBaseBean>) {

    suspend operator fun invoke() {
        val updateList = arrayListOf<String>()
        list.forEach {
            // A WeatherInfoBean is counted only when it has a weather summary, but any other
            // WeatherInfoBaseBean is always added.
            if (it is WeatherInfoBean) {
                if (it.weatherSummaryResult != null) {
                    // A missing city bean or key still adds an entry, so the list has one item per
                    // accepted result.
                    updateList.add(it.cityBean?.locationKey ?: "")
                } else {
                    DebugLog.d("WeatherInfoService", "postWeatherCardInfoUpdate Fail, no weather data")
                }
            } else {
                updateList.add(it.cityBean?.locationKey ?: "")
            }
        }
        DebugLog.d("WeatherInfoService", "postWeatherCardInfoUpdate:$updateList")
        // This is called even when the list is empty.
        CardCityDataUpdateManager.postAppWeatherDataUpdate(updateList)
    }
}

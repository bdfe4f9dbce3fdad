/*
 * Logs the error code and city code of a failed speech-assistant weather request, then passes the
 * city code to the ISpeechAssistAddCity callback.
 */
package com.oplus.weather.service.service

import com.oplus.weather.service.ISpeechAssistAddCity
import com.oplus.weather.service.network.base.NetworkResponse
import com.oplus.weather.utils.DebugLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SpeechAssistCityWeatherInfoFailNotifier(private val speechAssistAddCity: ISpeechAssistAddCity) {

    suspend operator fun invoke(networkResponse: NetworkResponse<*>) {
        DebugLog.e("WeatherInfoService", "getSpeechAssistCityWeatherInfo  errorCode =" + networkResponse.errorCode +
                "   cityInfoCode =" + networkResponse.cityInfoCode)
        // The callback runs on the IO dispatcher, and invoke suspends until it returns.
        withContext(Dispatchers.IO) {
            speechAssistAddCity.requestWeatherInfoFail(networkResponse.cityInfoCode)
        }
    }
}

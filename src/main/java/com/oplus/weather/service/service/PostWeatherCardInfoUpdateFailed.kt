/*
 * Logs a debug line under the WeatherInfoService tag when posting weather card info fails.
 */
package com.oplus.weather.service.service

import com.oplus.weather.service.network.base.NetworkResponse
import com.oplus.weather.utils.DebugLog

suspend fun postWeatherCardInfoUpdateFailed(errorResponse: NetworkResponse<*>) {
    DebugLog.d("WeatherInfoService", "postWeatherCardInfoUpdate(). fail ")
}

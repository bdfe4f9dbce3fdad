/*
 * Logs a failed update under the WeatherInfoService tag, then runs the callback given at
 * construction.
 */
package com.oplus.weather.service.service

import com.oplus.weather.service.network.base.NetworkResponse
import com.oplus.weather.utils.DebugLog

class PostUpdateAfterFailure(private val after: () -> Unit) {

    suspend operator fun invoke(it: NetworkResponse<*>) {
        DebugLog.d("WeatherInfoService", "postUpdateWeatherInfoAfter, fail ")
        after()
    }
}

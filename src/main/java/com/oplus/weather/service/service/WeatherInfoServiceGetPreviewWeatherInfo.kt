/*
 * Handles a failed preview-weather request by logging the response's error message, passing the
 * response to the failure callback and then recording a failed weather update.
 */
package com.oplus.weather.service.service

import com.oplus.weather.service.network.base.NetworkResponse
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.StatisticsUtils

fun handlePreviewWeatherFailed(
    response: NetworkResponse<*>,
    failData: (NetworkResponse<*>) -> Unit
) {
    DebugLog.e("WeatherInfoService", "getPreviewWeatherInfo, failed:" + response.errorMessage)
    failData.invoke(response)
    StatisticsUtils.updateWeatherFailed()
}

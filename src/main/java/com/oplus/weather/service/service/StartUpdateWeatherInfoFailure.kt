/*
 * Handles a failed weather update request. It logs the error, passes the message to the optional
 * callback and, if the service asks for it, tells observers that the update failed. It then
 * records a failure statistic and counts down the service's pending multi-request total.
 */
package com.oplus.weather.service.service

import com.oplus.weather.service.network.base.NetworkResponse
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.StatisticsUtils

suspend fun startUpdateWeatherInfoFailure(
    errorResponse: NetworkResponse<*>,
    onFailureBlock: ((msg: String) -> Unit)?,
    service: WeatherInfoService,
    updateEvent: UpdateWeatherEvent,
) {
    DebugLog.e("WeatherInfoService", "startUpdateWeatherInfo->request fail")
    DebugLog.ds(
        "WeatherInfoService",
        "error msg: ${errorResponse.errorMessage ?: ""}"
    )
    // A null error message reaches the callback as an empty string.
    onFailureBlock?.invoke(errorResponse.errorMessage ?: "")
    if (service.needFailNotifyFront) {
        updateEvent.result = false
        WeatherUpdateDataNotifyUtils.notifyObservers(
            0,
            updateEvent,
            false
        )
    }
    StatisticsUtils.updateWeatherFailed()
    // The success path decrements the same counter, so each finished request counts once; at zero
    // or below the all-complete broadcast goes out with false.
    if (service.isUpdateMultipleTask) {
        service.updateRequestCount--
        if (service.updateRequestCount <= 0) {
            service.sendUpdateAllTaskCompleteBroadcast(false)
        }
    }
}

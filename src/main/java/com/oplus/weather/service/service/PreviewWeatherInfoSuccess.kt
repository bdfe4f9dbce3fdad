/*
 * Handles a successful weather preview by converting the first bean of the list to
 * AttendFullWeather and passing it to successData on Dispatchers.IO. An empty list produces no
 * callback at all. A conversion error is logged instead of thrown.
 */
package com.oplus.weather.service.service

import com.oplus.weather.service.network.WeatherInfoBean
import com.oplus.weather.service.network.datasource.WeatherInfoPreviewDataSource
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.utils.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun previewWeatherInfoSuccess(
    list: List<WeatherInfoBean>,
    weatherDataSource: WeatherInfoPreviewDataSource,
    successData: (AttendFullWeather?) -> Unit
) {
    DebugLog.d("WeatherInfoService", "getPreviewWeatherInfo, success")
    // Only the first element is used; a list of three beans still yields one successData call,
    // built from weatherList[0].
    list.let { weatherList ->
        if (weatherList.isNotEmpty()) {
            withContext(Dispatchers.IO) {
                // runCatching wraps both the conversion and the successData call, so an exception
                // thrown by the callback itself is also only logged.
                runCatching {
                    successData(
                        weatherDataSource.transformWeatherInfoBeanToAttendFullWeather(weatherList[0])
                    )
                }.onFailure {
                    DebugLog.e(
                        "WeatherInfoService",
                        "getPreviewWeatherInfo, weatherDataSource to attendFullWeather err:" + it.message
                    )
                }
            }

        }
    }
}

/*
 * Runs the city lookup on the IO dispatcher and returns its result to the suspended caller.
 */
package com.oplus.weather.service.service

import com.oplus.weather.service.network.WeatherInfoBaseBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun startUpdateWeatherInfoResult(cityList: List<WeatherInfoBaseBean>) = withContext(Dispatchers.IO) {
    queryCitiesForUpdate(cityList)
}

/*
 * Runs carSeedlingWeatherQuery on Dispatchers.IO and returns its AttendFullWeather. A
 * CityDBFoundException thrown by the query propagates to the suspending caller.
 */
package com.oplus.weather.service.service

import com.oplus.weather.service.network.WeatherInfoBean
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在IO线程中从数据库检索指定城市的AttendFullWeather，并返回
 */
internal suspend fun carSeedlingWeatherQueryLauncher(
    weatherInfos: List<WeatherInfoBean>,
    dataHelper: WeatherDatabaseHelper,
    locationKey: String
): AttendFullWeather = withContext(Dispatchers.IO) {
    // Arguments pass through unchanged, so key selection stays in carSeedlingWeatherQuery.
    carSeedlingWeatherQuery(weatherInfos, dataHelper, locationKey)
}

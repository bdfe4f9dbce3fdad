/*
 * Runs cardAttendCityQuery on Dispatchers.IO and returns the found IAttendCity. When the city is
 * missing, the query's CityDBFoundException reaches the caller.
 */
package com.oplus.weather.service.service

import com.oplus.weather.service.network.WeatherInfoBaseBean
import com.oplus.weather.service.room.entities.IAttendCity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 协程在io线程中单独启动
 */
internal suspend fun cardAttendCityQueryLauncher(
    weatherInfos: List<WeatherInfoBaseBean>,
    attendCityService: AttendCityService,
    locationKey: String
): IAttendCity = withContext(Dispatchers.IO) {
    cardAttendCityQuery(weatherInfos, attendCityService, locationKey)
}

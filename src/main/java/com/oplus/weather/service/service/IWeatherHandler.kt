/*
 * Contract for handling fetched weather for attended cities: processing typed weather data per
 * city, adding or updating attended city info, and checking for resident city data.
 */
package com.oplus.weather.service.service

import com.oplus.weather.service.network.WeatherInfoBaseBean
import com.oplus.weather.service.room.entities.IAttendCity

interface IWeatherHandler {
    var requestId: Long

    suspend fun <T : WeatherInfoBaseBean> handlerWeatherInfo(
        dataTypeList: List<Int>,
        weather: T,
        city: IAttendCity,
        scene: Int = -1,
    )

    fun hasResidentCityWeatherData(): Boolean

    suspend fun <T : WeatherInfoBaseBean> addAttendCityInfo(weather: T)

    suspend fun <T : WeatherInfoBaseBean> updateAttendCityInfo(
        city: IAttendCity,
        weather: T
    )
}

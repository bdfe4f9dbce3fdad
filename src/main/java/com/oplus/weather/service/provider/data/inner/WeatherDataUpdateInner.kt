/*
 * Declares the update operations of the weather data layer for followed cities, hot cities, city
 * sort order and each kind of per-city weather record.
 */
package com.oplus.weather.service.provider.data.inner

import com.oplus.weather.service.room.entities.AirQuality
import com.oplus.weather.service.room.entities.AlertSummary
import com.oplus.weather.service.room.entities.AttendCity
import com.oplus.weather.service.room.entities.DailyForecastWeather
import com.oplus.weather.service.room.entities.HotCity
import com.oplus.weather.service.room.entities.HourlyForecastWeather
import com.oplus.weather.service.room.entities.LifeIndex
import com.oplus.weather.service.room.entities.ObserveWeather
import com.oplus.weather.service.room.entities.ShortRain

interface WeatherDataUpdateInner {

    fun updateAttendCity(attendCity: AttendCity): Boolean

    fun updateAttendCity(attendCities: List<AttendCity>)

    fun updateDailyWeather(dailyWeathers: List<DailyForecastWeather>)

    fun updateObserveWeather(observeWeather: ObserveWeather)

    /**
     * Hot cities are scoped by both city code and language.
     */
    fun updateHotCity(cityCode: String?, language: String?, hotCities: List<HotCity>)

    fun updateAlertInfo(alertSummary: List<AlertSummary>)

    fun updateHourlyWeather(hourlyWeathers: List<HourlyForecastWeather>)

    fun updateLifeIndex(lifeIndices: List<LifeIndex>)

    fun updateAirQuality(airQuality: AirQuality)

    fun updateShortRain(shortRain: ShortRain)

    /**
     * This is the only suspending member, so callers need a coroutine; attendCity defaults to true
     * when omitted.
     */
    suspend fun updateAttendCitySort(cityId: Int, locationKey: String?, attendCity: Boolean = true): Boolean

    /**
     * Returns an Int, like AttendCityDao.updateCitySortIncrement, which shifts sort up by one on
     * every attended row and reports how many rows changed.
     */
    fun updateCitySortIncrement(): Int
}

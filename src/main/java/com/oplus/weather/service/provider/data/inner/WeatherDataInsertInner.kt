/*
 * Declares the insert operations of the weather data layer for the resident city, followed cities
 * and each kind of weather record tied to a city. Record types that hold several rows per city,
 * such as daily and hourly forecasts, life indices, alerts and hotspot carousels, are inserted as
 * whole lists. Observed weather, short rain, air quality and information weather are inserted one
 * object at a time.
 */
package com.oplus.weather.service.provider.data.inner

import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.service.room.entities.AirQuality
import com.oplus.weather.service.room.entities.AlertSummary
import com.oplus.weather.service.room.entities.AttendCity
import com.oplus.weather.service.room.entities.DailyForecastWeather
import com.oplus.weather.service.room.entities.HotspotCarousel
import com.oplus.weather.service.room.entities.HourlyForecastWeather
import com.oplus.weather.service.room.entities.InformationWeather
import com.oplus.weather.service.room.entities.LifeIndex
import com.oplus.weather.service.room.entities.ObserveWeather
import com.oplus.weather.service.room.entities.ShortRain
import com.oplus.weather.service.room.entities.WeatherDataSource

interface WeatherDataInsertInner {

    /**
     * Unlike the other inserts, the resident city insert takes a CityInfoLocal rather than a room
     * entity and returns a Long.
     */
    fun insertResidentCity(cityInfo: CityInfoLocal): Long

    fun insertWeatherDataSource(weatherDataSource: WeatherDataSource)

    fun insertAttendCities(attendCities: List<AttendCity>)

    fun insertAttendCity(attendCity: AttendCity)

    fun deleteAndInsertAttendCity(flag: Boolean, attendCity: AttendCity)

    fun insertDailyWeather(dailyWeathers: List<DailyForecastWeather>)

    fun insertObserveWeather(observeWeather: ObserveWeather)

    fun insertAlertInfo(alertSummary: List<AlertSummary>)

    fun insertHourlyWeather(hourlyWeathers: List<HourlyForecastWeather>)

    fun insertLifeIndex(lifeIndices: List<LifeIndex>)

    fun insertShortRain(shortRain: ShortRain)

    fun insertAirQuality(airQuality: AirQuality)

    fun insertInformationWeather(informationWeather: InformationWeather)

    fun insertHotspotCarousel(hotspotCarousels: List<HotspotCarousel>)
}

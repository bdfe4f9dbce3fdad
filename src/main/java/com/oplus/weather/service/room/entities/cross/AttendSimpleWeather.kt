/*
 * Holds one attended city together with its observed weather, daily forecasts and air quality;
 * every field is nullable and starts null until something fills it.
 */
package com.oplus.weather.service.room.entities.cross

import com.oplus.weather.service.room.entities.AirQuality
import com.oplus.weather.service.room.entities.AttendCity
import com.oplus.weather.service.room.entities.DailyForecastWeather
import com.oplus.weather.service.room.entities.ObserveWeather

class AttendSimpleWeather {
    var observeWeather: ObserveWeather? = null

    var dailyForecastWeathers: List<DailyForecastWeather>? = null

    var airQuality: AirQuality? = null

    var attendCity: AttendCity? = null
}

/*
 * Orders daily forecast rows by their time value, so sorting with it puts the earliest first.
 */
package com.oplus.weather.service.provider.data

import com.oplus.weather.service.room.entities.DailyForecastWeather

class DailyForecastTimeComparator : Comparator<DailyForecastWeather> {

    override fun compare(o1: DailyForecastWeather, o2: DailyForecastWeather) = compareValues(o1.time, o2.time)
}

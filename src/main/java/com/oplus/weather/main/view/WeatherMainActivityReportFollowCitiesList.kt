/*
 * Queries all attend cities, drops location cities, turns the remaining names into a JSON array
 * with Gson and uploads it with the number 10300. For example, cities named A and B produce
 * ["A","B"].
 */
package com.oplus.weather.main.view

import com.google.gson.Gson
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.utils.StatisticsUtils

fun reportFollowCitiesList() {
    val attendCities = WeatherDatabaseHelper.getInstance().queryAllAttendCities()
        .filter { !it.locationCity }
        .map { it.cityName }
    val attendCitiesStr = Gson().toJson(attendCities)
    StatisticsUtils.uploadFollowCities(attendCitiesStr, 10300)
}

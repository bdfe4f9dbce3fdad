/*
 * Uploads a statistic holding the names of all attended cities except location cities, serialized
 * by Gson as a JSON array such as ["A","B"].
 */
package com.oplus.weather.service.service

import com.google.gson.Gson
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.utils.StatisticsUtils

suspend fun uploadFollowCitiesOnStart() {
    val manageCities = WeatherDatabaseHelper.getInstance().queryAllAttendCities()
        .filter { !it.locationCity }
        .map { it.cityName }
    val name = Gson().toJson(manageCities)
    StatisticsUtils.uploadFollowCities(name, 10400)
}

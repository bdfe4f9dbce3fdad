/*
 * Looks up database city records for the location keys of the given weather beans, and queries
 * with an empty key list when no beans are given.
 */
package com.oplus.weather.service.service

import com.oplus.weather.service.network.WeatherInfoBaseBean
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper

suspend fun queryCitiesForUpdate(cityList: List<WeatherInfoBaseBean>) = if (cityList.isNotEmpty()) {
    // A bean with no city bean or no key maps to an empty string and is dropped on the next line,
    // so keys "k1", null and "" become a query for ["k1"].
    val locationKeyList = cityList.map { it.cityBean?.locationKey ?: "" }
    val filteredKeyList = locationKeyList.filter { it.isNotEmpty() }
    WeatherDatabaseHelper.getInstance().queryCityByLocationKeys(filteredKeyList)
} else {
    WeatherDatabaseHelper.getInstance().queryCityByLocationKeys(ArrayList())
}

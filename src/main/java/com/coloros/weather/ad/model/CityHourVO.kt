/*
 * Mutable data holder whose seven fields are all nullable and default to null, so it can be built
 * empty and filled later.
 */
package com.coloros.weather.ad.model

data class CityHourVO(
    var id: Int? = null,
    var cityId: Int? = null,
    var forcastTime: Long? = null,
    var weatherType: String? = null,
    var temp: String? = null,
    var rainProbability: String? = null,
    var hourExpired: String? = null
)

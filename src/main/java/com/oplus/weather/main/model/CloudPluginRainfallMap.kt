/*
 * Holds nullable coordinates, a location key and a located-city flag for rainfall map data.
 */
package com.oplus.weather.main.model

data class CloudPluginRainfallMap (
    val latitude: Double?,
    val longitude: Double?,
    val locationKey: String?,
    val isLocationCity: Boolean
)

/*
 * Holds the address names from a reverse geocode together with the queried point. AMapImpl fills
 * street from the neighborhood.
 */
package com.oplus.weather.plugin.rainfall.map

data class ReverseGeoResult(
    val country: String,
    val province: String,
    val city: String,
    val district: String,
    val street: String,
    val point: Point
)

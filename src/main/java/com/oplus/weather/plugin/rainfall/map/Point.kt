package com.oplus.weather.plugin.rainfall.map

/**
 * A map coordinate in degrees.
 */
data class Point(val latitude: Double, val longitude: Double)

/*
 * Holds one upload's HTTP status code, which stays mutable after construction.
 */
package com.oplus.weather.opush

data class WeatherUploadResult(var httpCode: Int)

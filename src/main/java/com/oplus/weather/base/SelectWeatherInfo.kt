package com.oplus.weather.base

/**
 * 天气
 */
data class SelectWeatherInfo(
    var weatherType: WeatherType,
    var weatherName: String,
    var isSelect: Boolean = false
)

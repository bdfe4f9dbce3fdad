/*
 * Holds one hourly forecast entry. Its precipitation percentage is formatted by the same
 * WeatherWrapper helper as the daily forecast.
 */
package com.oplus.weather.main.model

data class HourlyWeather(
    val forecastTime: Long,
    var temperature: Float,
    val weatherPhenomena: String,
    val rainProbability: String,
    var expiredTime: Int = 0,
    var tempUnitInfo: String = "",
    var precipitationProbability: Int = 0
) {
    fun getHourlyPrecipitationProbabilityStr(): String {
        return WeatherWrapper.getPrecipitationProbabilityStr(precipitationProbability)
    }
}

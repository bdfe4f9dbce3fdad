/*
 * Lists twelve weather categories, used by SelectWeatherInfo.
 */
package com.oplus.weather.base

enum class WeatherType {
    SUNNY,
    CLOUDY,
    OVERCAST,
    THUNDERSTORM,
    LIGHT_RAIN,
    HEAVY_RAIN,
    SLEET,
    LIGHT_SNOW,
    HEAVY_SNOW,
    FOG,
    HAZE,
    DUST
}

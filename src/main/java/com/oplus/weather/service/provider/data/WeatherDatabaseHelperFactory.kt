package com.oplus.weather.service.provider.data

/**
 * Each invoke builds a new WeatherDatabaseHelper; nothing is shared between calls.
 */
object WeatherDatabaseHelperFactory : () -> WeatherDatabaseHelper {
    override fun invoke(): WeatherDatabaseHelper {
        return WeatherDatabaseHelper()
    }
}

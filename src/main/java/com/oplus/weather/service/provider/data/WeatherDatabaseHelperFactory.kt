package com.oplus.weather.service.provider.data

/**
 * Each invoke returns the shared WeatherDatabaseHelper.
 */
object WeatherDatabaseHelperFactory : () -> WeatherDatabaseHelper {
    override fun invoke(): WeatherDatabaseHelper {
        return WeatherDatabaseHelper.getInstance()
    }
}

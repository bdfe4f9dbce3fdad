/*
 * Converter contract for weather codes and air levels; the factory builds a new
 * DefaultWeatherDataConvert on each call.
 */
package com.oplus.weather.service.service

import kotlin.jvm.JvmStatic

interface IWeatherDataConvert {
    fun weatherCodeToDesc(weatherCode: Int): String
    fun airLevelToDesc(level: Int): String

    companion object {
        @JvmStatic
        fun createWeatherDataConvert(): IWeatherDataConvert {
            return DefaultWeatherDataConvert()
        }
    }
}

/*
 * Declares the log tag used by WeatherDatabaseQuery's debug logging.
 */
@file:JvmName("WeatherDatabaseQueryKt")

package com.oplus.weather.data

internal const val TAG = "WeatherDatabaseQuery"

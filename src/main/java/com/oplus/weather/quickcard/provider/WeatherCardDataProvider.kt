/*
 * Assembles one shared provider through interface delegation: task calls go to the task handle,
 * bind calls go to the bind handle, app card data goes to a handle built from both, and fetching
 * goes to its own instance.
 */
package com.oplus.weather.quickcard.provider

import kotlin.jvm.JvmStatic

class WeatherCardDataProvider(
    dataBindHandle: IWeatherCardDataBindHandle, taskHandle: IWeatherCardDataTaskHandle,
) :
    IWeatherCardDataTaskHandle by taskHandle,
    IWeatherAppCardDataHandle by WeatherAppCardDataHandle(taskHandle, dataBindHandle),
    IWeatherCardDataBindHandle by dataBindHandle, IWeatherAppDataFetch by WeatherAppDataFetch() {
    companion object {
        private const val TAG = "WeatherCardDataProvider"
        private val dataBindHandle by lazy { WeatherCardDataBindHandle() }
        private val taskHandle by lazy { WeatherCardDataTaskHandle(dataBindHandle) }

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        @get:JvmName("instanceValue")
        val instance by lazy { WeatherCardDataProvider(dataBindHandle, taskHandle) }
    }
}

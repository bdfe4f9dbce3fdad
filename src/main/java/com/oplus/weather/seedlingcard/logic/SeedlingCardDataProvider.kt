/*
 * Exposes one object that answers the task, card-data and bind interfaces through Kotlin
 * delegation. Each call is forwarded to the handler passed in for that interface. The companion
 * builds a single lazy instance wired to one shared bind handler.
 */
package com.oplus.weather.seedlingcard.logic

import com.oplus.weather.quickcard.provider.IWeatherAppCardDataHandle

class SeedlingCardDataProvider(
    dataBindHandle: ISeedlingCardDataBindHandle,
    taskHandle: ISeedlingCardDataTaskHandle
) : ISeedlingCardDataTaskHandle by taskHandle,
    IWeatherAppCardDataHandle by WeatherSeedlingCardDataHandle(taskHandle),
    ISeedlingCardDataBindHandle by dataBindHandle {

    companion object {
        private const val TAG = "WeatherCardDataProvider"

        private val dataBindHandle by lazy { SeedlingCardDataBindHandle() }
        /**
         * The task handler gets the same dataBindHandle instance that the provider delegates to,
         * so both use one bind handler.
         */
        private val taskHandle by lazy { SeedlingCardDataTaskHandle(dataBindHandle) }

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        @get:JvmName("instanceValue")
        val instance: SeedlingCardDataProvider by lazy {
            SeedlingCardDataProvider(dataBindHandle, taskHandle)
        }
    }
}

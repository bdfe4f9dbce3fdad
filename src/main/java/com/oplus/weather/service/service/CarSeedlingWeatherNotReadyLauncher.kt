/*
 * Switches to Dispatchers.IO to run carSeedlingWeatherNotReady with the response and suspends
 * until it finishes; the result is Unit.
 */
package com.oplus.weather.service.service

import com.oplus.weather.service.network.base.NetworkResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 协程单独任务调用，真实的NetworkResponse
 */
internal suspend fun carSeedlingWeatherNotReadyLauncher(response: NetworkResponse<*>) =
    withContext(Dispatchers.IO) {
        carSeedlingWeatherNotReady(response)
    }

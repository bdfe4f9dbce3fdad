/*
 * Runs the callback given at construction on every invocation, whatever the result list holds.
 */
package com.oplus.weather.service.service

import com.oplus.weather.service.network.WeatherInfoBaseBean

class PostUpdateAfterSuccess(private val after: () -> Unit) {

    suspend operator fun invoke(result: List<WeatherInfoBaseBean>) {
        after()
    }
}

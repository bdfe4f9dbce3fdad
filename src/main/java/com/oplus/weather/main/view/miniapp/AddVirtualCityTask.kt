/*
 * Suspends while the shared weather repository handles the virtual city.
 */
package com.oplus.weather.main.view.miniapp

import com.oplus.weather.service.provider.data.WeatherDataRepository

suspend fun addVirtualCityTask() =
    WeatherDataRepository.getInstance().handleVirtualCity()

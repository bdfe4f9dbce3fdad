/*
 * Suspend task that returns whatever the repository's handleVirtualCity yields, typed as Any.
 */
package com.oplus.weather.main.view

import com.oplus.weather.service.provider.data.WeatherDataRepository

private suspend fun addVirtualCityTask(): Any = WeatherDataRepository.getInstance().handleVirtualCity()

/*
 * Suspend task returning the repository's onlyLocalCity result, typed as Any.
 */
package com.oplus.weather.main.view

import com.oplus.weather.service.provider.data.WeatherDataRepository

private suspend fun onlyLocalCityTask(): Any = WeatherDataRepository.getInstance().onlyLocalCity()

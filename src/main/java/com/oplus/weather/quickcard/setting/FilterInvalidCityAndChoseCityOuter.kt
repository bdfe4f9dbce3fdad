/*
 * Looks up the location city from the repository on the calling context, then picks the card's
 * city on the main thread.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.service.provider.data.WeatherDataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CardSettingViewModel.filterInvalidCityAndChoseCityOuter(key: String) {
    val item = WeatherDataRepository.getInstance().queryLocationCity()
    withContext(Dispatchers.Main) {
        filterInvalidCityAndChoseCityInner(item, key)
    }
}

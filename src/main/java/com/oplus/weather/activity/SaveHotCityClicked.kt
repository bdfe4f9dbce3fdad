/*
 * Stores the chosen hot city as an attended city, then dismisses the panel on the main dispatcher.
 */
package com.oplus.weather.activity

import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.utils.CityNameDegradeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveHotCityClicked(city: CityInfoLocal?, isLocationCity: Boolean, panel: AddCityPanel) {
    val locationCity = WeatherDataRepository.getInstance().queryLocationCity()
    val parentLocationKey = locationCity?.parentLocationKey ?: ""
    // A parent-key match counts only when the location city's country code needs filtering; with
    // no location city the key is empty.
    val locationCityDeleteEqualAdCode = if (CityNameDegradeUtils.needFilterInvalidCity(locationCity?.countryCode)) (
            parentLocationKey == city?.cityCode
            ) else false
    // Already-attended cities and parent-key matches go through
    // updateLocationInvisibleCityToAttendCity, and all others are saved as new attention cities.
    if (WeatherDataRepository.getInstance().isAttendCity(
            city?.cityCode
        ) || locationCityDeleteEqualAdCode
    ) {
        WeatherDataRepository.getInstance().updateLocationInvisibleCityToAttendCity(city?.cityCode)
    } else {
        WeatherDataRepository.getInstance().saveAttentionCity(isLocationCity, city)
    }
    withContext(Dispatchers.Main) {
        panel.dismiss()
    }
}

/*
 * Handles a tapped hot city in the card city chooser. A city already in the attended list is
 * selected by its key. Any other city is saved as a new attended city, and its weather is then
 * requested.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.quickcard.CardSettingHotCityBean
import com.oplus.weather.service.WeatherExpireTimeUtils
import com.oplus.weather.service.network.CityInfoBean
import com.oplus.weather.service.provider.data.WeatherDataRepository

internal suspend fun choseOtherCity(
    hotCity: CardSettingHotCityBean,
    fragment: WeatherCardChoseCityFragment,
) {
    if (WeatherDataRepository.getInstance().isAttendCity(hotCity.locationKey)) {
        fragment.viewModel.choseLocationKey(hotCity.locationKey)
    } else {
        // Only the name, key and time zone go into the bean; whether it is a location city is
        // passed to saveAttentionCity separately.
        val newCity = CityInfoBean(
            cityName = hotCity.cityName,
            locationKey = hotCity.locationKey,
            timezone = hotCity.timeZone
        )
        // Drops any stored update info for this key before the city is saved and fetched.
        WeatherExpireTimeUtils.removeWeatherUpdateInfo(hotCity.locationKey)
        WeatherDataRepository.getInstance().saveAttentionCity(hotCity.isLocation, newCity)
        fragment.viewModel.getCityWeather(
            fragment.viewLifecycleOwner,
            fragment.requireActivity(),
            hotCity.locationKey
        )
    }
}

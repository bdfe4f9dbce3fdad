package com.oplus.weather.quickcard.setting.doublecity

import com.oplus.weather.quickcard.CardSettingHotCityBean
import com.oplus.weather.service.WeatherExpireTimeUtils
import com.oplus.weather.service.network.CityInfoBean
import com.oplus.weather.service.provider.data.WeatherDataRepository

/**
 * A city already being followed is only selected. Any other city is first saved as followed and
 * then has its weather fetched.
 */
private suspend fun DoubleCityCardChoseCityFragment.choseOtherCity(hotCity: CardSettingHotCityBean) {
    if (WeatherDataRepository.instance.isAttendCity(hotCity.locationKey)) {
        viewModel.choseLocationKey(hotCity.locationKey, true)
    } else {
        val cityBeanParcel =
            CityInfoBean(cityName = hotCity.cityName, locationKey = hotCity.locationKey, timezone = hotCity.timeZone)
        // Stored update info for this key is cleared before the city is saved and fetched.
        WeatherExpireTimeUtils.removeWeatherUpdateInfo(locationKey = hotCity.locationKey)
        WeatherDataRepository.instance.saveAttentionCity(
            isAttendLocation = hotCity.isLocation,
            newAttendCity = cityBeanParcel,
        )
        viewModel.getCityWeather(
            viewLifecycleOwner,
            requireActivity(),
            hotCity.locationKey,
            true,
        )
    }
}

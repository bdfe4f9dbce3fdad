/*
 * Handles a hot city picked on the double-city card's chose-city page. A city that is already
 * followed is just selected by its location key. Any other city is saved as a followed city and
 * then has its weather requested.
 */
package com.oplus.weather.quickcard.setting.doublecity

import com.oplus.weather.quickcard.CardSettingHotCityBean
import com.oplus.weather.service.WeatherExpireTimeUtils
import com.oplus.weather.service.network.CityInfoBean
import com.oplus.weather.service.provider.data.WeatherDataRepository

internal suspend fun DoubleCityCardChoseCityFragment.choseOtherHotCity(hotCity: CardSettingHotCityBean) {
    // A city that is already followed skips the save and the fetch.
    if (WeatherDataRepository.getInstance().isAttendCity(hotCity.locationKey)) {
        viewModel.choseLocationKey(hotCity.locationKey, true)
    } else {
        val cityBeanParcel =
            CityInfoBean(cityName = hotCity.cityName, locationKey = hotCity.locationKey, timezone = hotCity.timeZone)
        WeatherExpireTimeUtils.removeWeatherUpdateInfo(hotCity.locationKey)
        // The city is saved before its weather is requested below, and the location flag comes
        // from the hot city bean.
        WeatherDataRepository.getInstance().saveAttentionCity(
            isLocationCity = hotCity.isLocation,
            city = cityBeanParcel,
        )
        viewModel.getCityWeather(
            viewLifecycleOwner,
            requireActivity(),
            hotCity.locationKey,
            true,
        )
    }
}

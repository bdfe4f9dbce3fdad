/*
 * Syncs view-model city fields from a basic card bean, then always invokes the callback with it.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.quickcard.bean.WeatherBaseCardBean
import com.oplus.weather.quickcard.bean.WeatherBasicCardBean

internal fun CardSettingViewModel.applyDefaultCardViewData(defaultCardViewData: WeatherBaseCardBean, block: (WeatherBaseCardBean) -> Unit) {
    if (defaultCardViewData is WeatherBasicCardBean) {
        // A null city name is stored as an empty string.
        cityName = defaultCardViewData.cityName ?: ""
        isLocationCity = defaultCardViewData.isLocationCity
    }
    block(defaultCardViewData)
}

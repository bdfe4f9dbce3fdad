/*
 * Copies a basic card's city name into the view model slot that cityIndex chooses. If the location
 * link points at that slot and the new city is not a location city, it sets the link to -1,
 * meaning no linked city. Then it runs block on the Main dispatcher.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.quickcard.bean.WeatherBaseCardBean
import com.oplus.weather.quickcard.bean.WeatherBasicCardBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CardSettingViewModel.cardPreviewFromServiceCityName(
    cityIndex: Int,
    block: suspend WeatherBaseCardBean.() -> Unit,
    card: WeatherBaseCardBean
) {
    //城市名称赋值
    if (card is WeatherBasicCardBean) {
        // Indexes other than 0 and 1 leave the names and the location index unchanged.
        when (cityIndex) {
            0 -> {
                //第一个城市
                cityOneName = card.cityName.orEmpty()
                //如果关联的是第一个城市，但是选择的不是定位城市，则重置为不关联城市
                if (currentCityLocationIndex == 0 && !card.isLocationCity) {
                    currentCityLocationIndex = -1
                }
            }

            1 -> {
                //第二个城市
                cityTwoName = card.cityName.orEmpty()
                //如果关联的是第二个城市，但是选择的不是定位城市，则重置为不关联城市
                if (currentCityLocationIndex == 1 && !card.isLocationCity) {
                    currentCityLocationIndex = -1
                }
            }
        }
    }
    // Block runs after the fields are set, so it sees the updated names.
    withContext(Dispatchers.Main) {
        card.block()
    }
}

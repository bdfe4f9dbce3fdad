/*
 * Copies a basic card's city name and location flag into the view model, then runs block on the
 * Main dispatcher. Other card types skip the copy but still run block.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.quickcard.bean.WeatherBaseCardBean
import com.oplus.weather.quickcard.bean.WeatherBasicCardBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun cardPreviewFromServiceNameSimple(
    block: suspend WeatherBaseCardBean.() -> Unit,
    card: WeatherBaseCardBean,
    viewModel: CardSettingViewModel
) {
    //城市名称赋值
    if (card is WeatherBasicCardBean) {
        viewModel.cityName = card.cityName.orEmpty()
        viewModel.isLocationCity = card.isLocationCity
    }
    withContext(Dispatchers.Main) {
        card.block()
    }
}

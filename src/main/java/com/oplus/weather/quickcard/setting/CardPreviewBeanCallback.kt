/*
 * Suspending callback that records a basic bean's city name and location flag on the settings view
 * model. It then passes the bean to the block on the main dispatcher.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.quickcard.bean.WeatherBaseCardBean
import com.oplus.weather.quickcard.bean.WeatherBasicCardBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CardPreviewBeanCallback(
    private val model: CardSettingViewModel,
    private val block: suspend (bean: WeatherBaseCardBean) -> Unit,
) : suspend (WeatherBaseCardBean) -> Unit {
    override suspend fun invoke(bean: WeatherBaseCardBean) {
        if (bean is WeatherBasicCardBean) {
            // A null city name is stored as an empty string.
            model.cityName = bean.cityName ?: ""
            model.isLocationCity = bean.isLocationCity
        }
        withContext(Dispatchers.Main) {
            block(bean)
        }
    }
}

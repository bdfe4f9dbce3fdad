/*
 * Suspending callback that hands basic beans to the city-info updater on the caller's dispatcher.
 * It then runs the block with every bean on the main dispatcher through CardPreviewBlockInvoker.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.quickcard.bean.WeatherBaseCardBean
import com.oplus.weather.quickcard.bean.WeatherBasicCardBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CardPreviewBeanUpdater(
    private val updateCityInfo: (bean: WeatherBasicCardBean) -> Unit,
    private val block: suspend (bean: WeatherBaseCardBean) -> Unit,
) : suspend (WeatherBaseCardBean) -> Unit {
    override suspend fun invoke(bean: WeatherBaseCardBean) {
        // Other bean types skip the city update but still reach the block.
        if (bean is WeatherBasicCardBean) {
            updateCityInfo.invoke(bean)
        }
        withContext(Dispatchers.Main) {
            CardPreviewBlockInvoker(block, bean).invoke(this)
        }
    }
}

/*
 * Holds a suspending block and a bean so that a later call runs the block with that bean inside
 * the caller's coroutine.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.quickcard.bean.WeatherBaseCardBean
import kotlinx.coroutines.CoroutineScope

class CardPreviewBlockInvoker(
    private val block: suspend (bean: WeatherBaseCardBean) -> Unit,
    private val bean: WeatherBaseCardBean,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        block(bean)
    }
}

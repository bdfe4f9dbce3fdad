/*
 * Inline call of block on the card, in the caller's coroutine context.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.quickcard.bean.WeatherBaseCardBean

internal suspend inline fun cardPreviewWeatherBlock(
    block: suspend WeatherBaseCardBean.() -> Unit,
    card: WeatherBaseCardBean
) {
    card.block()
}

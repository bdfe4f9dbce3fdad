/*
 * Invokes the suspending block with the card as receiver, without switching dispatchers.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.quickcard.bean.WeatherBaseCardBean

internal suspend fun cardPreviewFromServiceBlockSimple(
    block: suspend WeatherBaseCardBean.() -> Unit,
    card: WeatherBaseCardBean
) {
    card.block()
}

/*
 * Inline helper that runs the suspending block on the card, with no dispatcher switch.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.quickcard.bean.WeatherBaseCardBean

internal suspend inline fun cardPreviewFromServiceBlock(
    block: suspend WeatherBaseCardBean.() -> Unit,
    card: WeatherBaseCardBean
) {
    card.block()
}

/*
 * Contract for resolving a mini preview card's background drawable id.
 */
package com.oplus.weather.quickcard.utils

interface IRpkMiniPreviewCardBackground {

    fun getRpkMiniPreviewCardBgRes(
        weatherType: String,
        period: Int,
        unusualWeatherCode: Boolean = false
    ): Int
}

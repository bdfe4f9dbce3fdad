/*
 * Chooses thunder backgrounds for weather cards by card size in light, dark and night variants.
 * SMALL, MIDDLE and BIG map to fixed 2x2, 2x4 and 4x4 drawables, and period is ignored for them.
 * MINI cards are delegated to RpkMiniPreviewCardBackgroundUtils with weatherType, the period and
 * false, and all three getters make this same call.
 */
package com.oplus.weather.quickcard.utils

import com.oplus.weather.quickcard.R

class ThunderBackgroundResOOS : CardBackgroundRes.WeatherCardBg() {

    /**
     * Light-mode lookup; the period argument is used only by the MINI branch.
     */
    override fun getCardBg(period: Int, cardType: CardBackgroundRes.CardType): Int {
        return when (cardType) {
            CardBackgroundRes.CardType.SMALL -> R.drawable.weather_quick_card_thunder_daytime_2x2
            CardBackgroundRes.CardType.MIDDLE -> R.drawable.weather_quick_card_thunder_daytime_2x4
            CardBackgroundRes.CardType.BIG -> R.drawable.weather_quick_card_thunder_daytime_4x4
            CardBackgroundRes.CardType.MINI -> RpkMiniPreviewCardBackgroundUtils.getRpkMiniPreviewCardBgRes(
                weatherType,
                period,
                false
            )
        }
    }

    /**
     * Dark-mode lookup uses the dark daytime drawables at every period, e.g. SMALL gives the 2x2
     * dark daytime drawable.
     */
    override fun getCardDarkBg(period: Int, cardType: CardBackgroundRes.CardType): Int {
        return when (cardType) {
            CardBackgroundRes.CardType.SMALL -> R.drawable.weather_quick_card_thunder_dark_daytime_2x2
            CardBackgroundRes.CardType.MIDDLE -> R.drawable.weather_quick_card_thunder_dark_daytime_2x4
            CardBackgroundRes.CardType.BIG -> R.drawable.weather_quick_card_thunder_dark_daytime_4x4
            CardBackgroundRes.CardType.MINI -> RpkMiniPreviewCardBackgroundUtils.getRpkMiniPreviewCardBgRes(
                weatherType,
                period,
                false
            )
        }
    }

    /**
     * Night variant keeps the same size-to-drawable pattern, using the night drawables.
     */
    override fun getCardNightBg(period: Int, cardType: CardBackgroundRes.CardType): Int {
        return when (cardType) {
            CardBackgroundRes.CardType.SMALL -> R.drawable.weather_quick_card_thunder_night_2x2
            CardBackgroundRes.CardType.MIDDLE -> R.drawable.weather_quick_card_thunder_night_2x4
            CardBackgroundRes.CardType.BIG -> R.drawable.weather_quick_card_thunder_night_4x4
            CardBackgroundRes.CardType.MINI -> RpkMiniPreviewCardBackgroundUtils.getRpkMiniPreviewCardBgRes(
                weatherType,
                period,
                false
            )
        }
    }

    /**
     * Weather-type label for this background set.
     */
    override fun getWeatherType(): String =
        "thunder"
}

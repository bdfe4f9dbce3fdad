/*
 * Chooses snow backgrounds for weather cards: each of the three getters maps the card size to a
 * 2x2, 2x4 or 4x4 drawable for its light, dark or night variant. For MINI cards all three getters
 * pass the same weatherType, period and false to RpkMiniPreviewCardBackgroundUtils, so a MINI
 * result does not depend on which getter is called.
 */
package com.oplus.weather.quickcard.utils

import com.oplus.weather.quickcard.R

class SnowBackgroundResOOS : CardBackgroundRes.WeatherCardBg() {

    /**
     * Light-mode background; period is only forwarded for MINI, so a SMALL card gets the 2x2
     * daytime drawable at every period.
     */
    override fun getCardBg(period: Int, cardType: CardBackgroundRes.CardType): Int {
        return when (cardType) {
            CardBackgroundRes.CardType.SMALL -> R.drawable.weather_quick_card_snow_daytime_2x2
            CardBackgroundRes.CardType.MIDDLE -> R.drawable.weather_quick_card_snow_daytime_2x4
            CardBackgroundRes.CardType.BIG -> R.drawable.weather_quick_card_snow_daytime_4x4
            CardBackgroundRes.CardType.MINI -> RpkMiniPreviewCardBackgroundUtils.getRpkMiniPreviewCardBgRes(
                weatherType,
                period,
                false
            )
        }
    }

    /**
     * Dark mode reuses the daytime naming at every period, e.g. a BIG card at any period gets the
     * 4x4 dark daytime drawable.
     */
    override fun getCardDarkBg(period: Int, cardType: CardBackgroundRes.CardType): Int {
        return when (cardType) {
            CardBackgroundRes.CardType.SMALL -> R.drawable.weather_quick_card_snow_dark_daytime_2x2
            CardBackgroundRes.CardType.MIDDLE -> R.drawable.weather_quick_card_snow_dark_daytime_2x4
            CardBackgroundRes.CardType.BIG -> R.drawable.weather_quick_card_snow_dark_daytime_4x4
            CardBackgroundRes.CardType.MINI -> RpkMiniPreviewCardBackgroundUtils.getRpkMiniPreviewCardBgRes(
                weatherType,
                period,
                false
            )
        }
    }

    /**
     * Night drawables are likewise fixed per size, with period again read only by the MINI lookup.
     */
    override fun getCardNightBg(period: Int, cardType: CardBackgroundRes.CardType): Int {
        return when (cardType) {
            CardBackgroundRes.CardType.SMALL -> R.drawable.weather_quick_card_snow_night_2x2
            CardBackgroundRes.CardType.MIDDLE -> R.drawable.weather_quick_card_snow_night_2x4
            CardBackgroundRes.CardType.BIG -> R.drawable.weather_quick_card_snow_night_4x4
            CardBackgroundRes.CardType.MINI -> RpkMiniPreviewCardBackgroundUtils.getRpkMiniPreviewCardBgRes(
                weatherType,
                period,
                false
            )
        }
    }

    override fun getWeatherType(): String =
        "snow"
}

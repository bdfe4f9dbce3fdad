/*
 * Chooses storm backgrounds for weather cards by card size, with one getter each for light, dark
 * and night variants. SMALL, MIDDLE and BIG map to fixed 2x2, 2x4 and 4x4 drawables regardless of
 * period. MINI cards are resolved by RpkMiniPreviewCardBackgroundUtils from weatherType, the
 * period and false, and all three getters make that same call.
 */
package com.oplus.weather.quickcard.utils

import com.oplus.weather.quickcard.R

class StormsBackgroundResOOS : CardBackgroundRes.WeatherCardBg() {

    /**
     * Light-mode lookup; the period argument matters here only when cardType is MINI.
     */
    override fun getCardBg(period: Int, cardType: CardBackgroundRes.CardType): Int {
        return when (cardType) {
            CardBackgroundRes.CardType.SMALL -> R.drawable.weather_quick_card_storms_daytime_2x2
            CardBackgroundRes.CardType.MIDDLE -> R.drawable.weather_quick_card_storms_daytime_2x4
            CardBackgroundRes.CardType.BIG -> R.drawable.weather_quick_card_storms_daytime_4x4
            CardBackgroundRes.CardType.MINI -> RpkMiniPreviewCardBackgroundUtils.getRpkMiniPreviewCardBgRes(
                weatherType,
                period,
                false
            )
        }
    }

    /**
     * Dark-mode drawables use the storm_dark resource names, and period does not change them for
     * the three fixed sizes.
     */
    override fun getCardDarkBg(period: Int, cardType: CardBackgroundRes.CardType): Int {
        return when (cardType) {
            CardBackgroundRes.CardType.SMALL -> R.drawable.weather_quick_card_storm_dark_daytime_2x2
            CardBackgroundRes.CardType.MIDDLE -> R.drawable.weather_quick_card_storm_dark_daytime_2x4
            CardBackgroundRes.CardType.BIG -> R.drawable.weather_quick_card_storm_dark_daytime_4x4
            CardBackgroundRes.CardType.MINI -> RpkMiniPreviewCardBackgroundUtils.getRpkMiniPreviewCardBgRes(
                weatherType,
                period,
                false
            )
        }
    }

    /**
     * Night variant follows the same size mapping, so a MIDDLE card always gets the 2x4 night
     * drawable.
     */
    override fun getCardNightBg(period: Int, cardType: CardBackgroundRes.CardType): Int {
        return when (cardType) {
            CardBackgroundRes.CardType.SMALL -> R.drawable.weather_quick_card_storms_night_2x2
            CardBackgroundRes.CardType.MIDDLE -> R.drawable.weather_quick_card_storms_night_2x4
            CardBackgroundRes.CardType.BIG -> R.drawable.weather_quick_card_storms_night_4x4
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
        "storm"
}

/*
 * Picks the background drawable for a wind-weather quick card from the card size, with separate
 * light, dark and night sets. SMALL, MIDDLE and BIG each map to a fixed wind drawable of matching
 * grid size (2x2, 2x4, 4x4). MINI is passed to RpkMiniPreviewCardBackgroundUtils in all three
 * methods with identical arguments, so its result is the same for light, dark and night.
 */
package com.oplus.weather.quickcard.utils

import com.oplus.weather.quickcard.R

class WindBackgroundResOOS : CardBackgroundRes.WeatherCardBg() {
    /**
     * Only the MINI branch reads period. The three sized cases return the daytime wind drawable
     * for any period value.
     */
    override fun getCardBg(period: Int, cardType: CardBackgroundRes.CardType): Int {
        return when (cardType) {
            CardBackgroundRes.CardType.SMALL -> {
                R.drawable.weather_quick_card_wind_daytime_2x2
            }
            CardBackgroundRes.CardType.MIDDLE -> {
                R.drawable.weather_quick_card_wind_daytime_2x4
            }
            CardBackgroundRes.CardType.BIG -> {
                R.drawable.weather_quick_card_wind_daytime_4x4
            }
            // Passes the inherited weatherType, the period and a false flag to the shared preview
            // helper. The dark and night methods make this same call.
            CardBackgroundRes.CardType.MINI -> RpkMiniPreviewCardBackgroundUtils.getRpkMiniPreviewCardBgRes(weatherType, period, false)
        }
    }

    /**
     * For the sized cards, the dark set uses the dark daytime drawables, not the night ones.
     */
    override fun getCardDarkBg(period: Int, cardType: CardBackgroundRes.CardType): Int {
        return when (cardType) {
            CardBackgroundRes.CardType.SMALL -> {
                R.drawable.weather_quick_card_wind_dark_daytime_2x2
            }
            CardBackgroundRes.CardType.MIDDLE -> {
                R.drawable.weather_quick_card_wind_dark_daytime_2x4
            }
            CardBackgroundRes.CardType.BIG -> {
                R.drawable.weather_quick_card_wind_dark_daytime_4x4
            }
            CardBackgroundRes.CardType.MINI -> RpkMiniPreviewCardBackgroundUtils.getRpkMiniPreviewCardBgRes(weatherType, period, false)
        }
    }

    override fun getCardNightBg(period: Int, cardType: CardBackgroundRes.CardType): Int {
        return when (cardType) {
            CardBackgroundRes.CardType.SMALL -> {
                R.drawable.weather_quick_card_wind_night_2x2
            }
            CardBackgroundRes.CardType.MIDDLE -> {
                R.drawable.weather_quick_card_wind_night_2x4
            }
            CardBackgroundRes.CardType.BIG -> {
                R.drawable.weather_quick_card_wind_night_4x4
            }
            CardBackgroundRes.CardType.MINI -> RpkMiniPreviewCardBackgroundUtils.getRpkMiniPreviewCardBgRes(weatherType, period, false)
        }
    }

    /**
     * Returns the key that identifies this background set as the wind type.
     */
    override fun getWeatherType(): String {
        return "wind"
    }
}

/*
 * Supplies hailstone card background drawable ids by card size for the day, dark-day and night
 * variants. For SMALL, MIDDLE and BIG, the period is ignored and a fixed drawable is returned.
 * Only MINI uses the period, handing it to RpkMiniPreviewCardBackgroundUtils with the key from
 * getWeatherType. All three MINI branches are identical, so the mini result does not depend on
 * which variant method is called.
 */
package com.oplus.weather.quickcard.utils

import com.oplus.weather.quickcard.R
import com.oplus.weather.quickcard.utils.CardBackgroundRes.CardType

class HailstoneBackgroundResOOS : CardBackgroundRes.WeatherCardBg() {

    override fun getCardBg(period: Int, cardType: CardType): Int {
        return when (cardType) {
            CardType.SMALL -> R.drawable.weather_quick_card_hailstone_daytime_2x2
            CardType.MIDDLE -> R.drawable.weather_quick_card_hailstone_daytime_2x4
            CardType.BIG -> R.drawable.weather_quick_card_hailstone_daytime_4x4
            CardType.MINI -> RpkMiniPreviewCardBackgroundUtils.getRpkMiniPreviewCardBgRes(getWeatherType(), period, false)
        }
    }

    override fun getCardDarkBg(period: Int, cardType: CardType): Int {
        return when (cardType) {
            CardType.SMALL -> R.drawable.weather_quick_card_hailstone_dark_daytime_2x2
            CardType.MIDDLE -> R.drawable.weather_quick_card_hailstone_dark_daytime_2x4
            CardType.BIG -> R.drawable.weather_quick_card_hailstone_dark_daytime_4x4
            CardType.MINI -> RpkMiniPreviewCardBackgroundUtils.getRpkMiniPreviewCardBgRes(getWeatherType(), period, false)
        }
    }

    override fun getCardNightBg(period: Int, cardType: CardType): Int {
        return when (cardType) {
            CardType.SMALL -> R.drawable.weather_quick_card_hailstone_night_2x2
            CardType.MIDDLE -> R.drawable.weather_quick_card_hailstone_night_2x4
            CardType.BIG -> R.drawable.weather_quick_card_hailstone_night_4x4
            CardType.MINI -> RpkMiniPreviewCardBackgroundUtils.getRpkMiniPreviewCardBgRes(getWeatherType(), period, false)
        }
    }

    /**
     * The mini lookup key is "hail", not the "hailstone" prefix used in this class's drawable
     * names.
     */
    override fun getWeatherType(): String {
        return "hail"
    }
}

/*
 * Maps the rain_snow weather type to sleet drawable backgrounds for each card size, in day, dark
 * day and night variants. SMALL, MIDDLE and BIG return fixed resources, and MINI is delegated to
 * RpkMiniPreviewCardBackgroundUtils, which gives -1 when no implementation has been registered.
 */
package com.oplus.weather.quickcard.utils

import com.oplus.weather.quickcard.R
import com.oplus.weather.quickcard.utils.CardBackgroundRes.CardType

/**
 * OOS雨夹雪卡片背景资源
 */
class SleetBackgroundResOOS : CardBackgroundRes.WeatherCardBg() {
    /**
     * Used as the weather key in every MINI lookup made by this class.
     */
    override fun getWeatherType() = "rain_snow"

    override fun getCardBg(
        period: Int,
        cardType: CardType
    ): Int {
        // Only the MINI branch uses period; the fixed sizes ignore it.
        return when (cardType) {
            CardType.SMALL -> R.drawable.weather_quick_card_sleet_daytime_2x2

            CardType.MIDDLE -> R.drawable.weather_quick_card_sleet_daytime_2x4

            CardType.BIG -> R.drawable.weather_quick_card_sleet_daytime_4x4

            // The abnormal-weather flag stays false in all variants, so the MINI choice rests on
            // the weather key and period alone.
            CardType.MINI -> {
                RpkMiniPreviewCardBackgroundUtils.getRpkMiniPreviewCardBgRes(
                    getWeatherType(),
                    period,
                    false
                )
            }
        }
    }

    /**
     * Dark daytime drawables for the fixed sizes, with MINI unchanged from getCardBg.
     */
    override fun getCardDarkBg(
        period: Int,
        cardType: CardType
    ): Int {
        return when (cardType) {
            CardType.SMALL -> {
                R.drawable.weather_quick_card_sleet_dark_daytime_2x2
            }
            CardType.MIDDLE -> R.drawable.weather_quick_card_sleet_dark_daytime_2x4

            CardType.BIG -> R.drawable.weather_quick_card_sleet_dark_daytime_4x4

            CardType.MINI -> {
                RpkMiniPreviewCardBackgroundUtils.getRpkMiniPreviewCardBgRes(
                    getWeatherType(),
                    period,
                    false
                )
            }
        }
    }

    /**
     * Night drawables for SMALL, MIDDLE and BIG, and MINI again left to the registered
     * implementation.
     */
    override fun getCardNightBg(
        period: Int,
        cardType: CardType
    ): Int {
        return when (cardType) {
            CardType.SMALL -> R.drawable.weather_quick_card_sleet_night_2x2

            CardType.MIDDLE -> R.drawable.weather_quick_card_sleet_night_2x4

            CardType.BIG -> R.drawable.weather_quick_card_sleet_night_4x4

            CardType.MINI -> {
                RpkMiniPreviewCardBackgroundUtils.getRpkMiniPreviewCardBgRes(
                    getWeatherType(),
                    period,
                    false
                )
            }
        }
    }
}

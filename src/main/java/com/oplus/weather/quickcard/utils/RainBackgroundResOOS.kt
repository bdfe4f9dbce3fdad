/*
 * Maps the mid_rain weather type to drizzle drawable backgrounds for each card size, in day, dark
 * day and night variants. The three fixed sizes use resources from this module, and MINI is
 * delegated to RpkMiniPreviewCardBackgroundUtils, which yields -1 when no implementation is set.
 */
package com.oplus.weather.quickcard.utils

import com.oplus.weather.quickcard.R
import com.oplus.weather.quickcard.utils.CardBackgroundRes.CardType

/**
 * OOS中雨卡片背景资源
 */
class RainBackgroundResOOS : CardBackgroundRes.WeatherCardBg() {
    /**
     * Sent as the weather key for every MINI lookup made by this class.
     */
    override fun getWeatherType() = "mid_rain"

    override fun getCardBg(
        period: Int,
        cardType: CardType
    ): Int {
        // Period is ignored for SMALL, MIDDLE and BIG; only MINI passes it on.
        return when (cardType) {
            CardType.SMALL -> R.drawable.weather_quick_card_drizzle_daytime_2x2

            CardType.MIDDLE -> R.drawable.weather_quick_card_drizzle_daytime_2x4

            CardType.BIG -> R.drawable.weather_quick_card_drizzle_daytime_4x4

            // The flag is false here and in both other variants, so the MINI result depends only
            // on the weather key and period.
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
     * Dark daytime counterpart of getCardBg, with identical MINI handling.
     */
    override fun getCardDarkBg(
        period: Int,
        cardType: CardType
    ): Int {
        return when (cardType) {
            CardType.SMALL -> {
                R.drawable.weather_quick_card_drizzle_dark_daytime_2x2
            }
            CardType.MIDDLE -> R.drawable.weather_quick_card_drizzle_dark_daytime_2x4

            CardType.BIG -> R.drawable.weather_quick_card_drizzle_dark_daytime_4x4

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
     * Night drawables for the fixed sizes; MINI again defers to the registered implementation.
     */
    override fun getCardNightBg(
        period: Int,
        cardType: CardType
    ): Int {
        return when (cardType) {
            CardType.SMALL -> R.drawable.weather_quick_card_drizzle_night_2x2

            CardType.MIDDLE -> R.drawable.weather_quick_card_drizzle_night_2x4

            CardType.BIG -> R.drawable.weather_quick_card_drizzle_night_4x4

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

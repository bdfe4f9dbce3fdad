/*
 * Maps the float_dust weather type to sandstorm drawable backgrounds for each card size, in day,
 * dark day and night variants. SMALL, MIDDLE and BIG return fixed resource IDs, while MINI calls
 * RpkMiniPreviewCardBackgroundUtils, which returns -1 if no implementation has been registered
 * yet.
 */
package com.oplus.weather.quickcard.utils

import com.oplus.weather.quickcard.R
import com.oplus.weather.quickcard.utils.CardBackgroundRes.CardType

/**
 * OOS沙尘卡片背景资源
 */
class SandStormBackgroundResOOS : CardBackgroundRes.WeatherCardBg() {

    /**
     * The mini-preview lookup receives this string as its weather key in all three variants.
     */
    override fun getWeatherType() = "float_dust"

    override fun getCardBg(
        period: Int,
        cardType: CardType
    ): Int {
        // Period has no effect on the fixed sizes and only reaches the MINI lookup.
        return when (cardType) {
            CardType.SMALL -> R.drawable.weather_quick_card_sandstorm_daytime_2x2

            CardType.MIDDLE -> R.drawable.weather_quick_card_sandstorm_daytime_2x4

            CardType.BIG -> R.drawable.weather_quick_card_sandstorm_daytime_4x4

            // With the flag always false, a MINI request here differs from the other variants only
            // through period handling in the registered implementation.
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
     * Dark daytime drawables for the fixed sizes, and the same MINI call as the other two methods.
     */
    override fun getCardDarkBg(
        period: Int,
        cardType: CardType
    ): Int {
        return when (cardType) {
            CardType.SMALL -> {
                R.drawable.weather_quick_card_sandstorm_dark_daytime_2x2
            }
            CardType.MIDDLE -> R.drawable.weather_quick_card_sandstorm_dark_daytime_2x4

            CardType.BIG -> R.drawable.weather_quick_card_sandstorm_dark_daytime_4x4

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
     * Night drawables for SMALL, MIDDLE and BIG, with MINI deferred as before.
     */
    override fun getCardNightBg(
        period: Int,
        cardType: CardType
    ): Int {
        return when (cardType) {
            CardType.SMALL -> R.drawable.weather_quick_card_sandstorm_night_2x2

            CardType.MIDDLE -> R.drawable.weather_quick_card_sandstorm_night_2x4

            CardType.BIG -> R.drawable.weather_quick_card_sandstorm_night_4x4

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

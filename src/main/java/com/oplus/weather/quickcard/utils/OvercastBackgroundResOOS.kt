/*
 * Maps the overcast weather type to drawable background IDs for each card size, in three variants:
 * day, dark day and night. SMALL, MIDDLE and BIG resolve to fixed resources in this module, while
 * MINI is handed to RpkMiniPreviewCardBackgroundUtils, which returns -1 until an implementation
 * has been registered there.
 */
package com.oplus.weather.quickcard.utils

import com.oplus.weather.quickcard.R
import com.oplus.weather.quickcard.utils.CardBackgroundRes.CardType

/**
 * OOS阴天卡片背景资源
 */
class OvercastBackgroundResOOS : CardBackgroundRes.WeatherCardBg() {

    /**
     * This key is what the mini-preview lookup receives in every variant, so changing it changes
     * all three MINI results.
     */
    override fun getWeatherType() = "negative"

    override fun getCardBg(
        period: Int,
        cardType: CardType
    ): Int {
        // Period is only logged here; it affects the result only in the MINI branch.
        DebugLog.d("Extension","period = $period  $cardType")
        return when (cardType) {
            CardType.SMALL -> R.drawable.weather_quick_card_overcast_daytime_2x2

            CardType.MIDDLE -> R.drawable.weather_quick_card_overcast_daytime_2x4

            CardType.BIG -> R.drawable.weather_quick_card_overcast_daytime_4x4

            // The abnormal-weather flag is always false, so day, dark and night MINI results
            // differ only through what the registered implementation does with period.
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
     * Same size mapping as getCardBg but with the dark daytime drawables, and without the debug
     * log.
     */
    override fun getCardDarkBg(
        period: Int,
        cardType: CardType
    ): Int {
        return when (cardType) {
            CardType.SMALL -> {
                R.drawable.weather_quick_card_overcast_dark_daytime_2x2
            }
            CardType.MIDDLE -> R.drawable.weather_quick_card_overcast_dark_daytime_2x4

            CardType.BIG -> R.drawable.weather_quick_card_overcast_dark_daytime_4x4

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
     * The night variant keeps the same MINI delegation, so the night choice for that size is left
     * to the registered implementation.
     */
    override fun getCardNightBg(
        period: Int,
        cardType: CardType
    ): Int {
        return when (cardType) {
            CardType.SMALL -> R.drawable.weather_quick_card_overcast_night_2x2

            CardType.MIDDLE -> R.drawable.weather_quick_card_overcast_night_2x4

            CardType.BIG -> R.drawable.weather_quick_card_overcast_night_4x4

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

/*
 * Chooses sunny backgrounds for weather cards by card size and mode, and is the only background
 * set here whose light and dark drawables also depend on period. For SMALL, MIDDLE and BIG, period
 * 2 selects the evening drawable and any other value selects the daytime one; night drawables
 * ignore period. MINI cards in all three getters go to RpkMiniPreviewCardBackgroundUtils with
 * weatherType, the period and false, so light, dark and night give the same MINI result for the
 * same period.
 */
package com.oplus.weather.quickcard.utils

import com.oplus.weather.quickcard.R

class SunnyBackgroundResOOS : CardBackgroundRes.WeatherCardBg() {

    /**
     * Light-mode lookup: size picks 2x2, 2x4 or 4x4, then period picks evening or daytime.
     */
    override fun getCardBg(period: Int, cardType: CardBackgroundRes.CardType): Int {
        return when (cardType) {
            // Only the exact value 2 gives evening; e.g. period 2 on SMALL returns the 2x2 evening
            // drawable, while periods 0, 1 or 3 all return the 2x2 daytime drawable.
            CardBackgroundRes.CardType.SMALL -> if (period == 2) {
                R.drawable.weather_quick_card_sunny_evening_2x2
            } else {
                R.drawable.weather_quick_card_sunny_daytime_2x2
            }

            CardBackgroundRes.CardType.MIDDLE -> if (period == 2) {
                R.drawable.weather_quick_card_sunny_evening_2x4
            } else {
                R.drawable.weather_quick_card_sunny_daytime_2x4
            }

            CardBackgroundRes.CardType.BIG -> if (period == 2) {
                R.drawable.weather_quick_card_sunny_evening_4x4
            } else {
                R.drawable.weather_quick_card_sunny_daytime_4x4
            }
            CardBackgroundRes.CardType.MINI -> RpkMiniPreviewCardBackgroundUtils.getRpkMiniPreviewCardBgRes(
                weatherType,
                period,
                false
            )
        }
    }

    /**
     * Dark mode applies the same period rule to the dark drawables, e.g. period 2 on BIG gives the
     * 4x4 dark evening drawable and any other period gives the 4x4 dark daytime one.
     */
    override fun getCardDarkBg(period: Int, cardType: CardBackgroundRes.CardType): Int {
        return when (cardType) {
            CardBackgroundRes.CardType.SMALL -> if (period == 2) {
                R.drawable.weather_quick_card_sunny_dark_evening_2x2
            } else {
                R.drawable.weather_quick_card_sunny_dark_daytime_2x2
            }

            CardBackgroundRes.CardType.MIDDLE -> if (period == 2) {
                R.drawable.weather_quick_card_sunny_dark_evening_2x4
            } else {
                R.drawable.weather_quick_card_sunny_dark_daytime_2x4
            }

            CardBackgroundRes.CardType.BIG -> if (period == 2) {
                R.drawable.weather_quick_card_sunny_dark_evening_4x4
            } else {
                R.drawable.weather_quick_card_sunny_dark_daytime_4x4
            }
            CardBackgroundRes.CardType.MINI -> RpkMiniPreviewCardBackgroundUtils.getRpkMiniPreviewCardBgRes(
                weatherType,
                period,
                false
            )
        }
    }

    /**
     * Night drawables do not check period, so only the MINI branch depends on it here.
     */
    override fun getCardNightBg(period: Int, cardType: CardBackgroundRes.CardType): Int {
        return when (cardType) {
            CardBackgroundRes.CardType.SMALL -> R.drawable.weather_quick_card_sunny_night_2x2
            CardBackgroundRes.CardType.MIDDLE -> R.drawable.weather_quick_card_sunny_night_2x4
            CardBackgroundRes.CardType.BIG -> R.drawable.weather_quick_card_sunny_night_4x4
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
        "sunny"
}

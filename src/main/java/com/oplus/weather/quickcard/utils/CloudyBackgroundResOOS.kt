/*
 * Maps the cloudy weather type to background drawables for each card size, in light, dark and
 * night variants. Each method switches on CardType with no else branch, so these four branches
 * cover every CardType value, and a new value needs a branch in all three methods. MINI always
 * delegates to RpkMiniPreviewCardBackgroundUtils with the type string from getWeatherType().
 */
package com.oplus.weather.quickcard.utils

import com.oplus.weather.quickcard.R
import com.oplus.weather.quickcard.utils.CardBackgroundRes.CardType
import com.oplus.weather.quickcard.utils.CardBackgroundRes.WeatherCardBg

class CloudyBackgroundResOOS : WeatherCardBg() {

    /**
     * Period 0 picks the morning image and 2 the evening image. Every other value, including
     * negative or unexpected numbers, falls to daytime; for example, period 1 with CardType.MIDDLE
     * returns the daytime 2x4 drawable.
     */
    override fun getCardBg(period: Int, cardType: CardType): Int {
        return when (cardType) {
            CardType.SMALL -> {
                when (period) {
                    0 -> R.drawable.weather_quick_card_cloudy_morning_2x2

                    2 -> R.drawable.weather_quick_card_cloudy_evening_2x2

                    else -> R.drawable.weather_quick_card_cloudy_daytime_2x2
                }
            }

            CardType.MIDDLE -> {
                when (period) {
                    0 -> R.drawable.weather_quick_card_cloudy_morning_2x4

                    2 -> R.drawable.weather_quick_card_cloudy_evening_2x4

                    else -> R.drawable.weather_quick_card_cloudy_daytime_2x4
                }
            }

            CardType.BIG -> {
                when (period) {
                    0 -> R.drawable.weather_quick_card_cloudy_morning_4x4

                    2 -> R.drawable.weather_quick_card_cloudy_evening_4x4

                    else -> R.drawable.weather_quick_card_cloudy_daytime_4x4
                }
            }
            CardType.MINI -> {
                // The third argument is false here and in the dark and night methods, so the MINI
                // result depends only on weather type and period, not on which of the three
                // methods is called.
                RpkMiniPreviewCardBackgroundUtils.getRpkMiniPreviewCardBgRes(getWeatherType(), period, false)
            }
        }
    }

    /**
     * Same period and size rules as getCardBg, but returning the dark drawables.
     */
    override fun getCardDarkBg(period: Int, cardType: CardType): Int {
        return when (cardType) {
            CardType.SMALL -> {
                when (period) {
                    0 -> R.drawable.weather_quick_card_cloudy_dark_morning_2x2

                    2 -> R.drawable.weather_quick_card_cloudy_dark_evening_2x2

                    else -> R.drawable.weather_quick_card_cloudy_dark_daytime_2x2
                }
            }

            CardType.MIDDLE -> {
                when (period) {
                    0 -> R.drawable.weather_quick_card_cloudy_dark_morning_2x4

                    2 -> R.drawable.weather_quick_card_cloudy_dark_evening_2x4

                    else -> R.drawable.weather_quick_card_cloudy_dark_daytime_2x4
                }
            }

            CardType.BIG -> {
                when (period) {
                    0 -> R.drawable.weather_quick_card_cloudy_dark_morning_4x4

                    2 -> R.drawable.weather_quick_card_cloudy_dark_evening_4x4

                    else -> R.drawable.weather_quick_card_cloudy_dark_daytime_4x4
                }
            }
            CardType.MINI -> {
                RpkMiniPreviewCardBackgroundUtils.getRpkMiniPreviewCardBgRes(getWeatherType(), period, false)
            }
        }
    }

    /**
     * Night has a single image per size, so period is ignored except for MINI, where it is still
     * passed on.
     */
    override fun getCardNightBg(period: Int, cardType: CardType): Int {
        return when (cardType) {
            CardType.SMALL -> {
                R.drawable.weather_quick_card_cloudy_night_2x2
            }

            CardType.MIDDLE -> {
                R.drawable.weather_quick_card_cloudy_night_2x4
            }

            CardType.BIG -> {
                R.drawable.weather_quick_card_cloudy_night_4x4
            }
            CardType.MINI -> {
                RpkMiniPreviewCardBackgroundUtils.getRpkMiniPreviewCardBgRes(getWeatherType(), period, false)
            }
        }
    }

    /**
     * This string feeds every MINI lookup above, so changing it changes which mini preview
     * background is chosen.
     */
    override fun getWeatherType(): String {
        return "cloudy"
    }
}

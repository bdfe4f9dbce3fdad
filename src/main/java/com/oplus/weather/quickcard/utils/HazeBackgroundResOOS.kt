/*
 * Supplies haze card background drawable ids by card size for the day, dark-day and night
 * variants. For SMALL, MIDDLE and BIG, the period is ignored and a fixed drawable is returned.
 * Only MINI uses the period, passing it with the "haze" key to RpkMiniPreviewCardBackgroundUtils.
 * All three MINI branches make the same call, so they return the same id.
 */
package com.oplus.weather.quickcard.utils

import com.oplus.weather.quickcard.R
import com.oplus.weather.quickcard.utils.CardBackgroundRes.CardType

class HazeBackgroundResOOS : CardBackgroundRes.WeatherCardBg() {

    override fun getCardBg(period: Int, cardType: CardType): Int {
        return when (cardType) {
            CardType.SMALL -> R.drawable.weather_quick_card_haze_daytime_2x2
            CardType.MIDDLE -> R.drawable.weather_quick_card_haze_daytime_2x4
            CardType.BIG -> R.drawable.weather_quick_card_haze_daytime_4x4
            // The false flag requests the regular rather than the unusual-weather mini preview
            // background.
            CardType.MINI -> RpkMiniPreviewCardBackgroundUtils.getRpkMiniPreviewCardBgRes(getWeatherType(), period, false)
        }
    }

    override fun getCardDarkBg(period: Int, cardType: CardType): Int {
        return when (cardType) {
            CardType.SMALL -> R.drawable.weather_quick_card_haze_dark_daytime_2x2
            CardType.MIDDLE -> R.drawable.weather_quick_card_haze_dark_daytime_2x4
            CardType.BIG -> R.drawable.weather_quick_card_haze_dark_daytime_4x4
            CardType.MINI -> RpkMiniPreviewCardBackgroundUtils.getRpkMiniPreviewCardBgRes(getWeatherType(), period, false)
        }
    }

    override fun getCardNightBg(period: Int,cardType: CardType): Int {
        return when (cardType) {
            CardType.SMALL -> R.drawable.weather_quick_card_haze_night_2x2
            CardType.MIDDLE -> R.drawable.weather_quick_card_haze_night_2x4
            CardType.BIG -> R.drawable.weather_quick_card_haze_night_4x4
            CardType.MINI -> RpkMiniPreviewCardBackgroundUtils.getRpkMiniPreviewCardBgRes(getWeatherType(), period, false)
        }
    }

    override fun getWeatherType(): String {
        return "haze"
    }
}

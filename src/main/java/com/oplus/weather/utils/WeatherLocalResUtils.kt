package com.oplus.weather.utils

import com.oplus.weather.R

/**
 * Hourly weather icons, indexed by the local weather index (0 to 69, 68 and 69 being the night
 * forms that WeatherTypeUtils.getLocalCorrectWeatherType gives for clear and cloudy skies; 70 and
 * 71 the sunrise and sunset rows that TimeDivisionParserUtil inserts).
 * The plain icons are dark glyphs for light backgrounds, the _dark ones white glyphs for dark
 * backgrounds.
 */
object WeatherLocalResUtils {
    private const val WEATHER_INDEX_COUNT = 72

    private fun icons(dark: Boolean): IntArray = IntArray(WEATHER_INDEX_COUNT) { index ->
        when (index) {
            0, 54, 55, 68 -> if (dark) R.drawable.ic_hour_sunny_day_dark else R.drawable.ic_hour_sunny_day
            in 1..4, 6, 7, 8 -> if (dark) R.drawable.ic_hour_rain_showers_dark else R.drawable.ic_hour_rain_showers
            5, in 9..16, in 63..67 -> if (dark) R.drawable.ic_hour_rain_storm_dark else R.drawable.ic_hour_rain_storm
            in 17..21, 37 -> if (dark) R.drawable.ic_hour_sleet_dark else R.drawable.ic_hour_sleet
            in 22..25 -> if (dark) R.drawable.ic_hour_thundershower_dark else R.drawable.ic_hour_thundershower
            in 26..32 -> if (dark) R.drawable.ic_hour_snow_light_dark else R.drawable.ic_hour_snow_light
            in 33..36 -> if (dark) R.drawable.ic_hour_snow_storm_dark else R.drawable.ic_hour_snow_storm
            in 38..44 -> if (dark) R.drawable.ic_hour_fog_dark else R.drawable.ic_hour_fog
            in 45..49 -> if (dark) R.drawable.ic_hour_sand_storm_dark else R.drawable.ic_hour_sand_storm
            in 50..53 -> if (dark) R.drawable.ic_hour_haze_dark else R.drawable.ic_hour_haze
            70 -> R.drawable.ic_sun_sunrise
            71 -> R.drawable.ic_sun_sunset
            59 -> if (dark) R.drawable.ic_hour_overcast_dark else R.drawable.ic_hour_overcast
            else -> if (dark) R.drawable.ic_hour_cloudy_day_dark else R.drawable.ic_hour_cloudy_day
        }
    }

    /** Main page on a light background. */
    @JvmField
    val ICON_FOR_HOURS_WEATHER = icons(false)

    /** Main page on a dark background. */
    @JvmField
    val ICON_FOR_HOURS_WEATHER_DARK = icons(true)

    /** Cards on a light background. */
    @JvmField
    val ICON_FOR_HOURS_WEATHER_DEFAULT = icons(false)

    /** Cards on a dark background. */
    @JvmField
    val ICON_FOR_HOURS_WEATHER_DARK_DEFAULT = icons(true)

    /** OOS-style cards whose background is light, so the glyphs are dark. */
    @JvmField
    val ICON_FOR_HOURS_WEATHER_DARK_OOS = icons(false)
}

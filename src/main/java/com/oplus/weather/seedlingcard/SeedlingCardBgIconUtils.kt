/*
 * Maps a numeric weather type code to resource names for a card: a background container name in
 * one of three families (normal, night, dark), a drawable reference for the card icon, and an
 * asset image path for the widget icon. getSeedlingCardBgVale picks the background family from the
 * dark flag and the day/night state, then hands off to one of three parallel when-mappers that
 * share the same code layout. The two icon lookups read immutable maps and remap codes 1, 3 and 4
 * to night keys when dayNightState is 259. Every path returns a non-null string, falling back to a
 * cloudy or default entry for codes it does not list. The object holds no mutable state, so calls
 * need no particular order.
 */
package com.oplus.weather.seedlingcard

import com.oplus.weather.utils.DebugLog

object SeedlingCardBgIconUtils {
    /**
     * Log tag for both icon lookups.
     */
    private const val TAG: String = "SeedlingCardBgIconUtils"

    /**
     * Public, unlike the other background names; getSeedlingCardBgNormalValue returns it for code
     * 4 and for any code it does not list.
     */
    const val NORMAL_CLOUDY_VALUE: String = "cloudy_bg_container"

    /**
     * Sun is split into day and night names; in every family code 1 maps to the day name and code
     * 3 to the night name.
     */
    private const val NORMAL_SUN_DAY_VALUE = "sunday_bg_container"
    private const val NORMAL_SUN_NIGHT_VALUE = "sunnight_bg_container"

    private const val NORMAL_OVERCAST_VALUE = "overcast_bg_container"

    private const val NORMAL_LIGHT_RAIN_VALUE = "lightrain_bg_container"
    private const val NORMAL_MIDDLE_RAIN_VALUE = "middlerain_bg_container"
    private const val NORMAL_HEAVY_RAIN_VALUE = "heavyrain_bg_container"
    private const val NORMAL_THUNDERSHOWER_VALUE = "thundershower_bg_container"

    private const val NORMAL_LIGHT_SNOW_VALUE = "lightsnow_bg_container"
    private const val NORMAL_MIDDLE_SNOW_VALUE = "middlesnow_bg_container"
    private const val NORMAL_HEAVY_SNOW_VALUE = "heavysnow_bg_container"

    private const val NORMAL_FOG_VALUE = "fog_bg_container"
    private const val NORMAL_SAND_DUST_VALUE = "sanddust_bg_container"
    private const val NORMAL_SMOG_VALUE = "smog_bg_container"

    private const val NORMAL_SLEET_VALUE = "sleet_bg_container"
    private const val NORMAL_HAIL_VALUE = "hail_bg_container"
    private const val NORMAL_WIND_VALUE = "wind_bg_container"
    private const val NORMAL_STORM_VALUE = "storm_bg_container"
    private const val NORMAL_THUNDERSHOWERWITHHAIL_VALUE = "thundershowerhail_bg_container"

    /**
     * Night family: the same weather set as the normal names, each with a _night suffix before
     * _bg_container; used when dayNightState is 259 and isDark is false.
     */
    private const val NIGHT_CLOUDY_VALUE = "cloudy_night_bg_container"
    private const val NIGHT_SUN_DAY_VALUE = "sunday_night_bg_container"
    private const val NIGHT_SUN_NIGHT_VALUE = "sunnight_night_bg_container"
    private const val NIGHT_OVERCAST_VALUE = "overcast_night_bg_container"

    private const val NIGHT_LIGHT_RAIN_VALUE = "lightrain_night_bg_container"
    private const val NIGHT_MIDDLE_RAIN_VALUE = "middlerain_night_bg_container"
    private const val NIGHT_HEAVY_RAIN_VALUE = "heavyrain_night_bg_container"
    private const val NIGHT_THUNDERSHOWER_VALUE = "thundershower_night_bg_container"

    private const val NIGHT_LIGHT_SNOW_VALUE = "lightsnow_night_bg_container"
    private const val NIGHT_MIDDLE_SNOW_VALUE = "middlesnow_night_bg_container"
    private const val NIGHT_HEAVY_SNOW_VALUE = "heavysnow_night_bg_container"

    private const val NIGHT_FOG_VALUE = "fog_night_bg_container"
    private const val NIGHT_SAND_DUST_VALUE = "sanddust_night_bg_container"
    private const val NIGHT_SMOG_VALUE = "smog_night_bg_container"

    private const val NIGHT_SLEET_VALUE = "sleet_night_bg_container"
    private const val NIGHT_HAIL_VALUE = "hail_night_bg_container"
    private const val NIGHT_WIND_VALUE = "wind_night_bg_container"
    private const val NIGHT_STORM_VALUE = "storm_night_bg_container"
    private const val NIGHT_THUNDERSHOWERWITHHAIL_VALUE = "thundershowerhail_night_bg_container"

    /**
     * Dark family, with a _dark suffix; used whenever isDark is true, whatever the dayNightState.
     */
    private const val DARK_CLOUDY_VALUE = "cloudy_dark_bg_container"
    private const val DARK_SUN_DAY_VALUE = "sunday_dark_bg_container"
    private const val DARK_SUN_NIGHT_VALUE = "sunnight_dark_bg_container"
    private const val DARK_OVERCAST_VALUE = "overcast_dark_bg_container"

    private const val DARK_LIGHT_RAIN_VALUE = "lightrain_dark_bg_container"
    private const val DARK_MIDDLE_RAIN_VALUE = "middlerain_dark_bg_container"
    private const val DARK_HEAVY_RAIN_VALUE = "heavyrain_dark_bg_container"
    private const val DARK_THUNDERSHOWER_VALUE = "thundershower_dark_bg_container"

    private const val DARK_LIGHT_SNOW_VALUE = "lightsnow_dark_bg_container"
    private const val DARK_MIDDLE_SNOW_VALUE = "middlesnow_dark_bg_container"
    private const val DARK_HEAVY_SNOW_VALUE = "heavysnow_dark_bg_container"

    private const val DARK_FOG_VALUE = "fog_dark_bg_container"
    private const val DARK_SAND_DUST_VALUE = "sanddust_dark_bg_container"
    private const val DARK_SMOG_VALUE = "smog_dark_bg_container"

    private const val DARK_SLEET_VALUE = "sleet_dark_bg_container"
    private const val DARK_HAIL_VALUE = "hail_dark_bg_container"
    private const val DARK_WIND_VALUE = "wind_dark_bg_container"
    private const val DARK_STORM_VALUE = "storm_dark_bg_container"
    private const val DARK_THUNDERSHOWERWITHHAIL_VALUE = "thundershowerhail_dark_bg_container"

    /**
     * Keys past the 1..20 codes the icon maps otherwise use; both icon lookups reach them by
     * remapping codes 1, 3 and 4 at dayNightState 259. The background mappers do not list them, so
     * passing 100 or 101 there gives the cloudy name.
     */
    private const val CLOUDY_NIGHT_TYPE = 101
    private const val SUN_NIGHT_TYPE = 100

    /**
     * Fallback for getWidgetWeatherTypeIcon when a code has no entry in the widget map.
     */
    const val DEFAULT_WIDGET_WEATHER_ICON_RES: String = "assets/images/icon_default_type.png"

    // A dayNightState of 259 selects the night variants.
    @JvmStatic
    fun getSeedlingCardBgVale(weatherTypeCode: Int, dayNightState: Int, isDark: Boolean): String {
        // isDark is checked first, so a dark card ignores dayNightState: (5, 259, true) returns
        // overcast_dark_bg_container, not the night name.
        return if (isDark) {
            getSeedlingCardBgDarkValue(weatherTypeCode)
        } else if (dayNightState == 259) {
            getSeedlingCardBgNightValue(weatherTypeCode)
        } else {
            // Any other dayNightState, including 0, uses the normal family.
            getSeedlingCardBgNormalValue(weatherTypeCode)
        }
    }

    /**
     * Card icon drawables by weather code; several codes share one drawable: 6, 7 and 8 all give
     * card_light_rain, 10 to 12 give card_light_snow, 9 and 16 give card_thunder_shower, and 2 and
     * 18 give card_hail.
     */
    private val WEATHER_TYPE_TO_DRAWABLE_ICON = mapOf(
        1 to "@drawable/card_sunny",
        2 to "@drawable/card_hail",
        3 to "@drawable/card_sunny_night",
        4 to "@drawable/card_cloudy",
        5 to "@drawable/card_overcast",
        6 to "@drawable/card_light_rain",
        7 to "@drawable/card_light_rain",
        8 to "@drawable/card_light_rain",
        9 to "@drawable/card_thunder_shower",
        10 to "@drawable/card_light_snow",
        11 to "@drawable/card_light_snow",
        12 to "@drawable/card_light_snow",
        13 to "@drawable/card_fog",
        14 to "@drawable/card_sand_dust",
        15 to "@drawable/card_snog",
        16 to "@drawable/card_thunder_shower",
        17 to "@drawable/card_sleet",
        18 to "@drawable/card_hail",
        19 to "@drawable/card_wind",
        20 to "@drawable/card_storm",
        SUN_NIGHT_TYPE to "@drawable/card_sunny_night",
        CLOUDY_NIGHT_TYPE to "@drawable/card_cloudy_night",
    )

    @JvmStatic
    fun getWeatherTypeIcon(weatherTypeCode: Int, isNight: Boolean, dayNightState: Int = 0): String {
        DebugLog.i(TAG, "getWeatherTypeIcon weatherTypeCode $weatherTypeCode isNight $isNight")
        // With state 259, codes 1 and 3 resolve to the SUN_NIGHT_TYPE entry and 4 to
        // CLOUDY_NIGHT_TYPE, while other codes use their own key. Example: code 1 gives card_sunny
        // at state 0 and card_sunny_night at 259.
        return if (dayNightState == 259) {
            // The elvis after this when covers every branch, so a code absent from the map, such
            // as 0 or 21, yields card_cloudy rather than null.
            when (weatherTypeCode) {
                1, 3 -> WEATHER_TYPE_TO_DRAWABLE_ICON[SUN_NIGHT_TYPE]
                4 -> WEATHER_TYPE_TO_DRAWABLE_ICON[CLOUDY_NIGHT_TYPE]

                else -> WEATHER_TYPE_TO_DRAWABLE_ICON[weatherTypeCode]
            }
                ?: "@drawable/card_cloudy"
        } else
            WEATHER_TYPE_TO_DRAWABLE_ICON[weatherTypeCode] ?: "@drawable/card_cloudy"
    }

    /**
     * Widget icon asset paths, keyed like the drawable map but with their own images for middle
     * and heavy rain and snow (7, 8, 11, 12); 2 and 18 still share icon_hail, and 9 and 16 share
     * icon_thunder_shower.
     */
    private val WEATHER_TYPE_WIDGET_TO_DRAWABLE_ICON = mapOf(
        1 to "assets/images/weather/icon_sun.png",
        2 to "assets/images/weather/icon_hail.png",
        3 to "assets/images/weather/icon_sun_night.png",
        4 to "assets/images/weather/icon_cloudy.png",
        5 to "assets/images/weather/icon_overcast.png",
        6 to "assets/images/weather/icon_light_rain.png",
        7 to "assets/images/weather/icon_middle_rain.png",
        8 to "assets/images/weather/icon_heavy_rain.png",
        9 to "assets/images/weather/icon_thunder_shower.png",
        10 to "assets/images/weather/icon_light_snow.png",
        11 to "assets/images/weather/icon_middle_snow.png",
        12 to "assets/images/weather/icon_heavy_snow.png",
        13 to "assets/images/weather/icon_fog.png",
        14 to "assets/images/weather/icon_sand_dust.png",
        15 to "assets/images/weather/icon_smog.png",
        16 to "assets/images/weather/icon_thunder_shower.png",
        17 to "assets/images/weather/icon_sleet.png",
        18 to "assets/images/weather/icon_hail.png",
        19 to "assets/images/weather/icon_wind.png",
        20 to "assets/images/weather/icon_storm.png",
        SUN_NIGHT_TYPE to "assets/images/weather/icon_sun_night.png",
        CLOUDY_NIGHT_TYPE to "assets/images/weather/icon_cloudy_night.png",
    )

    @JvmStatic
    fun getWidgetWeatherTypeIcon(weatherTypeCode: Int, dayNightState: Int = 0, upkVersion: Long = -1L): String {
        DebugLog.d(TAG, "getWeatherTypeIcon weatherTypeCode $weatherTypeCode upkVersion: $upkVersion")
        // Same remapping as getWeatherTypeIcon: code 4 at state 259 gives icon_cloudy_night.png,
        // code 4 at state 0 gives icon_cloudy.png, and unknown codes give
        // DEFAULT_WIDGET_WEATHER_ICON_RES.
        return if (dayNightState == 259) {
            when (weatherTypeCode) {
                1, 3 -> WEATHER_TYPE_WIDGET_TO_DRAWABLE_ICON[SUN_NIGHT_TYPE]
                4 -> WEATHER_TYPE_WIDGET_TO_DRAWABLE_ICON[CLOUDY_NIGHT_TYPE]
                else -> WEATHER_TYPE_WIDGET_TO_DRAWABLE_ICON[weatherTypeCode]
            }
                ?: DEFAULT_WIDGET_WEATHER_ICON_RES
        } else
            WEATHER_TYPE_WIDGET_TO_DRAWABLE_ICON[weatherTypeCode] ?: DEFAULT_WIDGET_WEATHER_ICON_RES

    }

    /**
     * Dark background name for a code; public, so callers can reach the dark family directly
     * without going through getSeedlingCardBgVale.
     */
    @JvmStatic
    fun getSeedlingCardBgDarkValue(weatherTypeCode: Int): String {
        // Code 4 has no branch and lands in else, as do 0, 100, 101 and any other unlisted value,
        // all giving the cloudy name. Code 18 picks the thunder-shower-with-hail name, while the
        // plain hail name belongs to code 2.
        return when (weatherTypeCode) {
            1 -> DARK_SUN_DAY_VALUE
            2 -> DARK_HAIL_VALUE
            3 -> DARK_SUN_NIGHT_VALUE
            5 -> DARK_OVERCAST_VALUE
            6 -> DARK_LIGHT_RAIN_VALUE
            7 -> DARK_MIDDLE_RAIN_VALUE
            8 -> DARK_HEAVY_RAIN_VALUE
            // Codes 9 and 16 share one name, as they share one icon in both icon maps.
            9, 16 -> DARK_THUNDERSHOWER_VALUE
            10 -> DARK_LIGHT_SNOW_VALUE
            11 -> DARK_MIDDLE_SNOW_VALUE
            12 -> DARK_HEAVY_SNOW_VALUE
            13 -> DARK_FOG_VALUE
            14 -> DARK_SAND_DUST_VALUE
            15 -> DARK_SMOG_VALUE
            17 -> DARK_SLEET_VALUE
            18 -> DARK_THUNDERSHOWERWITHHAIL_VALUE
            19 -> DARK_WIND_VALUE
            20 -> DARK_STORM_VALUE
            else -> {
                DARK_CLOUDY_VALUE
            }
        }
    }


    /**
     * Night counterpart, private, so within this object only getSeedlingCardBgVale calls it. Its
     * branches match the dark and normal mappers code for code, so adding a weather code means
     * editing all three.
     */
    @JvmStatic
    private fun getSeedlingCardBgNightValue(weatherTypeCode: Int): String {
        return when (weatherTypeCode) {
            1 -> NIGHT_SUN_DAY_VALUE
            2 -> NIGHT_HAIL_VALUE
            3 -> NIGHT_SUN_NIGHT_VALUE
            5 -> NIGHT_OVERCAST_VALUE
            6 -> NIGHT_LIGHT_RAIN_VALUE
            7 -> NIGHT_MIDDLE_RAIN_VALUE
            8 -> NIGHT_HEAVY_RAIN_VALUE
            9, 16 -> NIGHT_THUNDERSHOWER_VALUE
            10 -> NIGHT_LIGHT_SNOW_VALUE
            11 -> NIGHT_MIDDLE_SNOW_VALUE
            12 -> NIGHT_HEAVY_SNOW_VALUE
            13 -> NIGHT_FOG_VALUE
            14 -> NIGHT_SAND_DUST_VALUE
            15 -> NIGHT_SMOG_VALUE
            17 -> NIGHT_SLEET_VALUE
            18 -> NIGHT_THUNDERSHOWERWITHHAIL_VALUE
            19 -> NIGHT_WIND_VALUE
            20 -> NIGHT_STORM_VALUE
            else -> {
                NIGHT_CLOUDY_VALUE
            }
        }
    }

    /**
     * Normal mapper, used by getSeedlingCardBgVale when isDark is false and dayNightState is not
     * 259; for example, code 7 returns middlerain_bg_container.
     */
    @JvmStatic
    fun getSeedlingCardBgNormalValue(weatherTypeCode: Int): String {
        return when (weatherTypeCode) {
            1 -> NORMAL_SUN_DAY_VALUE
            2 -> NORMAL_HAIL_VALUE
            3 -> NORMAL_SUN_NIGHT_VALUE
            5 -> NORMAL_OVERCAST_VALUE
            6 -> NORMAL_LIGHT_RAIN_VALUE
            7 -> NORMAL_MIDDLE_RAIN_VALUE
            8 -> NORMAL_HEAVY_RAIN_VALUE
            9, 16 -> NORMAL_THUNDERSHOWER_VALUE
            10 -> NORMAL_LIGHT_SNOW_VALUE
            11 -> NORMAL_MIDDLE_SNOW_VALUE
            12 -> NORMAL_HEAVY_SNOW_VALUE
            13 -> NORMAL_FOG_VALUE
            14 -> NORMAL_SAND_DUST_VALUE
            15 -> NORMAL_SMOG_VALUE
            17 -> NORMAL_SLEET_VALUE
            18 -> NORMAL_THUNDERSHOWERWITHHAIL_VALUE
            19 -> NORMAL_WIND_VALUE
            20 -> NORMAL_STORM_VALUE
            else -> {
                // Unlisted codes, including 4 and the night keys 100 and 101, end here with
                // cloudy_bg_container.
                NORMAL_CLOUDY_VALUE
            }
        }
    }
}

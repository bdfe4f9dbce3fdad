/*
 * Maps integer weather codes and period values to resource-name strings for card and widget
 * backgrounds, icons, warning tags and text sizes. Every function is a pure lookup with no shared
 * mutable state. Background selection has three families. An OOS family is used when
 * WeatherCardUtils.isOOS() is true, a 16 family when upkVersion is at least 1001000, and an older
 * family otherwise, split into dark, night and normal tables. In each family a public entry point
 * dispatches on period or mode to per-period tables, and those tables defer to a noon or night
 * table for codes they don't list. Unknown codes end in a fixed default for the String tables and
 * in null for the nullable image tables.
 */
package com.oplus.weather.seedlingcard.utils

import androidx.annotation.VisibleForTesting
import com.oplus.weather.main.utils.Period
import com.oplus.weather.quickcard.utils.WeatherCardUtils
import com.oplus.weather.utils.DebugLog

object SeedlingCardBgIconUtils {

    /**
     * Longest warning text, in characters, that still gets the regular warning size.
     * getWeatherWarnTextSize switches to the smaller size at 7 characters or more.
     */
    private const val LIMIT_LENGTH = 6

    // 春芽 背景图片，资源id

    const val NORMAL_CLOUDY_VALUE = "cloudy_bg_container"
    /**
     * Older-path background names used when neither darkMode nor night applies, picked by
     * getSeedlingCardBgNormalValue. The public NORMAL_CLOUDY_VALUE above is that table's fallback
     * for unlisted codes.
     */
    private const val NORMAL_OVERCAST_VALUE = "overcast_bg_container"
    private const val NORMAL_LIGHT_RAIN_VALUE = "lightrain_bg_container"
    private const val NORMAL_MIDDLE_RAIN_VALUE = "middlerain_bg_container"
    private const val NORMAL_HEAVY_RAIN_VALUE = "heavyrain_bg_container"
    private const val NORMAL_THUNDERSHOWER_VALUE = "thundershower_bg_container"
    private const val NORMAL_THUNDERSHOWERWITHHAIL_VALUE = "thundershowerhail_bg_container"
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
    private const val NORMAL_SUN_DAY_VALUE = "sunday_bg_container"
    private const val NORMAL_SUN_NIGHT_VALUE = "sunnight_bg_container"

    /**
     * Night variants of the older table. getSeedlingCardBgVale picks them only when darkMode is
     * false and Period.getNightTime(period) is true.
     */
    private const val NIGHT_CLOUDY_VALUE = "cloudy_night_bg_container"
    private const val NIGHT_OVERCAST_VALUE = "overcast_night_bg_container"
    private const val NIGHT_LIGHT_RAIN_VALUE = "lightrain_night_bg_container"
    private const val NIGHT_MIDDLE_RAIN_VALUE = "middlerain_night_bg_container"
    private const val NIGHT_HEAVY_RAIN_VALUE = "heavyrain_night_bg_container"
    private const val NIGHT_THUNDERSHOWER_VALUE = "thundershower_night_bg_container"
    private const val NIGHT_THUNDERSHOWERWITHHAIL_VALUE = "thundershowerhail_night_bg_container"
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
    private const val NIGHT_SUN_DAY_VALUE = "sunday_night_bg_container"
    private const val NIGHT_SUN_NIGHT_VALUE = "sunnight_night_bg_container"

    /**
     * Dark variants of the older table. darkMode is tested before the night check, so these are
     * returned even at night.
     */
    private const val DARK_CLOUDY_VALUE = "cloudy_dark_bg_container"
    private const val DARK_OVERCAST_VALUE = "overcast_dark_bg_container"
    private const val DARK_LIGHT_RAIN_VALUE = "lightrain_dark_bg_container"
    private const val DARK_MIDDLE_RAIN_VALUE = "middlerain_dark_bg_container"
    private const val DARK_HEAVY_RAIN_VALUE = "heavyrain_dark_bg_container"
    private const val DARK_THUNDERSHOWER_VALUE = "thundershower_dark_bg_container"
    private const val DARK_THUNDERSHOWERWITHHAIL_VALUE = "thundershowerhail_dark_bg_container"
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
    private const val DARK_SUN_DAY_VALUE = "sunday_dark_bg_container"
    private const val DARK_SUN_NIGHT_VALUE = "sunnight_dark_bg_container"

    /**
     * Image names for the older, non-16 resource path in getSeedlingCardBgResValue. The morning
     * and evening entries override the general ones only for the codes their override tables list.
     */
    private const val SUNDAY_IMAGE_VALUE = "sunday_image_bg_container"
    private const val NIGHT_SUNDAY_IMAGE_VALUE = "sunday_image_night_bg_container"
    private const val DARK_SUNDAY_IMAGE_VALUE = "sunday_image_dark_bg_container"
    private const val CLOUDY_IMAGE_VALUE = "cloudy_image_bg_container"
    private const val NIGHT_CLOUDY_IMAGE_VALUE = "cloudy_image_night_bg_container"
    private const val OVERCAST_IMAGE_VALUE = "overcast_image_bg_container"
    private const val NIGHT_OVERCAST_IMAGE_VALUE = "overcast_image_night_bg_container"
    private const val RAIN_IMAGE_VALUE = "rain_image_bg_container"
    private const val NIGHT_RAIN_IMAGE_VALUE = "rain_image_night_bg_container"
    private const val THUNDER_IMAGE_VALUE = "thunder_image_bg_container"
    private const val NIGHT_THUNDER_IMAGE_VALUE = "thunder_image_night_bg_container"
    private const val SNOW_IMAGE_VALUE = "snow_image_bg_container"
    private const val NIGHT_SNOW_IMAGE_VALUE = "snow_image_night_bg_container"
    private const val FOG_IMAGE_VALUE = "fog_image_bg_container"
    private const val NIGHT_FOG_IMAGE_VALUE = "fog_image_night_bg_container"
    private const val DARK_CLOUDY_IMAGE_VALUE = "cloudy_image_dark_bg_container"
    private const val DARK_OVERCAST_IMAGE_VALUE = "overcast_image_dark_bg_container"
    private const val DARK_RAIN_IMAGE_VALUE = "rain_image_dark_bg_container"
    private const val DARK_THUNDER_IMAGE_VALUE = "thunder_image_dark_bg_container"
    private const val DARK_SNOW_IMAGE_VALUE = "snow_image_dark_bg_container"
    private const val DARK_FOG_IMAGE_VALUE = "fog_image_dark_bg_container"
    private const val SUNNY_EVENING_IMAGE_VALUE = "sunny_image_evening_bg_container"
    private const val DARK_SUNNY_EVENING_IMAGE_VALUE = "sunny_image_evening_dark_bg_container"
    private const val CLOUDY_EVENING_IMAGE_VALUE = "cloudy_image_evening_bg_container"
    private const val DARK_CLOUDY_EVENING_IMAGE_VALUE = "cloudy_image_evening_dark_bg_container"
    private const val CLOUDY_MORNING_IMAGE_VALUE = "cloudy_image_morning_bg_container"
    private const val DARK_CLOUDY_MORNING_IMAGE_VALUE = "cloudy_image_morning_dark_bg_container"

    // 16.0 制作背景 mp，使用资源id
    private const val SUNDAY_MORNING_BG_CONTAINER = "sunday_morning_bg_container"
    /**
     * Names returned by the 16 String path, getSeedlingCardBgValue16 and its per-period helpers.
     * Only the sunday, cloudy and overcast groups have several period forms; the other weather
     * groups have just a noon and a night name.
     */
    private const val SUNDAY_NOON_BG_CONTAINER = "sunday_noon_bg_container"
    private const val SUNDAY_AFTERNOON_BG_CONTAINER = "sunday_afternoon_bg_container"
    private const val SUNDAY_DAWN_BG_CONTAINER = "sunday_dawn_bg_container"
    private const val SUNDAY_EVENING_BG_CONTAINER = "sunday_evening_bg_container"
    private const val SUNDAY_NIGHT_BG_CONTAINER = "sunday_night_bg_container"
    private const val SUNDAY_NIGHTFALL_BG_CONTAINER = "sunday_nightfall_bg_container"
    private const val CLOUDY_MORNING_BG_CONTAINER = "cloudy_morning_bg_container"
    private const val CLOUDY_NOON_BG_CONTAINER = "cloudy_noon_bg_container"
    private const val CLOUDY_AFTERNOON_BG_CONTAINER = "cloudy_afternoon_bg_container"
    private const val CLOUDY_NIGHT_BG_CONTAINER = "cloudy_night_bg_container"
    private const val CLOUDY_NIGHTFALL_BG_CONTAINER = "cloudy_nightfall_bg_container"
    private const val OVERCAST_MORNING_BG_CONTAINER = "overcast_morning_bg_container"
    private const val OVERCAST_NOON_BG_CONTAINER = "overcast_noon_bg_container"
    private const val OVERCAST_NIGHT_BG_CONTAINER = "overcast_night_bg_container"
    private const val OVERCAST_NIGHTFALL_BG_CONTAINER = "overcast_nightfall_bg_container"
    private const val RAIN_NIGHT_BG_CONTAINER = "rain_night_bg_container"
    private const val RAIN_NOON_BG_CONTAINER = "rain_noon_bg_container"
    private const val MIDDLE_RAIN_NIGHT_BG_CONTAINER = "middle_rain_night_bg_container"
    private const val MIDDLE_RAIN_NOON_BG_CONTAINER = "middle_rain_noon_bg_container"
    private const val HEAVY_RAIN_NIGHT_BG_CONTAINER = "heavy_rain_night_bg_container"
    private const val HEAVY_RAIN_NOON_BG_CONTAINER = "heavy_rain_noon_bg_container"
    private const val THUNDERSHOWER_NIGHT_BG_CONTAINER = "thundershower_night_bg_container"
    private const val THUNDERSHOWER_NOON_BG_CONTAINER = "thundershower_noon_bg_container"
    private const val THUNDERSTORM_NIGHT_BG_CONTAINER = "thunderstorm_night_bg_container"
    private const val THUNDERSTORM_NOON_BG_CONTAINER = "thunderstorm_noon_bg_container"
    private const val LIGHT_SNOW_NIGHT_BG_CONTAINER = "light_snow_rain_night_bg_container"
    private const val LIGHT_SNOW_NOON_BG_CONTAINER = "light_snow_noon_bg_container"
    private const val MIDDLE_SNOW_NIGHT_BG_CONTAINER = "middle_snow_night_bg_container"
    private const val MIDDLE_SNOW_NOON_BG_CONTAINER = "middle_snow_noon_bg_container"
    private const val FOG_NIGHT_BG_CONTAINER = "fog_night_bg_container"
    private const val FOG_NOON_BG_CONTAINER = "fog_noon_bg_container"
    private const val SAND_DUST_NIGHT_BG_CONTAINER = "sand_dust_night_bg_container"
    private const val SAND_DUST_NOON_BG_CONTAINER = "sand_dust_noon_bg_container"
    private const val SMOG_NIGHT_BG_CONTAINER = "smog_night_bg_container"
    private const val SMOG_NOON_BG_CONTAINER = "smog_noon_bg_container"
    private const val SLEET_NIGHT_BG_CONTAINER = "sleeting_night_bg_container"
    private const val SLEET_NOON_BG_CONTAINER = "sleeting_noon_bg_container"
    private const val THUNDER_HAIL_NIGHT_BG_CONTAINER = "thunder_hail_night_bg_container"
    private const val THUNDER_HAIL_NOON_BG_CONTAINER = "thunder_hail_noon_bg_container"
    private const val WIND_NIGHT_BG_CONTAINER = "wind_night_bg_container"
    private const val WIND_NOON_BG_CONTAINER = "wind_noon_bg_container"
    private const val HAIL_NIGHT_BG_CONTAINER = "hail_night_bg_container"
    private const val HAIL_NOON_BG_CONTAINER = "hail_noon_bg_container"
    private const val STORM_NIGHT_BG_CONTAINER = "storm_night_bg_container"
    private const val STORM_NOON_BG_CONTAINER = "storm_noon_bg_container"

    // 16.0 制作背景 mp，使用资源id,对应新版本图像资源
    private const val SUNDAY_IMAGE_MORNING_BG_CONTAINER = "sunday_image_morning_bg_container"
    /**
     * Image names returned by getSeedlingCardBgImage16 and its helpers, parallel to the group
     * above. Heavy snow has its own name here, whereas the String path folds codes 11 and 12 into
     * the middle-snow name.
     */
    private const val SUNDAY_IMAGE_NOON_BG_CONTAINER = "sunday_image_noon_bg_container"
    private const val SUNDAY_IMAGE_AF_BG_CONTAINER = "sunday_image_af_bg_container"
    private const val SUNDAY_IMAGE_DAWN_BG_CONTAINER = "sunday_image_dawn_bg_container"
    private const val SUNDAY_IMAGE_EVENING_BG_CONTAINER = "sunday_image_evening_bg_container"
    private const val SUNDAY_IMAGE_NIGHT_BG_CONTAINER = "sunday_image_night_bg_container"
    private const val SUNDAY_IMAGE_NIGHTFALL_BG_CONTAINER = "sunday_image_nightfall_bg_container"
    private const val CLOUDY_IMAGE_MORNING_BG_CONTAINER = "cloudy_image_morning_bg_container"
    private const val CLOUDY_IMAGE_NOON_BG_CONTAINER = "cloudy_image_noon_bg_container"
    private const val CLOUDY_IMAGE_AF_BG_CONTAINER = "cloudy_image_af_bg_container"
    private const val CLOUDY_IMAGE_NIGHT_BG_CONTAINER = "cloudy_image_night_bg_container"
    private const val CLOUDY_IMAGE_NIGHTFALL_BG_CONTAINER = "cloudy_image_nightfall_bg_container"
    private const val OVERCAST_IMAGE_MORNING_BG_CONTAINER = "overcast_image_morning_bg_container"
    private const val OVERCAST_IMAGE_NOON_BG_CONTAINER = "overcast_image_noon_bg_container"
    private const val OVERCAST_IMAGE_NIGHT_BG_CONTAINER = "overcast_image_night_bg_container"
    private const val OVERCAST_IMAGE_NIGHTFALL_BG_CONTAINER = "overcast_image_nightfall_bg_container"
    private const val RAIN_IMAGE_NIGHT_BG_CONTAINER = "rain_image_night_bg_container"
    private const val RAIN_IMAGE_NOON_BG_CONTAINER = "rain_image_noon_bg_container"
    private const val MIDDLE_RAIN_IMAGE_NIGHT_BG_CONTAINER = "middle_rain_image_night_bg_container"
    private const val MIDDLE_RAIN_IMAGE_NOON_BG_CONTAINER = "middle_rain_image_noon_bg_container"
    private const val HEAVY_RAIN_IMAGE_NIGHT_BG_CONTAINER = "heavy_rain_image_night_bg_container"
    private const val HEAVY_RAIN_IMAGE_NOON_BG_CONTAINER = "heavy_rain_image_noon_bg_container"
    private const val THUNDERSHOWER_IMAGE_NIGHT_BG_CONTAINER = "thundershower_image_night_bg_container"
    private const val THUNDERSHOWER_IMAGE_NOON_BG_CONTAINER = "thundershower_image_noon_bg_container"
    private const val THUNDERSTORM_IMAGE_NIGHT_BG_CONTAINER = "thunderstorm_image_night_bg_container"
    private const val THUNDERSTORM_IMAGE_NOON_BG_CONTAINER = "thunderstorm_image_noon_bg_container"
    private const val LIGHT_SNOW_IMAGE_NIGHT_BG_CONTAINER = "light_snow_image_night_bg_container"
    private const val LIGHT_SNOW_IMAGE_NOON_BG_CONTAINER = "light_snow_image_noon_bg_container"
    private const val MIDDLE_SNOW_IMAGE_NIGHT_BG_CONTAINER = "middle_snow_image_night_bg_container"
    private const val MIDDLE_SNOW_IMAGE_NOON_BG_CONTAINER = "middle_snow_image_noon_bg_container"
    private const val HEAVY_SNOW_IMAGE_NIGHT_BG_CONTAINER = "heavy_snow_image_night_bg_container"
    private const val HEAVY_SNOW_IMAGE_NOON_BG_CONTAINER = "heavy_snow_image_noon_bg_container"
    private const val FOG_IMAGE_NIGHT_BG_CONTAINER = "fog_image_night_bg_container"
    private const val FOG_IMAGE_NOON_BG_CONTAINER = "fog_image_noon_bg_container"
    private const val SAND_DUST_IMAGE_NIGHT_BG_CONTAINER = "sand_dust_image_night_bg_container"
    private const val SAND_DUST_IMAGE_NOON_BG_CONTAINER = "sand_dust_image_noon_bg_container"
    private const val SMOG_IMAGE_NIGHT_BG_CONTAINER = "smog_image_night_bg_container"
    private const val SMOG_IMAGE_NOON_BG_CONTAINER = "smog_image_noon_bg_container"
    private const val SLEET_IMAGE_NIGHT_BG_CONTAINER = "sleeting_image_night_bg_container"
    private const val SLEET_IMAGE_NOON_BG_CONTAINER = "sleeting_image_noon_bg_container"
    private const val THUNDER_HAIL_IMAGE_NIGHT_BG_CONTAINER = "thunder_hail_image_night_bg_container"
    private const val THUNDER_HAIL_IMAGE_NOON_BG_CONTAINER = "thunder_hail_image_noon_bg_container"
    private const val WIND_IMAGE_NIGHT_BG_CONTAINER = "wind_image_night_bg_container"
    private const val WIND_IMAGE_NOON_BG_CONTAINER = "wind_image_noon_bg_container"
    private const val HAIL_IMAGE_NIGHT_BG_CONTAINER = "hail_image_night_bg_container"
    private const val HAIL_IMAGE_NOON_BG_CONTAINER = "hail_image_noon_bg_container"
    private const val STORM_IMAGE_NIGHT_BG_CONTAINER = "storm_image_night_bg_container"
    private const val STORM_IMAGE_NOON_BG_CONTAINER = "storm_image_noon_bg_container"

    // 特殊xml，局部背景色变化
    private const val PARTLY_CLOUDY_IMAGE_MORNING_BG_CONTAINER = "partly_cloudy_image_morning_bg_container"
    /**
     * Partly-cloudy images are returned only for code 58, and only when
     * getUserPartlyCloudyBg(upkVersion) is true. Golden-sun-light and sunset-glow names are
     * returned only for codes 4, 21 and 57, when unusualWeather is true in the morning or
     * nightfall period.
     */
    private const val PARTLY_CLOUDY_IMAGE_NOON_BG_CONTAINER = "partly_cloudy_image_noon_bg_container"
    private const val PARTLY_CLOUDY_IMAGE_AF_BG_CONTAINER = "partly_cloudy_image_af_bg_container"
    private const val PARTLY_CLOUDY_IMAGE_NIGHTFALL_BG_CONTAINER = "partly_cloudy_image_nightfall_bg_container"
    private const val PARTLY_CLOUDY_IMAGE_NIGHT_BG_CONTAINER = "partly_cloudy_image_night_bg_container"
    private const val GOLDEN_SUN_LIGHT_BG_CONTAINER = "golden_sun_light_bg_container"
    private const val GOLDEN_SUN_LIGHT_IMAGE_BG_CONTAINER = "golden_sun_light_image_bg_container"
    private const val SUNSET_GLOW_CLOUDS_BG_CONTAINER = "sunset_glow_clouds_bg_container"
    private const val SUNSET_GLOW_CLOUDS_IMAGE_BG_CONTAINER = "sunset_glow_clouds_image_bg_container"

    // oos 晴天背景
    private const val DARK_SUNDAY_DAYTIME_IMAGE_VALUE_OOS = "sunny_dark_daytime_image_bg_container"
    /**
     * Sunny OOS names. Dark and light modes each have a daytime and an evening form, chosen by
     * period 2 versus any other day period, while night has a single form.
     */
    private const val DARK_SUNDAY_EVENING_IMAGE_VALUE_OOS = "sunny_dark_evening_image_bg_container"
    private const val NIGHT_SUNDAY_IMAGE_VALUE_OOS = "sunny_night_image_bg_container"
    private const val LIGHT_SUNDAY_DAYTIME_IMAGE_VALUE_OOS = "sunny_light_daytime_image_bg_container"
    private const val LIGHT_SUNDAY_EVENING_IMAGE_VALUE_OOS = "sunny_light_evening_image_bg_container"

    // oos 多云背景
    private const val DARK_CLOUDY_DAYTIME_IMAGE_VALUE_OOS = "cloudy_dark_daytime_image_bg_container"
    /**
     * Cloudy OOS names add a morning form for the light and dark modes, chosen when period is 0.
     */
    private const val DARK_CLOUDY_EVENING_IMAGE_VALUE_OOS = "cloudy_dark_evening_image_bg_container"
    private const val DARK_CLOUDY_MORNING_IMAGE_VALUE_OOS = "cloudy_dark_morning_image_bg_container"
    private const val NIGHT_CLOUDY_IMAGE_VALUE_OOS = "cloudy_night_image_bg_container"
    private const val LIGHT_CLOUDY_DAYTIME_IMAGE_VALUE_OOS = "cloudy_light_daytime_image_bg_container"
    private const val LIGHT_CLOUDY_EVENING_IMAGE_VALUE_OOS = "cloudy_light_evening_image_bg_container"
    private const val LIGHT_CLOUDY_MORNING_IMAGE_VALUE_OOS = "cloudy_light_morning_image_bg_container"
    // oos 阴天背景
    private const val DARK_OVERCAST_IMAGE_VALUE_OOS = "overcast_dark_image_bg_container"
    /**
     * Overcast and the OOS groups after it have one name per mode, with no period split.
     */
    private const val NIGHT_OVERCAST_IMAGE_VALUE_OOS = "overcast_night_image_bg_container"
    private const val LIGHT_OVERCAST_IMAGE_VALUE_OOS = "overcast_light_image_bg_container"

    // oos 雪天背景
    private const val DARK_SNOW_IMAGE_VALUE_OOS = "snow_dark_image_bg_container"
    /**
     * Shared by codes 10, 11 and 12 on every OOS table.
     */
    private const val NIGHT_SNOW_IMAGE_VALUE_OOS = "snow_night_image_bg_container"
    private const val LIGHT_SNOW_IMAGE_VALUE_OOS = "snow_light_image_bg_container"
    // oos 雷暴背景
    private const val DARK_THUNDER_IMAGE_VALUE_OOS = "thunder_dark_image_bg_container"
    /**
     * Shared by codes 9, 16, 18, 23, 24 and 25, so the OOS path gives no separate background to
     * the codes that other tables split out.
     */
    private const val NIGHT_THUNDER_IMAGE_VALUE_OOS = "thunder_night_image_bg_container"
    private const val LIGHT_THUNDER_IMAGE_VALUE_OOS = "thunder_light_image_bg_container"
    //  oos 小雨，中雨，大雨背景
    private const val DARK_DRIZZLE_IMAGE_VALUE_OOS = "drizzle_dark_image_bg_container"
    /**
     * Shared by codes 6, 7 and 8 on the OOS tables.
     */
    private const val NIGHT_DRIZZLE_IMAGE_VALUE_OOS = "drizzle_night_image_bg_container"
    private const val LIGHT_DRIZZLE_IMAGE_VALUE_OOS = "drizzle_light_image_bg_container"
    // oos 雾天背景
    private const val DARK_FOG_IMAGE_VALUE_OOS = "fog_dark_image_bg_container"
    private const val NIGHT_FOG_IMAGE_VALUE_OOS = "fog_night_image_bg_container"
    private const val LIGHT_FOG_IMAGE_VALUE_OOS = "fog_light_image_bg_container"
    // oos 冰粒背景
    private const val DARK_HAILSTONE_IMAGE_VALUE_OOS = "hailstone_dark_image_bg_container"
    /**
     * Only code 2 reaches these names. Code 26 has no OOS entry and yields null.
     */
    private const val NIGHT_HAILSTONE_IMAGE_VALUE_OOS = "hailstone_night_image_bg_container"
    private const val LIGHT_HAILSTONE_IMAGE_VALUE_OOS = "hailstone_light_image_bg_container"
    // oos 扬尘背景
    private const val DARK_SANDSTORM_IMAGE_VALUE_OOS = "sandstorm_dark_image_bg_container"
    /**
     * Only code 14 reaches these names. Code 27 is not in the OOS tables and yields null.
     */
    private const val NIGHT_SANDSTORM_IMAGE_VALUE_OOS = "sandstorm_night_image_bg_container"
    private const val LIGHT_SANDSTORM_IMAGE_VALUE_OOS = "sandstorm_light_image_bg_container"
    // oos 雾霾背景
    private const val DARK_HAZE_IMAGE_VALUE_OOS = "haze_dark_image_bg_container"
    /**
     * Only code 15 reaches these names.
     */
    private const val NIGHT_HAZE_IMAGE_VALUE_OOS = "haze_night_image_bg_container"
    private const val LIGHT_HAZE_IMAGE_VALUE_OOS = "haze_light_image_bg_container"
    //  oos 雨夹雪背景
    private const val DARK_SLEET_IMAGE_VALUE_OOS = "sleet_dark_image_bg_container"
    /**
     * Only code 17 reaches these names.
     */
    private const val NIGHT_SLEET_IMAGE_VALUE_OOS = "sleet_night_image_bg_container"
    private const val LIGHT_SLEET_IMAGE_VALUE_OOS = "sleet_light_image_bg_container"
    //  oos 大风背景
    private const val DARK_WIND_IMAGE_VALUE_OOS = "wind_dark_image_bg_container"
    /**
     * Only code 19 reaches these names.
     */
    private const val NIGHT_WIND_IMAGE_VALUE_OOS = "wind_night_image_bg_container"
    private const val LIGHT_WIND_IMAGE_VALUE_OOS = "wind_light_image_bg_container"
    //  oos 大暴雨背景
    private const val DARK_STORM_IMAGE_VALUE_OOS = "storm_dark_image_bg_container"
    /**
     * Only code 20 reaches these names. Code 28 yields null on the OOS path.
     */
    private const val NIGHT_STORM_IMAGE_VALUE_OOS = "storm_night_image_bg_container"
    private const val LIGHT_STORM_IMAGE_VALUE_OOS = "storm_light_image_bg_container"

    /**
     * Cover-layer names returned as the second element of getComposeBgValue's Triple. Each is
     * paired with the matching *_RES_ name below, which is the first element.
     */
    private const val RAIN_COVER_REG_BG_CLASS = "rain_cover_dark_bg_container"
    private const val OVERCAST_COVER_RES_BG_CLASS = "overcast_cover_dark_bg_container"
    private const val CLOUDY_COVER_RES_BG_CLASS = "cloudy_cover_dark_bg_container"

    private const val SUNDAY_COVER_RES_BG_CLASS = "sunday_cover_dark_bg_container"
    /**
     * Base-layer names for the first element of getComposeBgValue's Triple.
     */
    private const val SUNDAY_RES_BG_CLASS = "sunday_res_bg_container"
    private const val OVERCAST_RES_BG_CLAS = "overcast_res_bg_container"
    private const val RAIN_RES_BG_CLASS = "rain_res_bg_container"
    private const val CLOUDY_RES_BG_CLASS = "cloudy_res_bg_container"


    /**
     * 温度描述字体大小
     */
    const val WEATHER_DES_TEMP_SIZE_MAX = "weather_des_size_max"
    /**
     * Sizes picked by getWeatherDesTempTextSize from a character count: MAX up to 13, MIDDLE for
     * 14 and 15, MIN above 15.
     */
    private const val WEATHER_DES_TEMP_SIZE_MIDDLE = "weather_des_size_middle"
    private const val WEATHER_DES_TEMP_SIZE_MIN = "weather_des_size_min"

    /**
     * 预警 描述字体大小
     */
    const val WEATHER_WARN_SIZE = "warn_des_size"
    /**
     * Smaller warning size returned by getWeatherWarnTextSize for text longer than LIMIT_LENGTH.
     */
    private const val WEATHER_WARN_SIZE_MIN = "warn_des_size_min"
    const val WEATHER_WARN_LONG_WIDTH = "warn_long_max_width"
    const val WEATHER_WARN_WIDTH = "warn_max_width"

    /**
     * 内容信息背景
     */
    const val CONTENT_INFO_CLASS = "content_info_bg"
    /**
     * Dark and night variants selected by getContentInfoBackground. The night variant wins over
     * darkMode.
     */
    private const val CONTENT_INFO_DARK_CLASS = "content_info_bg_dark"
    private const val CONTENT_INFO_NIGHT_CLASS = "content_info_bg_night"

    /**
     * 默认天气图标
     */
    const val DEFAULT_WIDGET_WEATHER_ICON_RES = "assets/images/icon_default_type.svg"

    /**
     * Log tag for the DebugLog calls in the two icon lookups.
     */
    private const val TAG = "SeedlingCardBgIconUtils"

    // 卡片天气图标
    private val WEATHER_TYPE_TO_DRAWABLE_ICON: Map<Int, String> = mapOf(
        1 to "@drawable/card_sunny",
        2 to "@drawable/card_hail",
        3 to "@drawable/card_sunny_night",
        4 to "@drawable/card_cloudy",
        21 to "@drawable/card_cloudy",
        5 to "@drawable/card_overcast",
        22 to "@drawable/card_overcast",
        6 to "@drawable/card_light_rain",
        7 to "@drawable/card_middle_rain",
        8 to "@drawable/card_heavy_rain",
        9 to "@drawable/card_thunder_storm",
        24 to "@drawable/card_thunder_storm",
        10 to "@drawable/card_light_snow",
        11 to "@drawable/card_middle_snow",
        12 to "@drawable/card_heavy_snow",
        13 to "@drawable/card_fog",
        14 to "@drawable/card_sand_dust",
        15 to "@drawable/card_smog",
        16 to "@drawable/card_thunder_shower",
        23 to "@drawable/card_thunder_shower",
        17 to "@drawable/card_sleet",
        18 to "@drawable/card_thunder_hald",
        25 to "@drawable/card_thunder_hald",
        19 to "@drawable/card_wind",
        20 to "@drawable/card_storm",
        26 to "@drawable/card_hail_freez",
        27 to "@drawable/card_blowing_dust",
        28 to "@drawable/card_tornado",
        SUN_NIGHT_TYPE to "@drawable/card_sunny_night",
        CLOUDY_NIGHT_TYPE to "@drawable/card_cloudy_night"
    )

    // 小组件天气图标
    private val WEATHER_TYPE_WIDGET_TO_DRAWABLE_ICON: Map<Int, String> = mapOf(
        1 to "assets/images/weather/icon_sun.svg",
        2 to "assets/images/weather/icon_hail.svg",
        3 to "assets/images/weather/icon_sun_night.svg",
        4 to "assets/images/weather/icon_cloudy.svg",
        21 to "assets/images/weather/icon_cloudy.svg",
        5 to "assets/images/weather/icon_overcast.svg",
        22 to "assets/images/weather/icon_overcast.svg",
        6 to "assets/images/weather/icon_light_rain.svg",
        7 to "assets/images/weather/icon_middle_rain.svg",
        8 to "assets/images/weather/icon_heavy_rain.svg",
        9 to "assets/images/weather/icon_thunder_storm.svg",
        24 to "assets/images/weather/icon_thunder_storm.svg",
        10 to "assets/images/weather/icon_light_snow.svg",
        11 to "assets/images/weather/icon_middle_snow.svg",
        12 to "assets/images/weather/icon_heavy_snow.svg",
        13 to "assets/images/weather/icon_fog.svg",
        14 to "assets/images/weather/icon_sand_dust.svg",
        15 to "assets/images/weather/icon_smog.svg",
        16 to "assets/images/weather/icon_thunder_shower.svg",
        23 to "assets/images/weather/icon_thunder_shower.svg",
        17 to "assets/images/weather/icon_sleet.svg",
        18 to "assets/images/weather/icon_thunderstorm_with_hail.svg",
        25 to "assets/images/weather/icon_thunderstorm_with_hail.svg",
        19 to "assets/images/weather/icon_wind.svg",
        20 to "assets/images/weather/icon_storm.svg",
        26 to "assets/images/weather/icon_hail_freez.svg",
        27 to "assets/images/weather/icon_blowing_dust.svg",
        28 to "assets/images/weather/icon_tornado.svg",
        SUN_NIGHT_TYPE to "assets/images/weather/icon_sun_night.svg",
        CLOUDY_NIGHT_TYPE to "assets/images/weather/icon_cloudy_night.svg"
    )

    /**
     * Keys that the icon functions use in place of the incoming code at night. Because they are
     * const, they are inlined at compile time, so the maps above can use them even though they are
     * declared later.
     */
    private const val SUN_NIGHT_TYPE = 100
    private const val CLOUDY_NIGHT_TYPE = 101

    /**
     * Entry point for the String background name, and it never returns null because every table it
     * reaches has a non-null default. At 1001000 or above it uses the 16 tables, which take
     * unusualWeather but not darkMode. Below that it uses the older dark/night/normal tables,
     * which take darkMode but not unusualWeather. Example: upkVersion 1001000, period 259, code 6
     * gives rain_night_bg_container. Example: upkVersion 999999, darkMode true, code 6 gives
     * lightrain_dark_bg_container.
     */
    @JvmStatic
    fun getSeedlingCardBgValue(weatherScreenType: Int, period: Int, upkVersion: Long, darkMode: Boolean, unusualWeather: Boolean): String {
        return if(getSupportBg16(upkVersion)) {
            getSeedlingCardBgValue16(weatherScreenType, period, unusualWeather)
        } else {
            getSeedlingCardBgVale(weatherScreenType, period, darkMode)
        }
    }
    /**
     * Older String path. darkMode is checked before the period, so a dark-mode card at night gets
     * the dark table, not the night one. Only with darkMode false does Period.getNightTime(period)
     * choose between the night and normal tables.
     */
    @JvmStatic
    fun getSeedlingCardBgVale(weatherType: Int, period: Int, darkMode: Boolean): String {
        return if (darkMode) {
            getSeedlingCardBgDarkValue(weatherType)
        } else {
            if (Period.getNightTime(period)) {
                getSeedlingCardBgNightValue(weatherType)
            } else {
                getSeedlingCardBgNormalValue(weatherType)
            }
        }
    }

    /**
     * Morning override for the older dark image path, consulted only when period is 0. Codes 4 and
     * 21 get a dedicated name. Every other code, 57 and 58 included, returns null, so
     * getSeedlingCardBgResValue falls back to getSeedlingCardBgDarkResValue.
     */
    @JvmStatic
    @VisibleForTesting
    fun getSeedlingCardBgResDarkMorningValue(weatherScreenType: Int): String? {
        return when (weatherScreenType) {
            4, 21 -> {
                DARK_CLOUDY_MORNING_IMAGE_VALUE
            }
            else -> {
                return null
            }
        }
    }

    /**
     * Evening override for period 2 in the older dark image path. Codes 1, 3 and 55 map to the
     * sunny evening name, and 4, 21, 57 and 58 to the cloudy evening name. Null sends the caller
     * on to the general dark image table.
     */
    @JvmStatic
    @VisibleForTesting
    fun getSeedlingCardBgResDarkEveningValue(weatherScreenType: Int): String? {
        return when (weatherScreenType) {
            1, 3, 55 -> {
                DARK_SUNNY_EVENING_IMAGE_VALUE
            }
            4, 21, 57, 58 -> {
                DARK_CLOUDY_EVENING_IMAGE_VALUE
            }
            else -> {
                return null
            }
        }
    }

    /**
     * Dark table for the older String path. Several codes share one name: 9, 16, 23 and 24 all map
     * to the thundershower name, and 20 and 28 to the storm name. Any code not listed, including 0
     * or a negative value, falls back to the cloudy dark name, so the result is never null.
     */
    @JvmStatic
    @VisibleForTesting
    fun getSeedlingCardBgDarkValue(weatherScreenType: Int): String {
        return when (weatherScreenType) {
            2, 26 -> {
                DARK_HAIL_VALUE
            }
            1, 55 -> {
                DARK_SUN_DAY_VALUE
            }
            3 -> {
                DARK_SUN_NIGHT_VALUE
            }
            4, 21, 57, 58 -> {
                DARK_CLOUDY_VALUE
            }
            5, 22 -> {
                DARK_OVERCAST_VALUE
            }
            6 -> {
                DARK_LIGHT_RAIN_VALUE
            }
            7 -> {
                DARK_MIDDLE_RAIN_VALUE
            }
            8 -> {
                DARK_HEAVY_RAIN_VALUE
            }
            10 -> {
                DARK_LIGHT_SNOW_VALUE
            }
            11 -> {
                DARK_MIDDLE_SNOW_VALUE
            }
            12 -> {
                DARK_HEAVY_SNOW_VALUE
            }
            13 -> {
                DARK_FOG_VALUE
            }
            14, 27 -> {
                DARK_SAND_DUST_VALUE
            }
            15 -> {
                DARK_SMOG_VALUE
            }
            9, 16, 23, 24 -> {
                DARK_THUNDERSHOWER_VALUE
            }
            17 -> {
                DARK_SLEET_VALUE
            }
            18, 25 -> {
                DARK_THUNDERSHOWERWITHHAIL_VALUE
            }
            19 -> {
                DARK_WIND_VALUE
            }
            20, 28 -> {
                DARK_STORM_VALUE
            }
            else -> {
                DARK_CLOUDY_VALUE
            }
        }
    }

    /**
     * Night table for the older String path, with the same grouping as the dark table. otherwise =
     * PRIVATE lets lint flag calls from outside tests. Unlisted codes fall back to the cloudy
     * night name.
     */
    @JvmStatic
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun getSeedlingCardBgNightValue(weatherScreenType: Int): String{
        return when (weatherScreenType) {
            2, 26 -> {
                NIGHT_HAIL_VALUE
            }
            1, 55 -> {
                NIGHT_SUN_DAY_VALUE
            }
            3 -> {
                NIGHT_SUN_NIGHT_VALUE
            }
            4, 21, 57, 58 -> {
                NIGHT_CLOUDY_VALUE
            }
            5, 22 -> {
                NIGHT_OVERCAST_VALUE
            }
            6 -> {
                NIGHT_LIGHT_RAIN_VALUE
            }
            7 -> {
                NIGHT_MIDDLE_RAIN_VALUE
            }
            8 -> {
                NIGHT_HEAVY_RAIN_VALUE
            }
            10 -> {
                NIGHT_LIGHT_SNOW_VALUE
            }
            11 -> {
                NIGHT_MIDDLE_SNOW_VALUE
            }
            12 -> {
                NIGHT_HEAVY_SNOW_VALUE
            }
            13 -> {
                NIGHT_FOG_VALUE
            }
            14, 27 -> {
                NIGHT_SAND_DUST_VALUE
            }
            15 -> {
                NIGHT_SMOG_VALUE
            }
            9, 16, 23, 24 -> {
                NIGHT_THUNDERSHOWER_VALUE
            }
            17 -> {
                NIGHT_SLEET_VALUE
            }
            18, 25 -> {
                NIGHT_THUNDERSHOWERWITHHAIL_VALUE
            }
            19 -> {
                NIGHT_WIND_VALUE
            }
            20, 28 -> {
                NIGHT_STORM_VALUE
            }
            else -> {
                NIGHT_CLOUDY_VALUE
            }
        }
    }

    /**
     * Normal table for the older String path, with the same grouping again. Unlisted codes return
     * NORMAL_CLOUDY_VALUE.
     */
    @JvmStatic
    @VisibleForTesting
    fun getSeedlingCardBgNormalValue(weatherScreenType: Int): String {
        return when (weatherScreenType) {
            2, 26 -> {
                NORMAL_HAIL_VALUE
            }
            1, 55 -> {
                NORMAL_SUN_DAY_VALUE
            }
            3 -> {
                NORMAL_SUN_NIGHT_VALUE
            }
            4, 21, 57, 58 -> {
                NORMAL_CLOUDY_VALUE
            }
            5, 22 -> {
                NORMAL_OVERCAST_VALUE
            }
            6 -> {
                NORMAL_LIGHT_RAIN_VALUE
            }
            7 -> {
                NORMAL_MIDDLE_RAIN_VALUE
            }
            8 -> {
                NORMAL_HEAVY_RAIN_VALUE
            }
            10 -> {
                NORMAL_LIGHT_SNOW_VALUE
            }
            11 -> {
                NORMAL_MIDDLE_SNOW_VALUE
            }
            12 -> {
                NORMAL_HEAVY_SNOW_VALUE
            }
            13 -> {
                NORMAL_FOG_VALUE
            }
            14, 27 -> {
                NORMAL_SAND_DUST_VALUE
            }
            15 -> {
                NORMAL_SMOG_VALUE
            }
            9, 16, 23, 24 -> {
                NORMAL_THUNDERSHOWER_VALUE
            }
            17 -> {
                NORMAL_SLEET_VALUE
            }
            18, 25 -> {
                NORMAL_THUNDERSHOWERWITHHAIL_VALUE
            }
            19 -> {
                NORMAL_WIND_VALUE
            }
            20, 28 -> {
                NORMAL_STORM_VALUE
            }
            else -> {
                NORMAL_CLOUDY_VALUE
            }
        }
    }

    /**
     * Noon table for the 16 String path. It is also the fallback for the morning, afternoon and
     * nightfall helpers when they don't list a code. Codes 1, 3 and 55 have no branch of their
     * own; like any unknown code, they reach the else and get the sunday noon name. Unlike the
     * older tables, 16 and 23 get the thunderstorm name apart from 9 and 24, and 11 and 12 share
     * the middle-snow name.
     */
    @JvmStatic
    private fun getSeedlingCardNoonBgValue16(weatherScreenType: Int): String {
        return when (weatherScreenType) {
            2, 26 -> {
                HAIL_NOON_BG_CONTAINER
            }
            4, 21, 57, 58 -> {
                CLOUDY_NOON_BG_CONTAINER
            }
            5, 22 -> {
                OVERCAST_NOON_BG_CONTAINER
            }
            6 -> {
                RAIN_NOON_BG_CONTAINER
            }
            7 -> {
                MIDDLE_RAIN_NOON_BG_CONTAINER
            }
            8 -> {
                HEAVY_RAIN_NOON_BG_CONTAINER
            }
            10 -> {
                LIGHT_SNOW_NOON_BG_CONTAINER
            }
            11, 12 -> {
                MIDDLE_SNOW_NOON_BG_CONTAINER
            }
            13 -> {
                FOG_NOON_BG_CONTAINER
            }
            14, 27 -> {
                SAND_DUST_NOON_BG_CONTAINER
            }
            15 -> {
                SMOG_NOON_BG_CONTAINER
            }
            9, 24 -> {
                THUNDERSHOWER_NOON_BG_CONTAINER
            }
            17 -> {
                SLEET_NOON_BG_CONTAINER
            }
            18, 25 -> {
                THUNDER_HAIL_NOON_BG_CONTAINER
            }
            19 -> {
                WIND_NOON_BG_CONTAINER
            }
            20, 28 -> {
                STORM_NOON_BG_CONTAINER
            }
            16, 23 -> {
                THUNDERSTORM_NOON_BG_CONTAINER
            }
            else -> {
                return SUNDAY_NOON_BG_CONTAINER
            }
        }
    }

    /**
     * Night table for the older image path. Codes 6, 7 and 8 share one rain image. Codes outside
     * its seven branches, such as 2, 14, 17 or 19, return null, which getSeedlingCardBgResValue
     * passes straight to its caller.
     */
    @JvmStatic
    @VisibleForTesting
    fun getSeedlingCardBgNightResValue(weatherScreenType: Int): String? {
        return when (weatherScreenType) {
            4, 21, 57, 58 -> {
                NIGHT_CLOUDY_IMAGE_VALUE
            }
            5, 22 -> {
                NIGHT_OVERCAST_IMAGE_VALUE
            }
            6, 7, 8 -> {
                NIGHT_RAIN_IMAGE_VALUE
            }
            9, 16, 18, 23, 24, 25 -> {
                NIGHT_THUNDER_IMAGE_VALUE
            }
            10, 11, 12 -> {
                NIGHT_SNOW_IMAGE_VALUE
            }
            13 -> {
                NIGHT_FOG_IMAGE_VALUE
            }
            1, 3, 55 -> {
                NIGHT_SUNDAY_IMAGE_VALUE
            }
            else -> {
                return null
            }
        }
    }

    /**
     * Night table for the 16 String path, and the fallback for the dawn and evening helpers. Its
     * grouping matches the noon table. Codes 1, 3, 55 and any unknown code reach the else and get
     * the sunday night name.
     */
    @JvmStatic
    private fun getSeedlingCardNightBgValue16(weatherScreenType: Int): String {
        return when (weatherScreenType) {
            2, 26 -> {
                HAIL_NIGHT_BG_CONTAINER
            }
            4, 21, 57, 58 -> {
                CLOUDY_NIGHT_BG_CONTAINER
            }
            5, 22 -> {
                OVERCAST_NIGHT_BG_CONTAINER
            }
            6 -> {
                RAIN_NIGHT_BG_CONTAINER
            }
            7 -> {
                MIDDLE_RAIN_NIGHT_BG_CONTAINER
            }
            8 -> {
                HEAVY_RAIN_NIGHT_BG_CONTAINER
            }
            10 -> {
                LIGHT_SNOW_NIGHT_BG_CONTAINER
            }
            11, 12 -> {
                MIDDLE_SNOW_NIGHT_BG_CONTAINER
            }
            13 -> {
                FOG_NIGHT_BG_CONTAINER
            }
            14, 27 -> {
                SAND_DUST_NIGHT_BG_CONTAINER
            }
            15 -> {
                SMOG_NIGHT_BG_CONTAINER
            }
            9, 24 -> {
                THUNDERSHOWER_NIGHT_BG_CONTAINER
            }
            17 -> {
                SLEET_NIGHT_BG_CONTAINER
            }
            18, 25 -> {
                THUNDER_HAIL_NIGHT_BG_CONTAINER
            }
            19 -> {
                WIND_NIGHT_BG_CONTAINER
            }
            20, 28 -> {
                STORM_NIGHT_BG_CONTAINER
            }
            16, 23 -> {
                THUNDERSTORM_NIGHT_BG_CONTAINER
            }
            else -> {
                return SUNDAY_NIGHT_BG_CONTAINER
            }
        }
    }

    /**
     * Daytime light table for the older image path, reached when the period override returns null.
     * It has the same seven groups and the same null result for unlisted codes as the night image
     * table.
     */
    @JvmStatic
    @VisibleForTesting
    fun getSeedlingCardBgResNormalValue(weatherScreenType: Int): String? {
        return when (weatherScreenType) {
            4, 21, 57, 58 -> {
                CLOUDY_IMAGE_VALUE
            }
            5, 22 -> {
                OVERCAST_IMAGE_VALUE
            }
            6, 7, 8 -> {
                RAIN_IMAGE_VALUE
            }
            9, 16, 18, 23, 24, 25 -> {
                THUNDER_IMAGE_VALUE
            }
            10, 11, 12 -> {
                SNOW_IMAGE_VALUE
            }
            13 -> {
                FOG_IMAGE_VALUE
            }
            1, 3, 55 -> {
                SUNDAY_IMAGE_VALUE
            }
            else -> {
                return null
            }
        }
    }

    /**
     * Period 2 override for the light image path. Any code other than 1, 3, 55, 4, 21, 57 and 58
     * returns null, which sends the caller to getSeedlingCardBgResNormalValue.
     */
    @JvmStatic
    @VisibleForTesting
    fun getSeedlingCardBgResEveningValue(weatherScreenType: Int): String? {
        return when (weatherScreenType) {
            1, 3, 55 -> {
                SUNNY_EVENING_IMAGE_VALUE
            }
            4, 21, 57, 58 -> {
                CLOUDY_EVENING_IMAGE_VALUE
            }
            else -> {
                return null
            }
        }
    }

    /**
     * Period 0 override for the light image path. Only 4 and 21 have a morning name, so 57 and 58
     * in the morning take the general cloudy image.
     */
    @JvmStatic
    @VisibleForTesting
    fun getSeedlingCardBgResMorningValue(weatherScreenType: Int): String? {
        return when (weatherScreenType) {
            4, 21 -> {
                CLOUDY_MORNING_IMAGE_VALUE
            }
            else -> {
                return null
            }
        }
    }

    /**
     * Dark daytime image table, with the same groups as the normal one. The caller reaches it only
     * when the period-specific dark override returned null. Example: code 57 at period 0 ends here
     * as cloudy_image_dark_bg_container.
     */
    @JvmStatic
    @VisibleForTesting
    fun getSeedlingCardBgDarkResValue(weatherScreenType: Int): String? {
        return when (weatherScreenType) {
            4, 21, 57, 58 -> {
                DARK_CLOUDY_IMAGE_VALUE
            }
            5, 22 -> {
                DARK_OVERCAST_IMAGE_VALUE
            }
            6, 7, 8 -> {
                DARK_RAIN_IMAGE_VALUE
            }
            9, 16, 18, 23, 24, 25 -> {
                DARK_THUNDER_IMAGE_VALUE
            }
            10, 11, 12 -> {
                DARK_SNOW_IMAGE_VALUE
            }
            13 -> {
                DARK_FOG_IMAGE_VALUE
            }
            1, 3, 55 -> {
                DARK_SUNDAY_IMAGE_VALUE
            }
            else -> {
                return null
            }
        }
    }

    /**
     * oos 浅色背景
     * @param weatherScreenType  天气类型
     * @param period       时段
     * @return 背景资源
     */
    @JvmStatic
    @VisibleForTesting
    fun getSeedlingCardBgResNormalValueOOS(weatherScreenType: Int, period: Int): String? {
        // For cloudy codes, period 0 gives the morning name, 2 the evening name and any other
        // value the daytime name; codes 1, 3 and 55 split only on 2. Hail here is code 2 alone.
        // Codes 26, 27, 28 and any other unlisted code return null. Example: code 21 with period 0
        // gives cloudy_light_morning_image_bg_container.
        return when (weatherScreenType) {
            4, 21, 57, 58 -> {
                when(period) {
                    0 -> LIGHT_CLOUDY_MORNING_IMAGE_VALUE_OOS
                    2 -> LIGHT_CLOUDY_EVENING_IMAGE_VALUE_OOS
                    else -> {
                        LIGHT_CLOUDY_DAYTIME_IMAGE_VALUE_OOS
                    }
                }
            }
            5, 22 -> {
                LIGHT_OVERCAST_IMAGE_VALUE_OOS
            }
            6, 7, 8 -> {
                LIGHT_DRIZZLE_IMAGE_VALUE_OOS
            }
            9, 16, 18, 23, 24, 25 -> {
                LIGHT_THUNDER_IMAGE_VALUE_OOS
            }
            2 -> {
                LIGHT_HAILSTONE_IMAGE_VALUE_OOS
            }
            10, 11, 12 -> {
                LIGHT_SNOW_IMAGE_VALUE_OOS
            }
            13 -> {
                LIGHT_FOG_IMAGE_VALUE_OOS
            }
            1, 3, 55 -> {
                when(period) {
                    2 -> LIGHT_SUNDAY_EVENING_IMAGE_VALUE_OOS
                    else -> {
                        LIGHT_SUNDAY_DAYTIME_IMAGE_VALUE_OOS
                    }
                }
            }
            14 -> {
                LIGHT_SANDSTORM_IMAGE_VALUE_OOS
            }
            15 -> {
                LIGHT_HAZE_IMAGE_VALUE_OOS
            }
            17 -> {
                LIGHT_SLEET_IMAGE_VALUE_OOS
            }
            19 -> {
                LIGHT_WIND_IMAGE_VALUE_OOS
            }
            20 -> {
                LIGHT_STORM_IMAGE_VALUE_OOS
            }
            else -> {
                return null
            }
        }
    }

    /**
     * oos 暗色背景
     * @param weatherScreenType  天气类型
     * @param period       时段
     * @return 背景资源
     */
    @JvmStatic
    @VisibleForTesting
    fun getSeedlingCardBgDarkResValueOOS(weatherScreenType: Int, period: Int): String? {
        // Mirrors the light OOS table branch for branch with dark names. This includes the period
        // split for the cloudy and sunny codes and the null result for unlisted codes such as 26.
        return when (weatherScreenType) {
            4, 21, 57, 58 -> {
                when(period) {
                    0 -> DARK_CLOUDY_MORNING_IMAGE_VALUE_OOS
                    2 -> DARK_CLOUDY_EVENING_IMAGE_VALUE_OOS
                    else -> {
                        DARK_CLOUDY_DAYTIME_IMAGE_VALUE_OOS
                    }
                }
            }
            5, 22 -> {
                DARK_OVERCAST_IMAGE_VALUE_OOS
            }
            6, 7, 8 -> {
                DARK_DRIZZLE_IMAGE_VALUE_OOS
            }
            9, 16, 18, 23, 24, 25 -> {
                DARK_THUNDER_IMAGE_VALUE_OOS
            }
            2 -> {
                DARK_HAILSTONE_IMAGE_VALUE_OOS
            }
            10, 11, 12 -> {
                DARK_SNOW_IMAGE_VALUE_OOS
            }
            13 -> {
                DARK_FOG_IMAGE_VALUE_OOS
            }
            1, 3, 55 -> {
                when(period) {
                    2 -> DARK_SUNDAY_EVENING_IMAGE_VALUE_OOS
                    else -> {
                        DARK_SUNDAY_DAYTIME_IMAGE_VALUE_OOS
                    }
                }
            }
            14 -> {
                DARK_SANDSTORM_IMAGE_VALUE_OOS
            }
            15 -> {
                DARK_HAZE_IMAGE_VALUE_OOS
            }
            17 -> {
                DARK_SLEET_IMAGE_VALUE_OOS
            }
            19 -> {
                DARK_WIND_IMAGE_VALUE_OOS
            }
            20 -> {
                DARK_STORM_IMAGE_VALUE_OOS
            }
            else -> {
                return null
            }
        }
    }

    /**
     * oos 晚上背景
     * @param weatherScreenType 天气类型
     * @return 背景资源
     */
    @JvmStatic
    @VisibleForTesting
    fun getSeedlingCardBgNightResValueOOS(weatherScreenType: Int): String? {
        // No period split here, because the caller reaches this table only after
        // Period.getNightTime(period) is true. Unlisted codes return null.
        return when (weatherScreenType) {
            4, 21, 57, 58 -> {
                NIGHT_CLOUDY_IMAGE_VALUE_OOS
            }
            5, 22 -> {
                NIGHT_OVERCAST_IMAGE_VALUE_OOS
            }
            6, 7, 8 -> {
                NIGHT_DRIZZLE_IMAGE_VALUE_OOS
            }
            9, 16, 18, 23, 24, 25 -> {
                NIGHT_THUNDER_IMAGE_VALUE_OOS
            }
            2 -> {
                NIGHT_HAILSTONE_IMAGE_VALUE_OOS
            }
            10, 11, 12 -> {
                NIGHT_SNOW_IMAGE_VALUE_OOS
            }
            13 -> {
                NIGHT_FOG_IMAGE_VALUE_OOS
            }
            1, 3, 55 -> {
                NIGHT_SUNDAY_IMAGE_VALUE_OOS
            }
            14 -> {
                NIGHT_SANDSTORM_IMAGE_VALUE_OOS
            }
            15 -> {
                NIGHT_HAZE_IMAGE_VALUE_OOS
            }
            17 -> {
                NIGHT_SLEET_IMAGE_VALUE_OOS
            }
            19 -> {
                NIGHT_WIND_IMAGE_VALUE_OOS
            }
            20 -> {
                NIGHT_STORM_IMAGE_VALUE_OOS
            }
            else -> {
                return null
            }
        }
    }

    /**
     * 获取渲染值
     * 时间段：0 早晨，1 中午，2 傍晚，3 黎明，4 下午，5 晚上，259 夜间，其余按中午处理
     * @param weatherType    天气状态
     * @param period       时间段
     * @param unusualWeather       是否异常天气
     * @return 渲染小组件背景颜色
     */
    @JvmStatic
    fun getSeedlingCardBgValue16(weatherType: Int, period: Int, unusualWeather: Boolean): String {
        // Only periods 0 to 5 and 259 have their own helper; any other value, such as 6 or -1, is
        // handled as noon. The morning and nightfall helpers also take unusualWeather; the rest
        // take only the code.
        return when (period) {
            0 -> {
                getSeedlingCardMorningBgValue16(weatherType, unusualWeather)
            }
            1 -> {
                getSeedlingCardNoonBgValue16(weatherType)
            }
            2 -> {
                getSeedlingCardNightfallBgValue16(weatherType, unusualWeather)
            }
            259 -> {
                getSeedlingCardNightBgValue16(weatherType)
            }
            3 -> {
                getSeedlingCardDawnBgValue16(weatherType)
            }
            4 -> {
                getSeedlingCardAfternoonBgValue16(weatherType)
            }
            5 -> {
                getSeedlingCardEveningBgValue16(weatherType)
            }
            else -> {
                getSeedlingCardNoonBgValue16(weatherType)
            }
        }
    }

    /**
     * 获取渲染值
     * @param weatherScreenType 天气状态
     * @param unusualWeather     是否异常天气
     * @return 渲染小组件背景颜色
     */
    @JvmStatic
    private fun getSeedlingCardMorningBgValue16(weatherScreenType: Int, unusualWeather: Boolean): String {
        // Codes 4, 21 and 57 switch to the golden-sun-light name when unusualWeather is true; 58
        // always gets the plain cloudy morning name. Codes with no morning form drop to the noon
        // table, so code 6 at period 0 gives rain_noon_bg_container.
        return when (weatherScreenType) {
            1, 3, 55 -> {
                SUNDAY_MORNING_BG_CONTAINER
            }
            4, 21, 57 -> {
                if(unusualWeather) {
                    GOLDEN_SUN_LIGHT_BG_CONTAINER
                }  else {
                    CLOUDY_MORNING_BG_CONTAINER
                }
            }
            5, 22 -> {
                OVERCAST_MORNING_BG_CONTAINER
            }
            58 -> {
                CLOUDY_MORNING_BG_CONTAINER
            }
            else -> {
                return getSeedlingCardNoonBgValue16(weatherScreenType)
            }
        }
    }

    /**
     * 获取渲染值
     * @param weatherScreenType 天气状态
     * @return 渲染小组件背景颜色
     */
    @JvmStatic
    private fun getSeedlingCardAfternoonBgValue16(weatherScreenType: Int): String {
        // Only 4, 57 and 58 get the cloudy afternoon name. Code 21 is not in that branch and goes
        // to the noon table, which gives it cloudy_noon_bg_container. Other codes without an
        // afternoon form also get their noon name.
        return when (weatherScreenType) {
            1, 3, 55 -> {
                SUNDAY_AFTERNOON_BG_CONTAINER
            }
            4, 57, 58 -> {
                CLOUDY_AFTERNOON_BG_CONTAINER
            }
            else -> {
                return getSeedlingCardNoonBgValue16(weatherScreenType)
            }
        }
    }

    @JvmStatic
    private fun getSeedlingCardNightfallBgValue16(weatherScreenType: Int, unusualWeather: Boolean): String {
        // Built like the morning helper. Codes 4, 21 and 57 take the sunset-glow name under
        // unusualWeather, 58 always gets the cloudy nightfall name, and unlisted codes fall to the
        // noon table rather than the night one.
        return when (weatherScreenType) {
            1, 55 -> {
                SUNDAY_NIGHTFALL_BG_CONTAINER
            }
            3 -> {
                SUNDAY_AFTERNOON_BG_CONTAINER
            }
            4, 21, 57 -> {
                if(unusualWeather) {
                    SUNSET_GLOW_CLOUDS_BG_CONTAINER
                }  else {
                    CLOUDY_NIGHTFALL_BG_CONTAINER
                }
            }
            5, 22 -> {
                OVERCAST_NIGHTFALL_BG_CONTAINER
            }
            58 -> {
                CLOUDY_NIGHTFALL_BG_CONTAINER
            }
            else -> {
                return getSeedlingCardNoonBgValue16(weatherScreenType)
            }
        }
    }

    @JvmStatic
    private fun getSeedlingCardDawnBgValue16(weatherScreenType: Int): String {
        // Dawn falls back to the night table, not noon, so code 5 at period 3 gives
        // overcast_night_bg_container.
        return when (weatherScreenType) {
            1, 3, 55 -> {
                SUNDAY_DAWN_BG_CONTAINER
            }
            else -> {
                return getSeedlingCardNightBgValue16(weatherScreenType)
            }
        }
    }

    @JvmStatic
    private fun getSeedlingCardEveningBgValue16(weatherScreenType: Int): String {
        // Evening also falls back to the night table for every code other than 1, 3 and 55.
        // Example: code 13 at period 5 gives fog_night_bg_container.
        return when (weatherScreenType) {
            1, 3, 55 -> {
                SUNDAY_EVENING_BG_CONTAINER
            }
            else -> {
                return getSeedlingCardNightBgValue16(weatherScreenType)
            }
        }
    }
    /**
     * 获取渲染值
     * @param weatherType 天气状态
     * @param period 时间段
     * @param upkVersion 版本号
     * @param darkMode 是否为暗黑模式
     * @param unusualWeather 是否异常天气
     * @return 渲染小组件背景颜色
     */
    @JvmStatic
    fun getSeedlingCardBgResValue(weatherType: Int, period: Int, upkVersion: Long, darkMode: Boolean, unusualWeather: Boolean): String? {
        // The OOS check runs first and ignores upkVersion and unusualWeather. Next comes the 16
        // image path. On the older path, night is checked before darkMode, the reverse of
        // getSeedlingCardBgVale. The result is nullable because the image tables return null for
        // codes they don't list.
        return if (WeatherCardUtils.isOOS()) {
            getSeedlingCardBgResValueOOS(weatherType, period, darkMode)
        } else {
            if (getSupportBg16(upkVersion)) {
                getSeedlingCardBgImage16(upkVersion, weatherType, period, unusualWeather)
            } else {
                if (Period.getNightTime(period)) {
                    getSeedlingCardBgNightResValue(weatherType)
                } else {
                    if(darkMode) {
                        // Only periods 0 and 2 have dark overrides. A null from the override,
                        // whether from an unlisted code or from another period, falls through to
                        // the general dark table. Example: code 57 at period 0 gets null from the
                        // dark morning table and ends as cloudy_image_dark_bg_container.
                        val result = when(period) {
                            0 -> {
                                getSeedlingCardBgResDarkMorningValue(weatherType)
                            }
                            2 -> {
                                getSeedlingCardBgResDarkEveningValue(weatherType)
                            } else -> {
                                null
                            }
                        }
                        return if(result == null) {
                            getSeedlingCardBgDarkResValue(weatherType)
                        } else {
                            result
                        }
                    } else {
                        // Light mode uses the same two-step lookup. Code 4 at period 2 gets
                        // cloudy_image_evening_bg_container from the override. Code 6 at period 2
                        // gets null there and then rain_image_bg_container from the general table.
                        val result = when(period) {
                            0 -> {
                                getSeedlingCardBgResMorningValue(weatherType)
                            }
                            2 -> {
                                getSeedlingCardBgResEveningValue(weatherType)
                            } else -> {
                                null
                            }
                        }
                        return if(result == null) {
                            getSeedlingCardBgResNormalValue(weatherType)
                        } else {
                            result
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取渲染值
     * @param weatherType 天气状态
     * @param period 时间段
     * @param darkMode 是否为暗黑模式
     * @return 渲染小组件背景颜色
     */
    @JvmStatic
    fun getSeedlingCardBgResValueOOS(weatherType: Int, period: Int, darkMode: Boolean): String? {
        // Night is checked before darkMode, so a dark-mode card at night uses the night OOS table.
        // period is passed on to the day tables for their morning and evening splits.
        return if (Period.getNightTime(period)) {
            getSeedlingCardBgNightResValueOOS(weatherType)
        } else {
            if(darkMode) {
                getSeedlingCardBgDarkResValueOOS(weatherType, period)
            } else {
                getSeedlingCardBgResNormalValueOOS(weatherType, period)
            }
        }
    }

    /**
     * 获取天气类型对应icon
     * @param weatherTypeCode 天气类型
     * @param isNight 是否为夜间模式
     * @param period 时间段
     * @return 天气类型对应icon
     */
    @JvmStatic
    fun getWeatherTypeIcon(weatherTypeCode: Int, isNight: Boolean, period: Int = 0): String {
        DebugLog.i(TAG, "getWeatherTypeIcon weatherTypeCode $weatherTypeCode isNight $isNight")
        val weatherTypeToDrawableIcon = WEATHER_TYPE_TO_DRAWABLE_ICON
        // At night, codes 1, 55 and 3 take the sun-night icon and codes 4, 21, 57 and 58 the
        // cloudy-night icon, through the synthetic keys. Other codes skip this block and use the
        // daytime lookup below.
        if (Period.getNightTime(period)) {
            if (weatherTypeCode == 1 || weatherTypeCode == 55 || weatherTypeCode == 3) {
                return weatherTypeToDrawableIcon[SUN_NIGHT_TYPE] ?: "@drawable/card_cloudy"
            } else if (weatherTypeCode == 21 || weatherTypeCode == 4
                || weatherTypeCode == 57 || weatherTypeCode == 58) {
                return weatherTypeToDrawableIcon[CLOUDY_NIGHT_TYPE] ?: "@drawable/card_cloudy"
            }
        }
        // Codes 55, 57 and 58 have no map entries of their own, so they are redirected to the
        // entries for 1 and 4. Any other missing code, such as 0, falls back to card_cloudy. In
        // daytime, code 3 still resolves to card_sunny_night through its own entry.
        return if (weatherTypeCode == 55) {
            weatherTypeToDrawableIcon[1] ?: "@drawable/card_cloudy"
        } else if (weatherTypeCode == 57 || weatherTypeCode == 58) {
            weatherTypeToDrawableIcon[4] ?: "@drawable/card_cloudy"
        } else {
            weatherTypeToDrawableIcon[weatherTypeCode] ?: "@drawable/card_cloudy"
        }
    }

    /**
     * 获取天气类型对应图标
     * @param weatherTypeCode 天气类型
     * @param period 时间段
     * @param upkVersion 版本号
     * @return 天气类型对应icon
     */
    @JvmStatic
    fun getWidgetWeatherTypeIcon(weatherTypeCode: Int, period: Int = 0, upkVersion: Long = -1): String {
        DebugLog.d(TAG, "getWeatherTypeIcon weatherTypeCode $weatherTypeCode upkVersion: $upkVersion")
        val weatherTypeToDrawableIcon = WEATHER_TYPE_WIDGET_TO_DRAWABLE_ICON
        // The night redirects are the same as in getWeatherTypeIcon. The daytime lookup is a
        // direct map read, and any code without an entry returns DEFAULT_WIDGET_WEATHER_ICON_RES.
        if (Period.getNightTime(period)) {
            if (weatherTypeCode == 1 || weatherTypeCode == 55 || weatherTypeCode == 3) {
                return weatherTypeToDrawableIcon[SUN_NIGHT_TYPE] ?: DEFAULT_WIDGET_WEATHER_ICON_RES
            } else if (weatherTypeCode == 21 || weatherTypeCode == 4
                || weatherTypeCode == 57 || weatherTypeCode == 58) {
                return weatherTypeToDrawableIcon[CLOUDY_NIGHT_TYPE] ?: DEFAULT_WIDGET_WEATHER_ICON_RES
            }
        }
        return weatherTypeToDrawableIcon[weatherTypeCode] ?: DEFAULT_WIDGET_WEATHER_ICON_RES
    }

    /**
     * 获取灾害预警背景色
     * @param period 时间段
     * @param darkMode: true 暗黑，false 浅色
     */
    @JvmStatic
    fun getWarnTagBackgroundRes(period: Int, darkMode: Boolean): String {
        // Night is tested before darkMode, so the night name wins even in dark mode. Only a
        // non-night period with darkMode true gives the dark name.
        return if (Period.getNightTime(period)) {
            "warn_bg_res_night"
        } else if (darkMode) {
            "warn_bg_res_dark"
        } else {
            "warn_bg_res"
        }
    }

    /**
     * 获取内容信息背景
     * @param period 时间段
     * @param darkMode: true 暗黑，false 浅色
     */
    @JvmStatic
    fun getContentInfoBackground(period: Int, darkMode: Boolean): String {
        // Same precedence as getWarnTagBackgroundRes: night first, then dark, then the public
        // CONTENT_INFO_CLASS default.
        return if (Period.getNightTime(period)) {
            CONTENT_INFO_NIGHT_CLASS
        } else if (darkMode) {
            CONTENT_INFO_DARK_CLASS
        } else {
            CONTENT_INFO_CLASS
        }
    }

    @JvmStatic
    fun getWeatherWarnTextSize(warnInfo: String): String {
        // The length counts UTF-16 chars. A 7-char warning gets the min size, while 6 chars keep
        // the regular size, and an empty string gets the regular size.
        if(warnInfo.length > LIMIT_LENGTH) {
            return WEATHER_WARN_SIZE_MIN
        }
        return WEATHER_WARN_SIZE
    }

    @JvmStatic
    @Suppress("NestedBlockDepth")
    fun getComposeBgValue(weatherScreenType: Int, darkMode: Boolean, upkVersion: Long, period: Int)
            : Triple<String, String, Boolean> {
        // Returned unchanged by every branch below that picks no layer.
        val triple = Triple<String, String, Boolean>("", "", false)
        // The 16 family always gets the default, whatever the code, and so does any version below
        // 1000059. Only versions from 1000059 up to, but not including, 1001000 get layered names.
        if (getSupportBg16(upkVersion)) {
            return triple
        }
        if (upkVersion < 1000059) {
            return triple
        }
        // The third element copies darkMode. Codes 1, 3, 55 get no layers at period 2 or at night.
        // Codes 4, 21, 57, 58 also get none at period 0. Overcast and rain codes are blocked only
        // at night, and every other code never gets layers. Example: code 7, period 1, upkVersion
        // 1000100, darkMode false gives (rain_res_bg_container, rain_cover_dark_bg_container,
        // false) when Period.getNightTime(1) is false.
        return when(weatherScreenType) {
            1, 3, 55 -> {
                if(period == 2 || Period.getNightTime(period)) {
                    triple
                } else {
                    Triple(SUNDAY_RES_BG_CLASS, SUNDAY_COVER_RES_BG_CLASS, darkMode)
                }
            }
            4, 21, 57, 58 -> {
                if(period == 2 || period == 0 || Period.getNightTime(period)) {
                    triple
                } else {
                    Triple(CLOUDY_RES_BG_CLASS, CLOUDY_COVER_RES_BG_CLASS, darkMode)
                }
            }
            5, 22 -> {
                if(Period.getNightTime(period)) {
                    triple
                } else {
                    Triple(OVERCAST_RES_BG_CLAS, OVERCAST_COVER_RES_BG_CLASS, darkMode)
                }
            }
            6, 7, 8 -> {
                if(Period.getNightTime(period)) {
                    triple
                } else {
                    Triple(RAIN_RES_BG_CLASS, RAIN_COVER_REG_BG_CLASS, darkMode)
                }
            }
            else -> {
                triple
            }
        }
    }

    /**
     * 获取渲染值
     * @param upkVersion 版本号
     * @param weatherType 天气状态
     * @param period 时间段
     * @param unusualWeather 是否异常天气
     * @return 渲染小组件背景颜色
     */
    @JvmStatic
    fun getSeedlingCardBgImage16(upkVersion: Long, weatherType: Int, period: Int, unusualWeather: Boolean): String? {
        // Same period dispatch as getSeedlingCardBgValue16, but for image names and nullable. The
        // noon and night image tables return null for unlisted codes, and every other helper ends
        // in one of them.
        return when (period) {
            0 -> {
                getSeedlingCardMorningBgImage16(weatherType, unusualWeather, upkVersion)
            }
            1 -> {
                getSeedlingCardNoonBgImage16(weatherType, upkVersion)
            }
            2 -> {
                getSeedlingCardNightfallBgImage16(weatherType, unusualWeather, upkVersion)
            }
            259 -> {
                getSeedlingCardNightBgImage16(weatherType, upkVersion)
            }
            3 -> {
                getSeedlingCardDawnBgImage16(weatherType, upkVersion)
            }
            4 -> {
                getSeedlingCardAfternoonBgImage16(weatherType, upkVersion)
            }
            5 -> {
                getSeedlingCardEveningBgImage16(weatherType, upkVersion)
            }
            else -> {
                getSeedlingCardNoonBgImage16(weatherType, upkVersion)
            }
        }
    }

    @JvmStatic
    fun getSeedlingCardDawnBgImage16(weatherScreenType: Int, upkVersion: Long): String? {
        // Falls back to the night image table, so an unlisted code at dawn returns null.
        return when (weatherScreenType) {
            1, 3, 55 ->{
                SUNDAY_IMAGE_DAWN_BG_CONTAINER
            }
            else -> {
                return getSeedlingCardNightBgImage16(weatherScreenType, upkVersion)
            }
        }
    }

    @JvmStatic
    fun getSeedlingCardMorningBgImage16(weatherScreenType: Int, unusualWeather: Boolean, upkVersion: Long):
            String? {
        // Code 58 gets the partly-cloudy morning image only when getUserPartlyCloudyBg(upkVersion)
        // holds; below 1001007 it shares the cloudy morning image. Codes 4, 21 and 57 ignore
        // upkVersion and switch on unusualWeather instead. Unlisted codes use the noon image
        // table.
        return when (weatherScreenType) {
            1, 3, 55 -> {
                SUNDAY_IMAGE_MORNING_BG_CONTAINER
            }
            4, 21, 57 -> {
                if(unusualWeather) {
                    GOLDEN_SUN_LIGHT_IMAGE_BG_CONTAINER
                }  else {
                    CLOUDY_IMAGE_MORNING_BG_CONTAINER
                }
            }
            5, 22 -> {
                OVERCAST_IMAGE_MORNING_BG_CONTAINER
            }
            58 -> {
                if(getUserPartlyCloudyBg(upkVersion)) {
                    PARTLY_CLOUDY_IMAGE_MORNING_BG_CONTAINER
                } else {
                    CLOUDY_IMAGE_MORNING_BG_CONTAINER
                }
            }
            else -> {
                return getSeedlingCardNoonBgImage16(weatherScreenType, upkVersion)
            }
        }
    }

    @JvmStatic
    fun getSeedlingCardNoonBgImage16(weatherScreenType: Int, upkVersion: Long): String? {
        // Unlike the String noon table, codes 1, 3 and 55 have an explicit branch, and unknown
        // codes return null rather than a sunday default. Code 58 is split out for the
        // partly-cloudy check. Example: code 58 with upkVersion 1001007 gives
        // partly_cloudy_image_noon_bg_container, and with 1001006 it gives
        // cloudy_image_noon_bg_container.
        return when (weatherScreenType) {
            1, 3, 55 -> {
                SUNDAY_IMAGE_NOON_BG_CONTAINER
            }
            4, 21, 57 -> {
                CLOUDY_IMAGE_NOON_BG_CONTAINER
            }
            5, 22 -> {
                OVERCAST_IMAGE_NOON_BG_CONTAINER
            }
            6 -> {
                RAIN_IMAGE_NOON_BG_CONTAINER
            }
            7 -> {
                MIDDLE_RAIN_IMAGE_NOON_BG_CONTAINER
            }
            8 -> {
                HEAVY_RAIN_IMAGE_NOON_BG_CONTAINER
            }
            10 -> {
                LIGHT_SNOW_IMAGE_NOON_BG_CONTAINER
            }
            11 -> {
                MIDDLE_SNOW_IMAGE_NOON_BG_CONTAINER
            }
            12 -> {
                HEAVY_SNOW_IMAGE_NOON_BG_CONTAINER
            }
            13 -> {
                FOG_IMAGE_NOON_BG_CONTAINER
            }
            14, 27 -> {
                SAND_DUST_IMAGE_NOON_BG_CONTAINER
            }
            15 -> {
                SMOG_IMAGE_NOON_BG_CONTAINER
            }
            17 -> {
                SLEET_IMAGE_NOON_BG_CONTAINER
            }
            9, 24 -> {
                THUNDERSHOWER_IMAGE_NOON_BG_CONTAINER
            }
            16, 23 -> {
                THUNDERSTORM_IMAGE_NOON_BG_CONTAINER
            }
            2, 26 -> {
                HAIL_IMAGE_NOON_BG_CONTAINER
            }
            20, 28 -> {
                STORM_IMAGE_NOON_BG_CONTAINER
            }
            19 -> {
                WIND_IMAGE_NOON_BG_CONTAINER
            }
            18, 25 -> {
                THUNDER_HAIL_IMAGE_NOON_BG_CONTAINER
            }
            58 -> {
                if(getUserPartlyCloudyBg(upkVersion)) {
                    PARTLY_CLOUDY_IMAGE_NOON_BG_CONTAINER
                } else {
                    CLOUDY_IMAGE_NOON_BG_CONTAINER
                }
            }
            else -> {
                return null
            }
        }
    }

    @JvmStatic
    fun getSeedlingCardAfternoonBgImage16(weatherScreenType: Int, upkVersion: Long): String? {
        // As in the String path, code 21 is not listed here and takes the noon image,
        // cloudy_image_noon_bg_container. Code 58 applies the partly-cloudy version gate.
        return when (weatherScreenType) {
            1, 3, 55 -> {
                SUNDAY_IMAGE_AF_BG_CONTAINER
            }
            4, 57 -> {
                CLOUDY_IMAGE_AF_BG_CONTAINER
            }
            58 -> {
                if(getUserPartlyCloudyBg(upkVersion)) {
                    PARTLY_CLOUDY_IMAGE_AF_BG_CONTAINER
                } else {
                    CLOUDY_IMAGE_AF_BG_CONTAINER
                }
            }
            else -> {
                getSeedlingCardNoonBgImage16(weatherScreenType, upkVersion)
            }
        }
    }

    @JvmStatic
    fun getSeedlingCardNightfallBgImage16(weatherScreenType: Int, unusualWeather: Boolean, upkVersion: Long): String? {
        // Unlisted codes fall to the noon image table, not the night one. Code 58 applies the same
        // partly-cloudy version gate, and 4, 21 and 57 switch to sunset-glow under unusualWeather.
        return when (weatherScreenType) {
            1, 3, 55 -> {
                SUNDAY_IMAGE_NIGHTFALL_BG_CONTAINER
            }
            4, 21, 57 -> {
                if(unusualWeather) {
                    SUNSET_GLOW_CLOUDS_IMAGE_BG_CONTAINER
                }  else {
                    CLOUDY_IMAGE_NIGHTFALL_BG_CONTAINER
                }
            }
            5, 22 -> {
                OVERCAST_IMAGE_NIGHTFALL_BG_CONTAINER
            }
            58 -> {
                if(getUserPartlyCloudyBg(upkVersion)) {
                    PARTLY_CLOUDY_IMAGE_NIGHTFALL_BG_CONTAINER
                } else {
                    CLOUDY_IMAGE_NIGHTFALL_BG_CONTAINER
                }
            }
            else -> {
                getSeedlingCardNoonBgImage16(weatherScreenType, upkVersion)
            }
        }
    }

    @JvmStatic
    fun getSeedlingCardEveningBgImage16(weatherScreenType: Int, upkVersion: Long): String? {
        // Every code except 1, 3 and 55 uses the night image table. Example: code 8 at period 5
        // gives heavy_rain_image_night_bg_container.
        return when (weatherScreenType) {
            1, 3, 55 -> {
                SUNDAY_IMAGE_EVENING_BG_CONTAINER
            }
            else -> {
                return getSeedlingCardNightBgImage16(weatherScreenType, upkVersion)
            }
        }
    }

    @JvmStatic
    fun getSeedlingCardNightBgImage16(weatherScreenType: Int, upkVersion: Long): String? {
        // Night image table and the final fallback for dawn and evening. Its grouping matches the
        // noon image table, and unlisted codes return null.
        return when (weatherScreenType) {
            1, 3, 55 -> {
                SUNDAY_IMAGE_NIGHT_BG_CONTAINER
            }
            4, 21, 57 -> {
                CLOUDY_IMAGE_NIGHT_BG_CONTAINER
            }
            5, 22 -> {
                OVERCAST_IMAGE_NIGHT_BG_CONTAINER
            }
            6 -> {
                RAIN_IMAGE_NIGHT_BG_CONTAINER
            }
            7 -> {
                MIDDLE_RAIN_IMAGE_NIGHT_BG_CONTAINER
            }
            8 -> {
                HEAVY_RAIN_IMAGE_NIGHT_BG_CONTAINER
            }
            10 -> {
                LIGHT_SNOW_IMAGE_NIGHT_BG_CONTAINER
            }
            11 -> {
                MIDDLE_SNOW_IMAGE_NIGHT_BG_CONTAINER
            }
            12 -> {
                HEAVY_SNOW_IMAGE_NIGHT_BG_CONTAINER
            }
            13 -> {
                FOG_IMAGE_NIGHT_BG_CONTAINER
            }
            14, 27 -> {
                SAND_DUST_IMAGE_NIGHT_BG_CONTAINER
            }
            15 -> {
                SMOG_IMAGE_NIGHT_BG_CONTAINER
            }
            17 -> {
                SLEET_IMAGE_NIGHT_BG_CONTAINER
            }
            9, 24 -> {
                THUNDERSHOWER_IMAGE_NIGHT_BG_CONTAINER
            }
            16, 23 -> {
                THUNDERSTORM_IMAGE_NIGHT_BG_CONTAINER
            }
            2, 26 -> {
                HAIL_IMAGE_NIGHT_BG_CONTAINER
            }
            20, 28 -> {
                STORM_IMAGE_NIGHT_BG_CONTAINER
            }
            19 -> {
                WIND_IMAGE_NIGHT_BG_CONTAINER
            }
            18, 25 -> {
                THUNDER_HAIL_IMAGE_NIGHT_BG_CONTAINER
            }
            58 -> {
                if(getUserPartlyCloudyBg(upkVersion)) {
                    PARTLY_CLOUDY_IMAGE_NIGHT_BG_CONTAINER
                } else {
                    CLOUDY_IMAGE_NIGHT_BG_CONTAINER
                }
            }
            else -> {
                return null
            }
        }
    }

    @JvmStatic
    fun getSupportBg16(upkVersion: Long): Boolean {
        // Gate for the 16 family, used by both background entry points and by getComposeBgValue.
        // 1001000 itself counts as supported.
        return upkVersion >= 1001000
    }

    @JvmStatic
    fun getUserPartlyCloudyBg(upkVersion: Long): Boolean {
        // Gate for the partly-cloudy images of code 58. 1001007 is above 1001000, so every version
        // that passes this gate also takes the 16 image path, the only place it is checked.
        return upkVersion >= 1001007
    }

    /**
     * 获取灾害预警背景色
     * @param weatherScreenType 天气类型
     * @return 灾害预警背景色
     */
    @JvmStatic
    fun getWarnTagBackground(weatherScreenType: Int): String {
        // Unlike the older background tables, 9/24 and 16/23 map to different names here. Codes
        // 256, 1024 and 2048 have their own names, and unknown codes return warn_bg_default.
        return when (weatherScreenType) {
            1, 55 -> {
                "warn_bg_sun_day"
            }
            256 -> {
                "warn_bg_sun_day_evening"
            }
            1024 -> {
                "warn_bg_cloudy_evening"
            }
            2048 -> {
                "warn_bg_cloudy_morning"
            }
            3 -> {
                "warn_bg_sun_night"
            }
            2, 26 -> {
                "warn_bg_hail"
            }
            4, 21, 57, 58 -> {
                "warn_bg_cloudy"
            }
            5, 22 -> {
                "warn_bg_overcast"
            }
            6 -> {
                "warn_bg_light_rain"
            }
            7 -> {
                "warn_bg_middle_rain"
            }
            8 -> {
                "warn_bg_heavy_rain"
            }
            9, 24 -> {
                "warn_bg_thunder_shower"
            }
            16, 23 -> {
                "warn_bg_thunder_storm"
            }
            10 -> {
                "warn_bg_light_snow"
            }
            11 -> {
                "warn_bg_middle_snow"
            }
            12 -> {
                "warn_bg_heavy_snow"
            }
            13 -> {
                "warn_bg_fog"
            }
            14, 27 -> {
                "warn_bg_sand_dust"
            }
            15 -> {
                "warn_bg_smog"
            }
            17 -> {
                "warn_bg_sleet"
            }
            18, 25 -> {
                "warn_bg_thunder_shower_with_hail"
            }
            19 -> {
                "warn_bg_wind"
            }
            20, 28 -> {
                "warn_bg_storm"
            }
            else -> {
                "warn_bg_default"
            }
        }
    }

    @JvmStatic
    fun getWeatherDesTempTextSize(length: Int): String {
        // length is a count supplied by the caller. 13 gives MAX, 14 and 15 give MIDDLE, and 16
        // gives MIN; zero or negative counts give MAX.
        return if (length > 15) WEATHER_DES_TEMP_SIZE_MIN
        else if (length > 13) WEATHER_DES_TEMP_SIZE_MIDDLE
        else WEATHER_DES_TEMP_SIZE_MAX
    }

    @JvmStatic
    fun showSunCloudyBg(weatherTypeCode: Int, upkVersion: Long): Boolean {
        // Returns true for every code outside 1, 3, 4, 21, 55, 57 and 58, whatever the version.
        // Those seven codes need upkVersion 1000059 or more. Example: code 4 with 1000058 gives
        // false, while code 6 with any version gives true.
        return (weatherTypeCode != 1 && weatherTypeCode != 21 && weatherTypeCode != 55 && weatherTypeCode != 3
                && weatherTypeCode != 4 && weatherTypeCode != 57 && weatherTypeCode != 58) || upkVersion >= 1000059
    }
}

/*
 * String codes for notice kinds, held as compile-time constants so they can be used in when
 * branches and annotations. Codes whose names share a category also share their first two
 * characters, for example the life index entries run from 0601 to 0609.
 */
package com.oplus.weather.adloop.type

object NoticeType {
    const val TYPE_RAIN = "0101"
    const val TYPE_WARN = "0201"
    const val TYPE_AIR_QUALITY = "0301"
    const val TYPE_CCTV_WEATHER_FORECAST = "0501"
    const val TYPE_LIFE_INDEX_SPORT = "0601"
    const val TYPE_LIFE_INDEX_CAR_WISH = "0602"
    const val TYPE_LIFE_INDEX_SUN_PROTECTION = "0603"
    const val TYPE_LIFE_INDEX_MAKE_UP = "0604"
    const val TYPE_LIFE_INDEX_TOURISM = "0605"
    const val TYPE_LIFE_INDEX_DRESSING = "0606"
    const val TYPE_LIFE_INDEX_TRAFFIC = "0607"
    const val TYPE_LIFE_INDEX_COLD = "0608"
    const val TYPE_LIFE_INDEX_FISHING = "0609"
    const val TYPE_METEOROLOGY_BODY_TEMP = "0401"
    const val TYPE_METEOROLOGY_WIND_DIRECTION = "0402"
    const val TYPE_METEOROLOGY_HUMIDITY = "0403"
    const val TYPE_METEOROLOGY_UV = "0404"
    const val TYPE_METEOROLOGY_VISIBILITY = "0405"
    const val TYPE_METEOROLOGY_AIR_PRESSURE = "0406"
    const val TYPE_METEOROLOGY_SUNRISE_SUNSET = "0407"
    const val TYPE_WEATHER_INFO = "1001"
    const val TYPE_SDK_ADS = "1101"
}

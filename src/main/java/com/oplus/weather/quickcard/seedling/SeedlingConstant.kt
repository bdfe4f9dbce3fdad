/*
 * Holds the shared constants for seedling cards: card type codes, service id strings, storage key
 * names, weather codes and version thresholds. The service-id map turns an incoming service id
 * into a card type. Five widget ids map to the widget types 100–104. Every other id in the map
 * maps to one of two private special dynamic types, which the list at the end of that block groups
 * so a looked-up type can be tested for membership. lastAlsoPostCarTime is the only mutable
 * member, and it is shared through the object.
 */
package com.oplus.weather.quickcard.seedling

import kotlin.collections.listOf
import kotlin.collections.mapOf

object SeedlingConstant {
    const val SEEDLING_CARD_TYPE_WIDGET_TEMP = 100
    const val SEEDLING_CARD_TYPE_WIDGET_UV = 101
    const val SEEDLING_CARD_TYPE_WIDGET_AIR_QUALITY = 102
    const val SEEDLING_CARD_TYPE_WIDGET_LIVE_WEATHER = 103
    const val SEEDLING_CARD_TYPE_WIDGET_SUNRISE_SUNSET = 104
    const val SEEDLING_CARD_TYPE_NORMAL = 105
    const val SEEDLING_CARD_TYPE_WARNING_RAIN = 106
    const val SEEDLING_CARD_TYPE_BEFORE_SLEEP = 107 //行前睡眠
    const val SEEDLING_CARD_TYPE_DESTINATION = 108 //行前目的地

    /**
     * These stay private, so outside code reaches them only through the service-id map and the
     * special dynamic list.
     */
    private const val SEEDLING_CARD_TYPE_SPECIAL_DYNAMIC_WITH_PHONE = 200
    private const val SEEDLING_CARD_TYPE_SPECIAL_DYNAMIC_WITH_CAR = 201

    /**
     * Service ids are strings, so map lookups must use the string form; an id missing from the map
     * gives null from get.
     */
    const val EXP_WEATHER_SEEDLING_SERVICE_ID = "536871061"
    const val EXP_ONE_PLUS_WEATHER_SEEDLING_SERVICE_ID = "536871062"
    const val WEATHER_SEEDLING_SERVICE_ID = "536871060"
    const val WEATHER_CAR_SEEDLING_SERVICE_ID = "536873000"
    const val SEEDLING_CARD_SERVICE_ID_WIDGET_TEMP = "268454145"
    const val SEEDLING_CARD_SERVICE_ID_WIDGET_UV = "268454146"
    const val SEEDLING_CARD_SERVICE_ID_WIDGET_AIR_QUALITY = "268454147"
    const val SEEDLING_CARD_SERVICE_ID_WIDGET_SUNRISE_SUNSET = "268454148"
    const val SEEDLING_CARD_SERVICE_ID_WIDGET_LIVE_WEATHER = "268454149"
    const val SEEDLING_BG_ERROR = "error"
    /**
     * This list holds the same five ids as the first five map entries, each tied to a widget card
     * type between 100 and 104.
     */
    val SEEDLING_CARD_WIDGET_SERVICE_ID_LIST = listOf(
        SEEDLING_CARD_SERVICE_ID_WIDGET_TEMP,
        SEEDLING_CARD_SERVICE_ID_WIDGET_UV,
        SEEDLING_CARD_SERVICE_ID_WIDGET_AIR_QUALITY,
        SEEDLING_CARD_SERVICE_ID_WIDGET_SUNRISE_SUNSET,
        SEEDLING_CARD_SERVICE_ID_WIDGET_LIVE_WEATHER
    )
    /**
     * Three ids share the phone special type, so a type cannot be turned back into a unique id.
     * For example, "536871062" gives 200, the same result as "536871060".
     */
    val SEEDLING_CARD_SERVICE_ID_TO_CARD_TYPE_MAP = mapOf(
        SEEDLING_CARD_SERVICE_ID_WIDGET_TEMP to SEEDLING_CARD_TYPE_WIDGET_TEMP,         // 温度
        SEEDLING_CARD_SERVICE_ID_WIDGET_UV to SEEDLING_CARD_TYPE_WIDGET_UV,         // 紫外线
        SEEDLING_CARD_SERVICE_ID_WIDGET_AIR_QUALITY to SEEDLING_CARD_TYPE_WIDGET_AIR_QUALITY,     // 空气质量
        SEEDLING_CARD_SERVICE_ID_WIDGET_SUNRISE_SUNSET to SEEDLING_CARD_TYPE_WIDGET_SUNRISE_SUNSET,     // 日出日落
        SEEDLING_CARD_SERVICE_ID_WIDGET_LIVE_WEATHER to SEEDLING_CARD_TYPE_WIDGET_LIVE_WEATHER,     // 实时天气
        WEATHER_SEEDLING_SERVICE_ID to SEEDLING_CARD_TYPE_SPECIAL_DYNAMIC_WITH_PHONE, // 出行天气 有限电量浮层
        WEATHER_CAR_SEEDLING_SERVICE_ID to SEEDLING_CARD_TYPE_SPECIAL_DYNAMIC_WITH_CAR, // 出行天气 车联
        EXP_WEATHER_SEEDLING_SERVICE_ID to SEEDLING_CARD_TYPE_SPECIAL_DYNAMIC_WITH_PHONE,     // 送餐带您浮层
        EXP_ONE_PLUS_WEATHER_SEEDLING_SERVICE_ID to SEEDLING_CARD_TYPE_SPECIAL_DYNAMIC_WITH_PHONE,     // 送餐带您浮层
    )
    /**
     * Despite its name this is a List, so a type is checked with contains. For example, 201 is in
     * it and 105 is not.
     */
    val SEEDLING_SPECIAL_DYNAMIC_CARD_TYPE_MAP = listOf(
        SEEDLING_CARD_TYPE_SPECIAL_DYNAMIC_WITH_PHONE,
        SEEDLING_CARD_TYPE_SPECIAL_DYNAMIC_WITH_CAR
    )
    const val SEEDLING_TWO_TO_TWO_CARD_TYPE = 222220089
    const val SEEDLING_ONE_TO_TWO_CARD_TYPE = 222220088
    const val DEFAULT_SEND_SEEDLING_DATA_VALE = "default_send_seedling_data_value"
    const val SEEDLING_LOCATION_CARD = "seedling_location_card"
    const val SEEDLING_OTHER_CARD = "seedling_other_card"
    const val KEY_EXITS_LOCATION_CITY = "key_exits_location_city"
    const val KEY_SAVE_SEEDLING_UPK_VERSION = "key_save_seedling_upk_version"
    const val REASON_CITY_INFO_NULL = "city_info_null" //送餐带您无城市信息
    /**
     * Both values lie outside real coordinate ranges (±180 longitude, ±90 latitude), so no real
     * position can equal them.
     */
    const val INVALID_LONGITUDE = -189f
    const val INVALID_LATITUDE = -99f

    const val CHECK_BEFORE_SLEEP = "CHECK_BEFORE_SLEEP"
    const val CREATE_POLICY_NAME = "CREATE_POLICY_NAME"
    const val H_72_48F_DESTINATION = "72-48FOR_DESTINATION"
    const val H_24_0FOR_DESTINATION = "24-0FOR_DESTINATION"
    const val LAST_SEND_WEATHER_INFO_TIME = "last_send_weather_info_time"
    const val LAST_SEND_WEATHER_INFO_VALUE = "last_send_weather_info_value"
    const val REASON_DESTINATION_INFO_NULL = "destination_info_null" //行程天气无目的地
    /**
     * This starts at 0L, so the current time minus it exceeds H24_MILLIS until the first
     * assignment.
     */
    var lastAlsoPostCarTime: Long = 0L
    /**
     * 24 h × 60 min × 60 s × 1000 ms = 86,400,000 ms.
     */
    const val H24_MILLIS = 86400000L

    /**
     * The dust codes do not follow the order of their names (ONE = 48, TWO = 49, THREE = 45), so
     * compare against each constant rather than a range.
     */
    const val WEATHER_CODE_DUST_TYPE_THREE = 45
    const val WEATHER_CODE_DUST_TYPE_TWO = 49
    const val WEATHER_CODE_DUST_TYPE_ONE = 48
    const val WEATHER_CODE_HAIL_TYPE = 18
    const val WEATHER_CODE_SMOG_TYPE = 50

    const val CAR_UPDATE_WITH_CURRENT_LOCATION = "car_update_with_current_location"
    const val LAST_CAR_SEND_WEATHER_INFO_TIME = "last_car_send_weather_info_time"
    const val LAST_CAR_UPDATE_WEATHER_TIME = "last_car_update_weather_time"
    /**
     * SNOW and RAIN (101, 100) sit apart from the intensity codes 7–9 and 14–16. They also equal
     * the UV and TEMP card types, so weather codes and card types must not share one comparison.
     */
    const val SNOW = 101
    const val RAIN = 100
    const val HEAVY_RAIN = 9
    const val MODERATE_RAIN = 8
    const val LIGHT_RAIN = 7
    const val HEAVY_SNOW = 16
    const val MODERATE_SNOW = 15
    const val LIGHT_SNOW = 14
    /**
     * This one is a Long while the other version thresholds are Int, so comparing them needs a
     * conversion.
     */
    const val TWOXTWO_UPK_VERSION = 1000042L
    const val TWOXTWO_UPK_VERSION_16 = 1001000
    const val TWOXTWO_UPK_VERSION_SUN_CLOUDY = 1000059
    const val TWOXTWO_UPK_VERSION_PARTLY_CLOUDY = 1001007
    /**
     * An action string plus a type key and its expected value, kept together as one request
     * description.
     */
    const val RULES_ENGINE_REQUEST_DATA_ACTION = "com.oplus.intelligent.rulesengine.REQUEST_DATA"
    const val RULES_ENGINE_REQUEST_DATA_TYPE = "com.oplus.intelligent.rulesengine.request_data.type"
    const val RULES_ENGINE_REQUEST_DATA_TYPE_VALUE = "weatherAppState"
}

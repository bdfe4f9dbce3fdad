/*
 * Maps incoming provider URIs to integer codes by registering every supported path under one
 * authority when constructed. The companion codes are what WeatherUri.matchUriType switches on,
 * and the path constants let other code build URIs that match.
 */
package com.oplus.weather.service.provider

import android.content.UriMatcher

/**
 * code is handed straight to UriMatcher as the root node's code.
 */
class WeatherUriMatcher(code: Int, authority: String) : UriMatcher(code) {
    companion object {

        //热门城市uri
        const val URI_HOT_CITY = 3

        //已关注城市uri
        const val URI_ATTEND_CITIES = 1

        //已关注城市uri
        const val URI_ATTEND_CITY = 2

        //定位城市uri
        const val URI_LOCATION_CITY = 4

        //常驻城市uri
        const val URI_RESIDENT_CITY = 5

        //定位城市天气uri
        const val URI_LOCATION_WEATHER = 6

        //常驻城市天气uri
        const val URI_RESIDENT_WEATHER = 7

        //已关注城市天气uri
        const val URI_ATTEND_WEATHER = 8

        //所有城市天气uri
        const val URI_ATTEND_ALL_WEATHER = 9

        //天气管理数据uri
        const val URI_WEATHER_BASIC = 10

        //天气服务控制管理uri
        const val URI_WEATHER_OP_DATA = 11

        //桌面时钟小部件
        const val URI_CLOCK_WIDGET = 12

        /**
         * The codes from here on have no branch in WeatherUri.matchUriType, so their type string
         * there is empty.
         */
        const val EFFECT_TEST_PATH = "effect_test"
        const val URI_EFFECT_TEST = 99

        //同步路径
        const val SYNC_FROM_SERVICE = "sync_from_service"
        const val URI_FROM_SERVICE = 100

        const val DELETE_FROM_WATCH = "delete_from_watch"
        const val URI_DELETE_FROM_WATCH = 101

        //车机端查询与更新数据
        const val URI_CAR_QUERY_UPDATE_WEATHER = "updateweather"
        const val CODE_URI_CAR_QUERY_UPDATE_WEATHER = 200

        //车机端根据城市信息查询城市天气数据
        const val URI_QUERY_CITY_INFO_WEATHER = "city_info_weather"
        const val CODE_URI_QUERY_CITY_INFO_WEATHER = 201

        //语音助手加城市uri
        const val URI_QUERY_SPEECH_ADD_CITY_RESULT = "add_city_notify"
        const val CODE_URI_QUERY_SPEECH_ADD_CITY_RESULT = 300

        //获取天气桌面卡片信息
        const val GET_CARD_CITY_INFO = "getCardCityInfo"
        const val URI_GET_CARD_CITY_INFO = 400

        const val GET_CALIBRATION_INFO = "getCalibrationInfo"
        const val CODE_URI_GET_CALIBRATION_INFO = 500

        const val GET_CALIBRATION_DISTANCE = "getCalibrationDistance"
        const val CODE_URI_GET_CALIBRATION_DISTANCE = 501
    }

    init {
        addURI(authority, "hot_city", URI_HOT_CITY)
        addURI(authority, "attend_city", URI_ATTEND_CITIES)
        // "#" matches only an all-digit segment, so the literal location_city and resident_city
        // paths never collide with it; "attend_city/7" maps to URI_ATTEND_CITY.
        addURI(authority, "attend_city/#", URI_ATTEND_CITY)
        addURI(authority, "attend_city/location_city", URI_LOCATION_CITY)
        addURI(authority, "attend_city/resident_city", URI_RESIDENT_CITY)
        addURI(authority, "weather/*/location_weather", URI_LOCATION_WEATHER)
        addURI(authority, "weather/*/resident_weather", URI_RESIDENT_WEATHER)
        addURI(authority, "weather/*/#", URI_ATTEND_WEATHER)
        addURI(authority, "weather/*/all", URI_ATTEND_ALL_WEATHER)
        addURI(authority, "basic", URI_WEATHER_BASIC)
        addURI(authority, "data", URI_WEATHER_OP_DATA)
        addURI(authority, "clock_widget", URI_CLOCK_WIDGET)

        addURI(authority, EFFECT_TEST_PATH, URI_EFFECT_TEST)

        addURI(authority, SYNC_FROM_SERVICE, URI_FROM_SERVICE)
        addURI(authority, DELETE_FROM_WATCH, URI_DELETE_FROM_WATCH)

        addURI(authority, URI_CAR_QUERY_UPDATE_WEATHER, CODE_URI_CAR_QUERY_UPDATE_WEATHER)
        addURI(authority, URI_QUERY_CITY_INFO_WEATHER, CODE_URI_QUERY_CITY_INFO_WEATHER)

        // Needs exactly three segments after add_city_notify with a numeric last one, e.g.
        // add_city_notify/a/b/3; fewer segments or a non-numeric last one gives no match.
        addURI(authority, "$URI_QUERY_SPEECH_ADD_CITY_RESULT/*/*/#", CODE_URI_QUERY_SPEECH_ADD_CITY_RESULT)

        addURI(authority, GET_CARD_CITY_INFO, URI_GET_CARD_CITY_INFO)
        addURI(authority, GET_CALIBRATION_INFO, CODE_URI_GET_CALIBRATION_INFO)
        addURI(authority, GET_CALIBRATION_DISTANCE, CODE_URI_GET_CALIBRATION_DISTANCE)
    }

}

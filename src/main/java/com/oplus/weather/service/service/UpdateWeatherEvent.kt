/*
 * A WeatherEvent that also says which kind of city to refresh; it defaults to CITY_TYPE_ATTEND,
 * and the companion constants list the values.
 */
package com.oplus.weather.service.service

/**
 * 更新天气事件
 *
 * @property cityType 城市类型 2
 */
open class UpdateWeatherEvent(var cityType: Int = CITY_TYPE_ATTEND) : WeatherEvent() {

    /**
     * cityType is a plain Int, so the class does not restrict it to these four values.
     */
    companion object {

        /**
         * 定位城市
         */
        const val CITY_TYPE_LOCATION = 0

        /**
         * 常驻城市
         */
        const val CITY_TYPE_RESIDENT = 1

        /**
         * 更新关注
         */
        const val CITY_TYPE_ATTEND = 2

        /**
         * 更新所有关注城市
         */
        const val CITY_TYPE_ATTEND_UPDATE_ALL = 3
    }
}

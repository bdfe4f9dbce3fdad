/*
 * A base weather-update event that always passes ACTION and true to Event, and lets callers narrow
 * an update to given city ids or location keys.
 */
package com.oplus.weather.service.service

/**
 * @property cityIdList 特定更新城市ID列表
 * @property locationKeyList 特定更新城市locationKey列表
 * @property includeCityManager 更新城市列表中时是否包含城市管理页中的城市
 */
open class WeatherEvent(
    var cityIdList: MutableList<Int> = mutableListOf(),
    var locationKeyList: MutableList<String> = mutableListOf(),
    var includeCityManager: Boolean = true
) : Event(WeatherEvent.ACTION, true) {

    companion object {
        /**
         * Every WeatherEvent, subclasses included, carries this same action, since the constructor
         * always passes it.
         */
        const val ACTION = "ACTION_WEATHER_UPDATE_EVENT"
    }
}

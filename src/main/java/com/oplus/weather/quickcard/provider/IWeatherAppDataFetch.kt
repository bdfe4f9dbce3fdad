package com.oplus.weather.quickcard.provider

import com.oplus.weather.quickcard.CardSettingHotCityBean
import com.oplus.weather.quickcard.MineCityBean

/**
 * Results come back through suspend callbacks rather than return values. Each callback defaults to
 * a no-op, so callers can leave out the ones they don't need.
 */
interface IWeatherAppDataFetch {
    /**
     * get AttendCityList to card data
     * @param  cityData callback cityData
     */
    suspend fun getAttendCityList(cityData: suspend (MutableList<MineCityBean>) -> Unit = {})

    /**
     * update AttendCity WeatherData
     */
    suspend fun updateAttendCityWeather(locationKey: String)

    /**
     * get HotCityList to card data
     * @param  hotCityData callback hotCityData
     */
    suspend fun getHotCityList(
        countryCode: String,
        local: String,
        requestNewData: Boolean = false,
        hotCityData: suspend (MutableList<CardSettingHotCityBean>) -> Unit = {},
        worldHotCityData: suspend (MutableList<CardSettingHotCityBean>) -> Unit = {}
    )
}

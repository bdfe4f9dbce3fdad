/*
 * Declares the read operations of the weather data layer over followed cities, their full weather
 * and hot city lists.
 */
package com.oplus.weather.service.provider.data.inner

import com.oplus.weather.add.model.HotCity
import com.oplus.weather.service.room.entities.AttendCity
import com.oplus.weather.service.room.entities.ShortRain
import com.oplus.weather.service.room.entities.cross.AttendFullWeather

interface WeatherDataQueryInner {

    fun queryDestinationCity(): List<AttendCity>?

    fun queryLocationCity(): AttendCity?

    fun queryCityMaxSort(): Int?

    fun queryCityFullWeather(locationKey: String): AttendFullWeather?

    fun queryCityFullWeather(cityId: Int): AttendFullWeather?

    fun queryMaxSortCity(): AttendCity?

    fun queryResidentCity(): AttendCity?

    fun hasResidentCity(): Boolean

    fun queryAllCityFullWeather():List<AttendFullWeather>

    fun queryAllVisibilityCities(): List<AttendCity>?

    fun queryRainfallData(cityId: Int ): ShortRain

    /**
     * Both hot city queries take the same city code and language but return different HotCity
     * types: a single model object here, and a list of room entities from queryAllHotCityList.
     */
    fun queryAllHotCities(cityCode: String?, language: String?): HotCity?

    fun queryAllHotCityList(cityCode: String?, language: String?): List<com.oplus.weather.service.room.entities.HotCity>

    fun queryOnlyDestinationFlagCity(): MutableList<AttendCity>
}

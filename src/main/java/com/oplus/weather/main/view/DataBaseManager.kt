package com.oplus.weather.main.view

import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.service.provider.data.WeatherDataRepository

/**
 * The attended cities as stored on the device, read synchronously (callers are off the main
 * thread).
 */
internal class DataBaseManager private constructor() {

    companion object {
        @get:JvmName("lazyInstance")
        private val instance by lazy { DataBaseManager() }

        fun getInstance(): DataBaseManager = instance
    }

    fun getAllCitys(): List<CityInfoLocal> =
        WeatherDataRepository.getInstance().syncQueryAllCityInfo().orEmpty()
}

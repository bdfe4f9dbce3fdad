package com.oplus.weather.main.view

import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.main.model.WeatherWrapper

/**
 * 新增城市卡片天气信息
 * @property cityCode 城市code
 * @property cityInfo 城市信息
 * @property weatherWrapper 城市天气信息
 */
data class AddCityWeatherInfo(
    val cityCode: String,
    val cityInfo: CityInfoLocal?,
    val weatherWrapper: WeatherWrapper?
)

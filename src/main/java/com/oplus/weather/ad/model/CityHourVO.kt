package com.oplus.weather.ad.model

/**
 * 小时天气模型
 */
data class CityHourVO(var id: Int? = null, var cityId: Int? = null, var forcastTime: Long? = null,
                      var weatherType: String? = null, var temp: String? = null, var rainProbability: String? = null,
                      var hourExpired: String? = null)

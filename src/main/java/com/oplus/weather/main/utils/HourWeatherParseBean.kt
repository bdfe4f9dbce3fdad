package com.oplus.weather.main.utils

/**
 * 小时预报数据
 * @param cityId 城市Id
 * @param locationKey 精准定位地址名称
 * @param hourTime 时间戳
 * @param hourDesc 小时天气描述
 * @param hourTemp 小时温度
 * @param hourWeatherTypeCode 小时天气类型值
 * @param hourWeatherTypeResId 小时天气类型值对应的icon资源Id
 * @param hourWeatherTypeDesc 小时天气类型描述
 * @param period 所属的时间段
 * @param hourlyAdLink 小时预报广告搭载url
 * @param hourlyIndex 小时预报在列表中的位置
 */
data class HourWeatherParseBean(
    var cityId: Int = -1,
    var locationKey: String = "",
    var hourTime: Long = 0L,
    var hourDesc: String = "",
    var hourTemp: String = "",
    var hourWeatherTypeCode: Int = 4,
    var hourWeatherTypeResId: Int = -1,
    var hourWeatherTypeDesc: String = "",
    var period: Int = 0,
    var hourlyAdLink: String = "",
    var hourlyIndex: Int = 0
)

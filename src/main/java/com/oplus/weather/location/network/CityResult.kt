package com.oplus.weather.location.network

/**
 * 城市信息结果封装类
 * 用于封装底层SDK返回的城市信息数据，同时携带HTTP响应码
 * 该类为通用结构，CityInfoResult类型由具体网络实现类决定
 *
 * @property cityInfo 城市信息结果对象，可能为null
 * @property httpErrorCode 该结果返回时底层SDK使用的HTTP响应码
 */
data class CityResult<CityInfoResult>(
    val cityInfo: CityInfoResult?,
    val httpErrorCode: Int,
)

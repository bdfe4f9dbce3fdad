/*
 * Holds one city's weather snapshot as a single mutable value object: current conditions, warning
 * text, wind, humidity, UV, pressure, day and night forecast, sun times, air-quality readings, up
 * to nine life-index entries, plus a logo URL and three ad link strings, with comments that label
 * the warning, air-quality and life-index groups.
 */
package com.coloros.weather.ad.model

/**
 * Only date, sunriseTime and sunsetTime lack defaults, so every construction must supply them;
 * every other property starts null. Prefer named arguments, since index7 to index9 are declared
 * after their level and URL fields. Being a data class, equals, hashCode and copy cover every
 * constructor property.
 */
data class CityWeatherVO(
    var id: Int? = null,
    var cityId: Int? = null,
    var weatherIndex: Int? = null,
    var weatherId: Int? = null,
    var currentTemp: String? = null,
    var currentWeather: String? = null,
    var dayWeatherId: Int? = null,
    var nightWeatherId: Int? = null,
    var date: Long,
    //预警天气
    var warnWeather: String? = null,
    var warnWeatherDetail: String? = null,

    var windDirect: String? = null,
    var windPower: String? = null,
    var windDegrees: Int? = null,

    var humidity: String? = null,
    var uvIndex: Int? = null,
    var uvDesc: String? = null,

    var pressure: String? = null,

    var feelTemp: String? = null,
    var rainProbatility: String? = null,
    var visibility: String? = null,

    var dayWeather:String? = null,
    var dayTemp:Int? = null,
    var nightWeather:String? = null,
    var nightTemp:Int? = null,
    var logoUrl: String? = null,

    var todaydAdLink: String? = null,
    var logoAdLink: String? = null,
    var futureAdLink: String? = null,

    var sunriseTime: Long,
    var sunsetTime: Long,

    //环境质量
    var mAvgAqi:Int? = null,
    var mAqiLevel:String? = null,
    var mAvgPm25:Int? = null,
    var mAqiNO2:String? = null,
    var mAqiO3:String? = null,
    var mAqiPm10:String? = null,
    var mAqiCO:String? = null,
    var mAqiSO2:String? = null,
    var mAqiNO:String? = null,

    // 生活指数
    var index1:String? = null,
    var indexLevel1:String? = null,
    var indexUrl1:String? = null,
    var index2:String? = null,
    var indexLevel2:String? = null,
    var indexUrl2:String? = null,
    var index3:String? = null,
    var indexLevel3:String? = null,
    var indexUrl3:String? = null,
    var index4:String? = null,
    var indexLevel4:String? = null,
    var indexUrl4:String? = null,
    var index5:String? = null,
    var indexLevel5:String? = null,
    var indexUrl5:String? = null,
    var index6: String? = null,
    var indexLevel6: String? = null,
    var indexUrl6: String? = null,
    var indexLevel7: String? = null,
    var indexUrl7: String? = null,
    var index7: String? = null,
    var indexLevel8: String? = null,
    var indexUrl8: String? = null,
    var index8: String? = null,
    var indexLevel9: String? = null,
    var indexUrl9: String? = null,
    var index9: String? = null
)

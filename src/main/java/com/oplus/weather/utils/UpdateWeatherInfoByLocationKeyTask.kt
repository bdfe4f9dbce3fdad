/*
 * Starts one weather update for a location key on a fresh WeatherInfoService under scene 11000. On
 * failure, it reports a morning failure for noticeType "1" or an evening failure for "2", each
 * with code "11".
 */
package com.oplus.weather.utils

import com.oplus.weather.service.service.WeatherInfoService

fun updateWeatherInfoByLocationKeyTask(locationKey: String, noticeType: String,) {
    val service = WeatherInfoService()
    service.updateRequestCount = 1
    service.updateWeatherInfo(
        locationKey,
        false,
        false,
        onSuccess = {  },
        onFailed = {
            if (noticeType == "1") {
                StatisticsInternetServerUtils.reportSendMorningFail("11")
            } else if (noticeType == "2") {
                StatisticsInternetServerUtils.reportSendEveningFail("11")
            }
        },
        scene = 11_000
    )
}

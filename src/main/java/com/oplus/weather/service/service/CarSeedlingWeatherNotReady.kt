/*
 * Handles a failed car weather request: records two statistics events, the first embedding the
 * response, then tells SmartBrainPoster that weather data is not ready.
 */
package com.oplus.weather.service.service

import com.oplus.weather.quickcard.seedling.SmartBrainPoster
import com.oplus.weather.seedlingcard.utils.StatisticsSeedlingCarUtils
import com.oplus.weather.service.network.base.NetworkResponse

/**
 * 请求天气失败时上报统计，并通过SmartBrainPoster.postWeatherDataNotReady()通知天气数据没准备好
 * responseMsg: 网络响应的NetworkResponse
 */
fun carSeedlingWeatherNotReady(
    responseMsg: NetworkResponse<*>
) {
    StatisticsSeedlingCarUtils.statisticsUpdateWeatherEvent(
        "car env request location city weather error, responseMsg: $responseMsg"
    )
    StatisticsSeedlingCarUtils.statisticsPostMetisIntentEvent("car env request location city weather error,post weather data not ready.")
    // Called only after both events, so the failure is logged before the not-ready notice goes
    // out.
    SmartBrainPoster.postWeatherDataNotReady()
}

/*
 * Handles a failed city request for a card by logging the error code, then still going on to
 * prepare new weather data through prePostNewWeatherData.
 */
package com.oplus.weather.seedlingcard.logic

import android.content.Context

import com.oplus.weather.quickcard.CardCityBean
import com.oplus.weather.service.network.base.NetworkResponse
import com.oplus.weather.utils.DebugLog

private const val TAG = "SeedlingCardDataTaskHandle"

internal suspend fun SeedlingCardDataTaskHandle.handleCityFetchFailure(
    widgetCode: String,
    bean: CardCityBean,
    context: Context,
    isManualRefresh: Boolean,
    networkFailData: NetworkResponse<*>,
) {
    DebugLog.d(TAG, "getSeedlingCardWeatherInfo Http is failData,widgetCode" + widgetCode + "  cityCode  =" + bean.cityCode
            + "  " + networkFailData.errorCode)
    // The failed response offers no city, so the bean's stored code is passed; a null code becomes
    // an empty string.
    this.prePostNewWeatherData(context, bean.cityCode.orEmpty(), widgetCode, bean, isManualRefresh)
}

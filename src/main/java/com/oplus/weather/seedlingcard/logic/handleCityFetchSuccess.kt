/*
 * Handles a successful city request for a card by logging the returned city and preparing new
 * weather data keyed by it.
 */
package com.oplus.weather.seedlingcard.logic

import android.content.Context

import com.oplus.weather.quickcard.CardCityBean
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.utils.DebugLog

private const val TAG = "SeedlingCardDataTaskHandle"

internal suspend fun SeedlingCardDataTaskHandle.handleCityFetchSuccess(
    widgetCode: String,
    context: Context,
    bean: CardCityBean,
    isManualRefresh: Boolean,
    successData: IAttendCity,
) {
    DebugLog.d(TAG, "getSeedlingCardWeatherInfo Http is successData,widgetCode" + widgetCode + " " + successData.locationCity)
    // Uses the response's location key, not the bean's city code as the failure path does; a null
    // key becomes an empty string.
    this.prePostNewWeatherData(context, successData.locationKey.orEmpty(), widgetCode, bean, isManualRefresh)
}

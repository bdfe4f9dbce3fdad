/*
 * Asks the card data provider to post a weather update task for the given city code, passing true
 * and the fixed value 10090.
 */
package com.oplus.weather.quickcard.setting

import android.content.Context

import com.oplus.weather.quickcard.provider.WeatherCardDataProvider

internal suspend fun saveEditCityTask(
    context: Context,
    cityCode: String
) {
    WeatherCardDataProvider.instance.postUpdateWeatherTask(
        context, cityCode,
        true,
        10090
    )
}

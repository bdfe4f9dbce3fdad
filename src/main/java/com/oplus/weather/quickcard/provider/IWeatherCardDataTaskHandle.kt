/*
 * Declares coroutine tasks that prepare, refresh and send weather data for the card named by
 * widgetCode. getTaskScope exposes a CoroutineScope for launching such work.
 */
package com.oplus.weather.quickcard.provider

import android.content.Context
import com.oplus.weather.quickcard.CardCityBean
import kotlinx.coroutines.CoroutineScope

interface IWeatherCardDataTaskHandle {

    suspend fun prePostNewWeatherData(
        context: Context,
        locationKey: String, widgetCode: String,
        bean: CardCityBean,
        interceptSendEmptyData: Boolean = false
    )

    suspend fun cardDataProvider(
        context: Context,
        bean: CardCityBean,
        widgetCode: String,
        isLightData: Boolean = false
    )

    /**
     * needLocation defaults to false and scene to -1, so a plain call needs only context and
     * widgetCode.
     */
    suspend fun postUpdateWeatherTask(
        context: Context,
        widgetCode: String,
        needLocation: Boolean = false,
        scene: Int = -1
    )

    /**
     * Unlike the other tasks this is not suspend, so it can be called outside a coroutine.
     */
    fun postNullDataToCard(
        context: Context, widgetCode: String,
        cardCityBean: CardCityBean
    )


    fun getTaskScope(): CoroutineScope

}

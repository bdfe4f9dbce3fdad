/*
 * Declares how an AttendFullWeather record is bound into card beans and pushed to the card named
 * by widgetCode. There is a single-city call and an all-city call, plus helpers that fill a basic
 * bean or set up an empty big bean.
 */
package com.oplus.weather.quickcard.provider

import android.content.Context
import com.oplus.weather.quickcard.bean.BaseCardBean
import com.oplus.weather.quickcard.bean.WeatherBaseCardBean
import com.oplus.weather.quickcard.bean.WeatherBasicCardBean
import com.oplus.weather.quickcard.bean.WeatherBigCardBean
import com.oplus.weather.service.room.entities.cross.AttendFullWeather

interface IWeatherCardDataBindHandle {


    /**
     * postSettingPreviewData takes a WeatherBaseCardBean and defaults to a no-op, so callers
     * without a settings preview can leave out both trailing arguments.
     */
    suspend fun bindAndPushWeatherData(
        context: Context,
        widgetCode: String,
        weather: AttendFullWeather,
        isCallSettingPreview: Boolean = false,
        postSettingPreviewData: suspend (WeatherBaseCardBean) -> Unit = {}
    )

    suspend fun bindAndPushAllCityWeatherData(
        context: Context,
        widgetCode: String,
        weathers: List<AttendFullWeather>
    )

    /**
     * Generic over BaseCardBean, so any card bean subtype goes through the same push call.
     */
    fun <M : BaseCardBean> pushWeatherDataToCard(context: Context, bean: M, widgetCode: String)

    fun bindCardBasicWeatherInfo(weather: AttendFullWeather, baseBean: WeatherBasicCardBean)

    fun bindNullBigCardData(bean: WeatherBigCardBean)


}

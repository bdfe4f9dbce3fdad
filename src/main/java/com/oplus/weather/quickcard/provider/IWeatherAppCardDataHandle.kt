package com.oplus.weather.quickcard.provider

import android.content.Context

import com.oplus.weather.quickcard.bean.WeatherBaseCardBean
import com.oplus.weather.service.room.entities.cross.AttendFullWeather

/**
 * Callers can leave out the callbacks, which default to doing nothing. Implementers may skip the
 * per-widget setting call and the empty preview push, which have empty default bodies. They must
 * supply the location-based setting call, both update pushes and the full refresh.
 */
interface IWeatherAppCardDataHandle {
    /**
     * 在对应的卡片 ID 下，返回该关联天气 / 城市的卡片天气数据。
     * @param widgetCode String 组件编码
     * @param attendFullWeather AttendFullWeather 关联的天气数据
     * @param context Context
     * @param cardData suspend (WeatherBaseCardBean) -> Unit 回调
     */
    suspend fun callCardWeatherToSetting(
        widgetCode: String,
        attendFullWeather: AttendFullWeather,
        context: Context,
        cardData: suspend (WeatherBaseCardBean) -> Unit = {}
    ) {
    }

    /**
     * @param locationKey String 位置
     * @param widgetCode String 组件编码
     * @param context Context
     * @param cardData suspend (WeatherBaseCardBean) -> Unit 回调
     */
    suspend fun callCardWeatherDataToSetting(
        locationKey: String,
        widgetCode: String,
        context: Context,
        cardData: suspend (WeatherBaseCardBean) -> Unit = {}
    )

    /**
     * 直接推送空的预览数据
     * @param widgetCode String 组件编码
     * @param context Context
     * @param cardData suspend (WeatherBaseCardBean) -> Unit 回调
     */
    suspend fun pushNullPreviewData(
        widgetCode: String,
        context: Context,
        cardData: suspend (WeatherBaseCardBean) -> Unit = {}
    ) {
    }

    /**
     * 推送应用的天气数据更新到各个卡片
     * @param locationKeys List<String> 需要更新的城市
     */
    suspend fun postAppWeatherDataUpdate(locationKeys: List<String>, formDelete: Boolean = false)

    /**
     * 推送应用的城市顺序和数据更新到各个卡片
     */
    suspend fun postAppCitySortDataUpdate()

    /**
     * 推送所有更新数据到各个卡片
     */
    fun postUpdateAllCardData()
}

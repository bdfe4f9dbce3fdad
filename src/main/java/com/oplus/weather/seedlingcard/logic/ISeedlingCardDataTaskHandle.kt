package com.oplus.weather.seedlingcard.logic

import android.content.Context

import com.oplus.weather.quickcard.CardCityBean

import kotlinx.coroutines.CoroutineScope

interface ISeedlingCardDataTaskHandle {

    /**
     * Both flags default to false, so a call with only context, bean and widgetCode is a first
     * attempt without the light option.
     */
    suspend fun cardDataProvider(context: Context, bean: CardCityBean, widgetCode: String,
                                 isLightData: Boolean = false, isRetry: Boolean = false)

    /**
     * Scope on which card data tasks are launched.
     */
    fun getTaskScope(): CoroutineScope

    /**
     * Not suspending, so it can be called outside a coroutine, unlike postCacheWeatherData.
     */
    fun postNullDataToCard(context: Context, widgetCode: String, cardCityBean: CardCityBean)
    suspend fun postCacheWeatherData(context: Context, widgetCode: String, bean: CardCityBean)

    /**
     * 更新数据请求
     * @param context 应用上下文
     * @param widgetCode 卡片代码
     * @param cardCityBean 卡片城市数据
     * @param needLocation 是否需要定位
     * @param scene 场景,默认 -1
     */
    suspend fun postUpdateWeatherTask(context: Context,
                                      widgetCode: String,
                                      cardCityBean: CardCityBean,
                                      needLocation: Boolean = false,
                                      scene: Int = -1)

    /**
     * 预处理任务,对 CardBean 处理
     * @param context [Context]
     * @param locationKey location key
     * @param widgetCode Seedling Card Code
     * @param bean [CardCityBean]
     * @param isRetry is executed retry
     */
    suspend fun prePostNewWeatherData(context: Context, locationKey: String, widgetCode: String,
                                      bean: CardCityBean, isRetry: Boolean = false)
}

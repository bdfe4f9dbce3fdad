/*
 * Defines how weather data reaches a card identified by widgetCode: the suspending bind step takes
 * an AttendFullWeather record and a network-permission flag, while the non-suspending push step
 * takes any prepared BaseSeedlingCardBean subtype.
 */
package com.oplus.weather.seedlingcard.logic

import android.content.Context

import com.oplus.weather.quickcard.CardCityBean
import com.oplus.weather.seedlingcard.bean.BaseSeedlingCardBean
import com.oplus.weather.service.room.entities.cross.AttendFullWeather

/**
 * Both methods take the same CardCityBean and widgetCode for the target card.
 */
interface ISeedlingCardDataBindHandle {

    /**
     * 数据绑定和推送
     */
    suspend fun bindAndPushWeatherData(context: Context, widgetCode: String, weather: AttendFullWeather,
                                       cardCityBean: CardCityBean, allowNetwork: Boolean)

    /**
     * 数据推送
     * @param context Application 上下文
     * @param cardCityBean 卡片城市数据
     * @param bean 推送数据
     * @param widgetCode 小部件代码
     */
    fun <M : BaseSeedlingCardBean> pushWeatherDataToCard(context: Context, cardCityBean: CardCityBean,
                                                         bean: M, widgetCode: String)
}

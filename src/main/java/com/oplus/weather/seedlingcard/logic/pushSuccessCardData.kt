package com.oplus.weather.seedlingcard.logic

import android.content.Context

import com.oplus.weather.quickcard.CardCityBean

/**
 * 推送数据给卡片
 * */
internal suspend fun SeedlingCardDataTaskHandle.pushSuccessCardData(
    context: Context,
    bean: CardCityBean,
    widgetCode: String,
) = cardDataProvider(context, bean, widgetCode, isLightData = true)

/*
 * Posts weather for a card that is not tied to the current location. With no city code, a
 * destination fetch process resolves the city and reports back through two callbacks, one pushing
 * light card data and one posting null data. With a code, destination info is handled first and
 * light data is provided directly.
 */
package com.oplus.weather.seedlingcard.logic

import android.content.Context

import com.oplus.weather.quickcard.CardCityBean
import com.oplus.weather.seedlingcard.logic.fetcher.DestinationCityFetchProcess
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ObjectConstructInjector

private const val TAG = "SeedlingCardDataTaskHandle"

/**
 * 异步处理任务,处理非定位城市天气信息
 */
internal suspend fun SeedlingCardDataTaskHandle.runPostOtherCityWeatherTask(
    widgetCode: String,
    bean: CardCityBean,
    context: Context
) {
    DebugLog.ds(
        TAG, "postOtherCityWeatherTask, widgetCode " + widgetCode + " bean.cityCode =" +
                bean.cityCode + " cityName=" + bean.cityName
    )
    // A null and an empty code both take the fetch path.
    if (bean.cityCode.isNullOrEmpty()) {
        // 城市编码为空时，先获取目标城市信息
        ObjectConstructInjector.createDestinationCityFetchProcess().fetch(
            // 1. 处理任务输入参数封装,
            DestinationCityFetchProcess.Param(
                context,
                // 2. 传入目标处理城市信息bean
                bean,
                // 3. 成功处理回调, 直接推送数据给卡片
                pushSuccess = {
                    pushSuccessCardData(
                        context, bean, widgetCode,
                    )
                },
                // 4. 失败处理回调, 推送空数据包给卡片
                pushNull = PushNullCallback(this, context, widgetCode, bean))
        )
    } else {
        // 已有城市编码，处理目标城市信息后推送数据给卡片
        handleDestinationInfo(widgetCode, bean)
        // Called only after handleDestinationInfo completes, so the two steps run in that order.
        cardDataProvider(context, bean, widgetCode, isLightData = true)
    }
}

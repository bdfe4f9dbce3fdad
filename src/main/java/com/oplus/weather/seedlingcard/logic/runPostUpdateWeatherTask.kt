/*
 * Entry point for refreshing a card's weather. On versions that need URI observation it first runs
 * city association for the given scene, then sends the card down the location or the other-city
 * path.
 */
package com.oplus.weather.seedlingcard.logic

import android.content.Context

import com.oplus.weather.quickcard.CardCityBean
import com.oplus.weather.service.sync.CityAssociationLogic
import com.oplus.weather.service.sync.WeatherServiceContentObserver
import com.oplus.weather.utils.DebugLog

private const val TAG = "SeedlingCardDataTaskHandle"

internal suspend fun SeedlingCardDataTaskHandle.runPostUpdateWeatherTask(
    cardCityBean: CardCityBean,
    scene: Int,
    context: Context,
    widgetCode: String,
    manualRefresh: Boolean
) {
    DebugLog.d(TAG, "postUpdateWeatherTask isLocationCity " + cardCityBean.isLocationCity)
    if (WeatherServiceContentObserver.needUriObserverVersion()) {
        // 需要监听Uri的版本，先进行城市关联
        CityAssociationLogic().doCityAssociation(scene = scene)
    }
    // Missing seedling data counts as not a location card. manualRefresh is passed only on the
    // location path.
    if (cardCityBean.seedlingCardData?.seedlingIsLocationCard == true) {
        postLocationCityWeatherTask(context, cardCityBean, widgetCode, manualRefresh)
    } else {
        postOtherCityWeatherTask(context, cardCityBean, widgetCode)
    }
}

/*
 * Single-city form of the preview loader. It checks local city data and has cardDataHandle build a
 * card from weatherFull for widgetCode. The card and this view model go to
 * cardPreviewFromServiceNameSimple, which sets cityName and isLocationCity, and card data holding
 * nulls is refreshed last.
 */
package com.oplus.weather.quickcard.setting

import androidx.appcompat.app.AppCompatActivity

import com.oplus.weather.quickcard.bean.WeatherBaseCardBean
import com.oplus.weather.service.provider.data.AutoAddRemoveLocalCityHelper
import com.oplus.weather.service.room.entities.cross.AttendFullWeather

/**
 * 加载互联卡片
 * @param widgetCode 互联卡片类型
 * @param weatherFull 天气数据
 * @param block 回调
 */
internal suspend fun CardSettingViewModel.cardPreviewFromServiceLoadSimple(
    activity: AppCompatActivity,
    widgetCode: String,
    weatherFull: AttendFullWeather,
    block: suspend WeatherBaseCardBean.() -> Unit
) {
    AutoAddRemoveLocalCityHelper.checkLocalCityData(activity)
    cardDataHandle.callCardWeatherToSetting(widgetCode, weatherFull, activity) {
        cardPreviewFromServiceNameSimple(block, it, this@cardPreviewFromServiceLoadSimple)
    }
    AutoAddRemoveLocalCityHelper.refreshCardDataWhenHasAnyNullData()
}

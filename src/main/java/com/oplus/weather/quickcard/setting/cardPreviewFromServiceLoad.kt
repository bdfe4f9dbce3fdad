/*
 * Builds a settings preview card from weatherFull. It first checks local city data, then has
 * cardDataHandle turn the weather into a card for widgetCode. The card goes to
 * cardPreviewFromServiceCityName with cityIndex, and card data holding nulls is refreshed last.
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
 * @param cityIndex 城市索引
 * @param block 回调
 */
internal suspend fun CardSettingViewModel.cardPreviewFromServiceLoad(
    activity: AppCompatActivity,
    widgetCode: String,
    weatherFull: AttendFullWeather,
    cityIndex: Int,
    block: suspend WeatherBaseCardBean.() -> Unit
) {
    AutoAddRemoveLocalCityHelper.checkLocalCityData(activity)
    cardDataHandle.callCardWeatherToSetting(widgetCode, weatherFull, activity) {
        // cityIndex chooses which city slot of the view model gets filled.
        cardPreviewFromServiceCityName(cityIndex, block, it)
    }
    AutoAddRemoveLocalCityHelper.refreshCardDataWhenHasAnyNullData()
}

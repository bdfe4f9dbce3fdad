/*
 * Loads weather data for a location key and widget code to fill the card settings preview. Local
 * city data is checked first. The card data handle is then asked for the data, with a
 * CardPreviewBeanUpdater that updates city info and sends each bean to the block on the main
 * thread. Finally, refreshCardDataWhenHasAnyNullData is called.
 */
package com.oplus.weather.quickcard.setting

import androidx.appcompat.app.AppCompatActivity
import com.oplus.weather.quickcard.bean.WeatherBaseCardBean
import com.oplus.weather.quickcard.bean.WeatherBasicCardBean
import com.oplus.weather.service.provider.data.AutoAddRemoveLocalCityHelper

class CardPreviewInternalRequest(
    private val activity: AppCompatActivity,
    private val model: CardSettingViewModel,
    private val locationKey: String,
    private val widgetCode: String,
    private val updateCityInfo: (bean: WeatherBasicCardBean) -> Unit,
    private val block: suspend (bean: WeatherBaseCardBean) -> Unit,
) {
    suspend operator fun invoke() {
        AutoAddRemoveLocalCityHelper.checkLocalCityData(activity)
        model.cardDataHandle.callCardWeatherDataToSetting(
            locationKey,
            widgetCode,
            activity,
            CardPreviewBeanUpdater(updateCityInfo, block),
        )
        AutoAddRemoveLocalCityHelper.refreshCardDataWhenHasAnyNullData()
    }
}

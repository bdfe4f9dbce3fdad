package com.oplus.weather.quickcard.setting

import androidx.appcompat.app.AppCompatActivity
import com.oplus.weather.quickcard.bean.WeatherBaseCardBean
import com.oplus.weather.service.provider.data.AutoAddRemoveLocalCityHelper

/**
 * @param activity The AppCompatActivity instance to use as the context.
 * @param model [CardSettingViewModel] instance to get some variable.
 * @param widgetCode Widget code passed to the card data handle.
 * @param block Receives the loaded [WeatherBaseCardBean] on the main thread.
 */
class CardPreviewWeatherDataRequest(
    private val activity: AppCompatActivity,
    private val model: CardSettingViewModel,
    private val widgetCode: String,
    private val block: suspend (bean: WeatherBaseCardBean) -> Unit,
) {
    suspend operator fun invoke() {
        // Local city data is checked before the card data request is made.
        AutoAddRemoveLocalCityHelper.checkLocalCityData(activity)
        // A null location key is sent as an empty string. The callback stores city info in the
        // model before the block runs.
        model.cardDataHandle.callCardWeatherDataToSetting(
            model.locationKey.value ?: "",
            widgetCode,
            activity,
            CardPreviewBeanCallback(model, block),
        )
        // Runs only after the data request call has returned.
        AutoAddRemoveLocalCityHelper.refreshCardDataWhenHasAnyNullData()
    }
}

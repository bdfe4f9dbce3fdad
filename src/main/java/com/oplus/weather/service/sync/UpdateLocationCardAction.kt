/*
 * Runs whatever action deleteCardAction holds when invoke is called, so a caller can swap that
 * action after building this object. If isNeedUpdateLocationCard is true, it then looks up the
 * location city on an IO coroutine and posts that city's location key to CardCityDataUpdateManager
 * as a weather data update.
 */
package com.oplus.weather.service.sync

import com.oplus.weather.card.CardCityDataUpdateManager
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.utils.DebugLog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class UpdateLocationCardAction(
    private val deleteCardAction: Ref.ObjectRef<Function0<Unit>>,
    private val isNeedUpdateLocationCard: Boolean,
    private val dbHelper: WeatherDatabaseHelper,
) : Function0<Unit> {
    override fun invoke() {
        deleteCardAction.element.invoke()
        if (isNeedUpdateLocationCard) {
            MainScope().launch(Dispatchers.IO) {
                // If there is no location city or its key is null, the posted list is [""] rather
                // than empty.
                val cityId: String = dbHelper.queryLocationCity()?.locationKey ?: ""
                val cityList = listOf(cityId)
                DebugLog.d(
                    "CityAssociationLogic",
                    "do location postAppWeatherDataUpdate"
                )
                CardCityDataUpdateManager.postAppWeatherDataUpdate(cityList)
            }
        }
    }
}

/*
 * Cleans up cities dropped from the association list on an IO coroutine, so invoke returns before
 * the work is done. It clears the stored weather update info for each city's location key, then
 * posts the keys to CardCityDataUpdateManager as deleted cities.
 */
package com.oplus.weather.service.sync

import com.oplus.weather.card.CardCityDataUpdateManager
import com.oplus.weather.service.WeatherExpireTimeUtils
import com.oplus.weather.service.room.entities.AssociationAttendCity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class DeleteWaitListAction(private val waitDeleteList: List<AssociationAttendCity>) :
    Function0<Unit> {
    override fun invoke() {
        MainScope().launch(Dispatchers.IO) {
            val cityList = mutableListOf<String>()
            waitDeleteList.map { associationAttendCity ->
                cityList.add(associationAttendCity.locationKey ?: "")
            }
            val logicChangeCityList = mutableListOf<String>()
            for (i in cityList) {
                WeatherExpireTimeUtils.removeWeatherUpdateInfo(i)
                // Keys of "k1" and null call removeWeatherUpdateInfo with "k1" and "", but only
                // ["k1"] is posted.
                if (i.isNotEmpty()) {
                    logicChangeCityList.add(i)
                }
            }
            CardCityDataUpdateManager.postAppCityDelete(logicChangeCityList)
        }
    }
}

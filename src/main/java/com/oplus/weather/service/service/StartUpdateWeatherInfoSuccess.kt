/*
 * Handles a successful weather update. It runs the optional callback, rebuilds the update event's
 * id and key lists from the attended cities, and notifies observers with different city types. A
 * location city yields type 0, any listed city yields type 2 plus a WeatherEvent outside the quick
 * card scene, and resident city data yields type 1. It then stores the current locale and counts
 * down the shared request total, as the failure path does.
 */
package com.oplus.weather.service.service

import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.network.datasource.WeatherInfoBaseDataSource
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherPointConst
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils

suspend fun startUpdateWeatherInfoSuccess(
    onSuccessBlock: (() -> Unit)?,
    updateEvent: UpdateWeatherEvent,
    service: WeatherInfoService,
    updateMark: Int,
    dataSource: WeatherInfoBaseDataSource<*>,
    attendCities: List<IAttendCity>,
) {
    DebugLog.i("WeatherInfoService", "startUpdateWeatherInfo->request success" + " size:${attendCities.size}")
    onSuccessBlock?.invoke()
    updateEvent.apply {
        result = true
        // The lists are cleared before refilling so that ids left from an earlier use of the event
        // are not sent again.
        cityIdList.clear()
        locationKeyList.clear()
    }
    attendCities.forEach {
        updateEvent.cityIdList.add(it.id)
        updateEvent.locationKeyList.add(it.locationKey ?: "")
        // This notification fires inside the loop, so the lists it carries hold only the cities
        // added up to that point.
        if (it.locationCity) {
            updateEvent.cityType = 0
            WeatherUpdateDataNotifyUtils.notifyObservers(
                0,
                updateEvent,
                service.needNotifyUri
            )
        }
    }
    // Both lists get one entry per city, so this holds whenever attendCities is non-empty.
    if (updateEvent.cityIdList.isNotEmpty() || updateEvent.locationKeyList.isNotEmpty()) {
        updateEvent.cityType = 2
        WeatherUpdateDataNotifyUtils.notifyObservers(
            0,
            updateEvent,
            service.needNotifyUri
        )
        if (updateMark != UpdateWeatherPointConst.Scene.SCENE_QUICK_CARD_UPDATE_WEATHER) {
            val weatherEvent = WeatherEvent()
            weatherEvent.cityIdList = updateEvent.cityIdList
            WeatherUpdateDataNotifyUtils.notifyObservers(
                4,
                weatherEvent
            )
        }
    }
    if (dataSource.weatherHandler?.hasResidentCityWeatherData() == true) {
        DebugLog.d(
            "WeatherInfoService",
            "Has Resident City,notify Resident City change"
        )
        updateEvent.cityType = 1
        WeatherUpdateDataNotifyUtils.notifyObservers(
            0,
            updateEvent,
            service.needNotifyUri
        )
    }
    val language = LanguageCodeUtils.getLocale()
    WeatherSettingUtils.put("key_last_locale", language)

    // Only multi-task updates count down, and the broadcast is sent once the count reaches zero or
    // below.
    if (service.isUpdateMultipleTask) {
        service.updateRequestCount--
        if (service.updateRequestCount <= 0) {
            service.sendUpdateAllTaskCompleteBroadcast()
        }
    }
}

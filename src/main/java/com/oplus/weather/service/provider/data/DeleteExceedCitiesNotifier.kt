/*
 * Sends a city-deletion event to weather data observers through WeatherUpdateDataNotifyUtils.
 */
package com.oplus.weather.service.provider.data

import com.oplus.weather.service.service.Event
import com.oplus.weather.service.service.WeatherUpdateDataNotifyUtils

object DeleteExceedCitiesNotifier {

    /**
     * Each call builds a new Event with only isDeleteCityEvent set.
     */
    fun notifyObservers() {
        WeatherUpdateDataNotifyUtils.notifyObservers(
            1,
            Event(isDeleteCityEvent = true),
            false
        )
    }

}

/*
 * Contract for user notifications about rain and weather alerts, where canRainNotify and
 * canWarningNotify decide whether each kind may be shown, the warning check per city.
 */
package com.oplus.weather.service.service

import com.oplus.weather.service.room.entities.AlertSummary
import com.oplus.weather.service.room.entities.IAttendCity

interface IWeatherUserNotify {
    fun showRainNotification(
        notice: String,
        cityId: Int,
        cityName: String,
        locationKey: String,
        adLink: String?
    )

    fun showWarningNotify(
        data: List<AlertSummary>,
        city: IAttendCity
    )

    fun canRainNotify(): Boolean
    fun canWarningNotify(city: IAttendCity): Boolean
}

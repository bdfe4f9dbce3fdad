/*
 * Declares the delete operations of the weather data layer. They remove followed cities by entity
 * or location key, clear the resident, location or destination city, and drop each kind of
 * per-city weather record.
 */
package com.oplus.weather.service.provider.data.inner

import com.oplus.weather.service.room.entities.AttendCity

interface WeatherDataDeleteInner {

    fun deleteAttendCities(attendCities: List<AttendCity>?): Boolean

    fun deleteAttendCity(locationKey: String?): Boolean

    fun deleteAllCities()

    fun deleteResidentCity()

    fun deleteLocationCity(): Boolean

    fun deleteAttendCitiesByLocationKey(locationKeys: List<String>?): Boolean

    /**
     * Per-city weather deletes are keyed by the integer city id, not by location key.
     */
    fun deleteDailyWeatherByCityId(cityId: Int)

    fun deleteObserveWeatherByCityId(cityId: Int)

    fun deleteAlertInfoByCityId(cityId: Int)

    fun deleteHourlyWeatherByCityId(cityId: Int)

    fun deleteLifeIndexByCityId(cityId: Int)

    fun deleteShortRainByCityId(cityId: Int)

    fun deleteAirQualityByCityId(cityId: Int)

    fun deleteInformationWeather(cityId: Int)

    fun deleteHotspotCarouselByCityId(cityId: Int)

    fun deleteWeatherDataSource(cityId: Int)

    fun deleteOnlyDestinationFlagCity()
}

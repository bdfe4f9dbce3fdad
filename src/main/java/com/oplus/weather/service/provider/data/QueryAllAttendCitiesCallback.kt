/*
 * Acts as a callback for a full weather query and appends each attended city it finds to a list
 * the caller supplies.
 */
package com.oplus.weather.service.provider.data

import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.utils.DebugLog

/**
 * Existing entries in cities are kept, so reusing one list across calls adds the same cities
 * again.
 */
class QueryAllAttendCitiesCallback(private val cities: ArrayList<IAttendCity>) :
    (ArrayList<AttendFullWeather>?) -> Unit
{
    override fun invoke(weathers: ArrayList<AttendFullWeather>?)
    {
        DebugLog.d(TAG, "queryAllAttendCities size: ${weathers?.size}")
        // A null list adds nothing, and records without an attendCity are skipped.
        weathers?.forEach {
            it.attendCity?.let { city ->
                cities.add(city)
            }
        }
    }

    companion object
    {
        private const val TAG = "WeatherDatabaseHelper"
    }
}

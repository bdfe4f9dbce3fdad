/*
 * Acts as a callback that copies into the caller's list only those attended cities whose
 * locationKey appears in locationKeys.
 */
package com.oplus.weather.service.provider.data

import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.service.room.entities.cross.AttendFullWeather

class QueryCityByLocationKeysCallback(
    val locationKeys: List<String>,
    private val cities: ArrayList<IAttendCity>
) : (ArrayList<AttendFullWeather>?) -> Unit
{
    override fun invoke(attendWeathers: ArrayList<AttendFullWeather>?)
    {
        attendWeathers?.forEach { attendWeather ->
            attendWeather.attendCity?.let {
                // The output follows the query's record order, not the order of locationKeys, and
                // contains scans the whole key list for each record.
                if (locationKeys.contains(it.locationKey)) {
                    cities.add(it)
                }
            }
        }
    }

}

/*
 * Acts as a callback that stores the last record of a query result in a Ref holder.
 */
package com.oplus.weather.service.provider.data

import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import kotlin.jvm.internal.Ref

class QueryLastAttendCityCallback(
    private val weather: Ref.ObjectRef<AttendFullWeather?>
) : (ArrayList<AttendFullWeather>?) -> Unit {

    override fun invoke(weathers: ArrayList<AttendFullWeather>?) {
        // On a null or empty list the holder is left unchanged.
        if (weathers.isNullOrEmpty().not()) {
            weather.element = weathers?.last()
        }
    }
}

/*
 * Acts as a callback that stores the first record of a query result in a Ref holder.
 */
package com.oplus.weather.service.provider.data

import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import kotlin.jvm.internal.Ref

class QueryFirstCityWeatherCallback(
    private val weather: Ref.ObjectRef<AttendFullWeather?>
) : (ArrayList<AttendFullWeather>?) -> Unit {

    override fun invoke(weathers: ArrayList<AttendFullWeather>?) {
        // On a null or empty list the holder keeps whatever value it had before.
        if (!weathers.isNullOrEmpty()) {
            weather.element = weathers.first()
        }
    }
}

/*
 * Acts as a callback that stores in a Ref holder the first record whose attended city has the
 * given locationKey.
 */
package com.oplus.weather.service.provider.data

import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import kotlin.jvm.internal.Ref

class QueryFullWeatherByLocationKeyCallback(
    private val weather: Ref.ObjectRef<AttendFullWeather?>,
    private val locationKey: String
) : (ArrayList<AttendFullWeather>?) -> Unit {

    override fun invoke(weathers: ArrayList<AttendFullWeather>?) {
        // Null input or no match stores null, which clears any earlier value.
        weather.element = weathers?.firstOrNull { it.attendCity?.locationKey == locationKey }
    }
}

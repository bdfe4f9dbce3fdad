/*
 * Acts as a callback that stores in a Ref holder the first location-city record, optionally also
 * matching a visibility value.
 */
package com.oplus.weather.service.provider.data

import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import kotlin.jvm.internal.Ref

class QueryLocationFullWeatherCallback(
    private val weather: Ref.ObjectRef<AttendFullWeather?>,
    private val visibility: Boolean?
) : (ArrayList<AttendFullWeather>?) -> Unit {

    override fun invoke(weathers: ArrayList<AttendFullWeather>?) {
        weather.element = weathers?.firstOrNull {
            // A null visibility accepts any visibility, while true or false requires
            // attendCity.visibility to equal it; no match or null input stores null.
            if (visibility == null) {
                it.attendCity?.locationCity == true
            } else {
                it.attendCity?.locationCity == true && it.attendCity?.visibility == visibility
            }
        }
    }
}

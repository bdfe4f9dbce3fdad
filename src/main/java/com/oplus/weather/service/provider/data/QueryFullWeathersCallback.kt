/*
 * Acts as a callback that discards whatever the query returns; invoking it has no effect.
 */
package com.oplus.weather.service.provider.data

import com.oplus.weather.service.room.entities.cross.AttendFullWeather

object QueryFullWeathersCallback : (ArrayList<AttendFullWeather>?) -> Unit {
    override fun invoke(weathers: ArrayList<AttendFullWeather>?) = Unit
}

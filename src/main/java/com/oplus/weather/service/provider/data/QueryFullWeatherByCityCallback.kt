/*
 * Acts as a callback that picks the record whose attended city id equals cityId, stores it in a
 * Ref holder, and logs every id it saw.
 */
package com.oplus.weather.service.provider.data

import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.utils.DebugLog
import kotlin.jvm.internal.Ref

class QueryFullWeatherByCityCallback(
    private val weather: Ref.ObjectRef<AttendFullWeather?>,
    private val cityId: Int
) : (ArrayList<AttendFullWeather>?) -> Unit {

    override fun invoke(weathers: ArrayList<AttendFullWeather>?) {
        // Records without an attendCity log as null, so ids 3 and none print as "3,null".
        DebugLog.d(true, TAG, "queryFullWeatherByCity all weather city ids: ${weathers?.map { it.attendCity?.id }?.joinToString(",")}")
        // This always overwrites the holder: no match or a null list stores null, and with
        // duplicate ids the first record wins.
        weather.element = weathers?.firstOrNull { it.attendCity?.id == cityId }
    }

    companion object {
        private const val TAG = "WeatherDatabaseHelper"
    }
}

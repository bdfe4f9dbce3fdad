/*
 * Acts as a callback that keeps records whose attended city id is in cityIds and stores their
 * SimpleWeather conversion in a Ref holder.
 */
package com.oplus.weather.service.provider.data

import android.util.SparseArray
import com.oplus.weather.main.model.SimpleWeather
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import kotlin.jvm.internal.Ref

class QuerySimpleCityWeatherByCityIdsCallback(
    private val simpleWeathers: Ref.ObjectRef<SparseArray<SimpleWeather>?>,
    private val cityIds: IntArray
) : (ArrayList<AttendFullWeather>?) -> Unit {

    override fun invoke(weathers: ArrayList<AttendFullWeather>?) {
        // This always overwrites the holder, and null input stores null; records without an
        // attendCity are dropped, and IntArray.contains scans cityIds for each record.
        simpleWeathers.element = weathers?.filter {
            it.attendCity.let { city -> city != null && cityIds.contains(city.id) }
        }?.transformToSimpleWeathers()
    }
}

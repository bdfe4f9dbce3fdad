/*
 * Acts as a callback that keeps records whose attended city id is in cityIds and stores their
 * CityInfoLocal conversion in a Ref holder.
 */
package com.oplus.weather.service.provider.data

import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import kotlin.jvm.internal.Ref

class QueryCityLocalInfoByCityIdsCallback(
    private val infos: Ref.ObjectRef<ArrayList<CityInfoLocal>?>,
    private val cityIds: List<Int>
) : (ArrayList<AttendFullWeather>?) -> Unit {

    override fun invoke(weathers: ArrayList<AttendFullWeather>?) {
        // This overwrites the holder on every call: a null list stores null, and no match passes
        // an empty list to the conversion.
        infos.element = weathers?.filter {
            it.attendCity.let { city -> city != null && cityIds.contains(city.id) }
        }?.transformToCityInfoLocalWithWeathers()
    }
}

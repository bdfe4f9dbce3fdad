/*
 * Works as a one-argument predicate that flags ServiceAttendCity entries whose city code has
 * already been seen. It records every code in the caller's tempSaveCities list and appends each
 * repeat to waitRemoveSameCities. Both lists carry state across calls, so the first city with a
 * code passes and later ones are flagged.
 */
package com.oplus.weather.service.sync

import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.service.room.entities.ServiceAttendCity
import com.oplus.weather.utils.DebugLog

/**
 * Returns true for a city whose code was already seen, and collects it for removal.
 */
class DeleteSameCityFilter(
    private val tempSaveCities: MutableList<String>,
    private val waitRemoveSameCities: MutableList<ServiceAttendCity>,
) : Function1<ServiceAttendCity, Boolean> {
    override fun invoke(it: ServiceAttendCity): Boolean {
        val isSameCity = tempSaveCities.contains(it.cityCode)
        // A null code is stored as an empty string, but the check above uses the raw null, so a
        // null code is never reported as a repeat.
        tempSaveCities.add(it.cityCode ?: "")
        if (isSameCity) {
            if (AppFeature.isExpVersion) {
                DebugLog.d(
                    "CityAssociationLogic",
                    "deleteServiceAttendCitySameCities same ${it.id}"
                )
            } else {
                DebugLog.ds(
                    "CityAssociationLogic",
                    "deleteServiceAttendCitySameCities same ${it.id} ${it.cityName} ${it.cityCode}"
                )
            }
            waitRemoveSameCities.add(it)
        }
        // For codes A, B, A, the calls return false, false, true, and only the third city is
        // queued for removal.
        return isSameCity
    }
}

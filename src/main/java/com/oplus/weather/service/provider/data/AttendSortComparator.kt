/*
 * Orders attended-city weather records by their city's sort value, smallest first.
 */
package com.oplus.weather.service.provider.data

import com.oplus.weather.service.room.entities.cross.AttendFullWeather

class AttendSortComparator : Comparator<AttendFullWeather> {
    /**
     * A record with no attendCity counts as sort -1, so it comes before any sort of 0 or above.
     */
    override fun compare(o1: AttendFullWeather, o2: AttendFullWeather) = compareValues(o1.attendCity?.sort ?: -1, o2.attendCity?.sort ?: -1)
}

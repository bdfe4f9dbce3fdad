/*
 * Carries the outcome of one location attempt: flag 1 reads as failure, flag 2 as success, and a
 * timeout is recognized only by the exact extra text.
 */
package com.oplus.weather.service.location

data class LocationResult(
    val scene: Int,
    val step: Int,
    val flag: Int,
    val cityId: Int,
    val latitude: Double,
    val longitude: Double,
    val locationKey: String,
    val cityName: String,
    val extra: String
) {

    fun isTimeOut(): Boolean {
        return extra == "location timeout"
    }

    val isFailure: Boolean get() = flag == 1

    val isSuccess: Boolean get() = flag == 2
}

/*
 * Supplies a new AttendCityService on each call, acting as a no-argument factory function.
 */
package com.oplus.weather.seedlingcard.logic

import com.oplus.weather.service.service.AttendCityService

internal object AttendCityServiceFactory : () -> AttendCityService {
    override operator fun invoke(): AttendCityService = AttendCityService()
}

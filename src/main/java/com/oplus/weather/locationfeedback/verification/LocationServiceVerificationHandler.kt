/*
 * Checks that the device location service is enabled, as one link of the verification chain. On
 * success, control moves to the next handler, or to onAllVerificationsPassed at the end of the
 * chain. Otherwise the service failure callback fires.
 */
package com.oplus.weather.locationfeedback.verification

import com.oplus.weather.WeatherApplication
import com.oplus.weather.locationfeedback.locationfeedback.VerificationListener
import com.oplus.weather.service.location.AutoLocationService

class LocationServiceVerificationHandler : VerificationHandler() {
    override fun verify(
        isActiveTriggering: Boolean,
        listener: VerificationListener?
    ) {
        val context = WeatherApplication.getAppContext()
        if (AutoLocationService.isLocationEnable(context)) {
            nextHandler?.verify(isActiveTriggering, listener)
                ?: listener?.onAllVerificationsPassed(isActiveTriggering)
        } else {
            listener?.onLocationServiceVerificationFailed(isActiveTriggering)
        }
    }
}

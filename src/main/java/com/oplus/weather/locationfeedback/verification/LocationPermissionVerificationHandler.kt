/*
 * Checks the location permission as one link of a verification chain, moving on when it is granted
 * and reporting a permission failure when it is not.
 */
package com.oplus.weather.locationfeedback.verification

import com.oplus.weather.WeatherApplication
import com.oplus.weather.ktx.isLocationGranted
import com.oplus.weather.locationfeedback.locationfeedback.VerificationListener

class LocationPermissionVerificationHandler : VerificationHandler() {
    override fun verify(
        isActiveTriggering: Boolean,
        listener: VerificationListener?
    ) {
        val context = WeatherApplication.getAppContext()
        if (context.isLocationGranted()) {
            // verify returns Unit, which is never null, so the elvis branch runs only when no next
            // handler is set.
            nextHandler?.verify(isActiveTriggering, listener)
                ?: listener?.onAllVerificationsPassed(isActiveTriggering)
        } else {
            listener?.onLocationPermissionVerificationFailed(isActiveTriggering)
        }
    }
}

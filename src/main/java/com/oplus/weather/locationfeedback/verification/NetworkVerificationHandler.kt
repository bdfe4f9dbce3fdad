/*
 * Checks network availability as a link of the verification chain, forwarding to the next handler
 * or reporting that all checks passed at the chain's end.
 */
package com.oplus.weather.locationfeedback.verification

import com.oplus.weather.locationfeedback.locationfeedback.VerificationListener
import com.oplus.weather.utils.NetworkUtil

class NetworkVerificationHandler : VerificationHandler() {

    override fun verify(
        isActiveTriggering: Boolean,
        listener: VerificationListener?
    ) {
        if (NetworkUtil.isNetworkAvailable()) {
            nextHandler?.verify(isActiveTriggering, listener)
                ?: listener?.onAllVerificationsPassed(isActiveTriggering)
        } else {
            // Unlike the other failure callbacks, this one gets no isActiveTriggering flag.
            listener?.onNetworkVerificationFailed()
        }
    }
}

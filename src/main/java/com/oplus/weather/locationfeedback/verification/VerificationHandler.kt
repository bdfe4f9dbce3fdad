/*
 * Base for chained checks: each handler stores its successor in nextHandler, and setNext returns
 * its argument so links chain as a.setNext(b)?.setNext(c).
 */
package com.oplus.weather.locationfeedback.verification

import com.oplus.weather.locationfeedback.locationfeedback.VerificationListener

abstract class VerificationHandler {
    var nextHandler: VerificationHandler? = null

    fun setNext(handler: VerificationHandler?): VerificationHandler? {
        this.nextHandler = handler
        return handler
    }

    abstract fun verify(
        isActiveTriggering: Boolean,
        listener: VerificationListener?
    )
}

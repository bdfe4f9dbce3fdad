/*
 * Supplies the current time in milliseconds from a replaceable clock field that is lazily set to
 * the system default clock. Until the field holds a Clock, System.currentTimeMillis() is used.
 */
package com.heytap.common.util

import java.time.Clock

object TimeMachine {

    @JvmField
    var clock: Any? = null

    fun initClock() {
        if (clock == null) {
            synchronized(TimeMachine::class.java) {
                clock = Clock.systemDefaultZone()
            }
        }
    }

    fun currentTimeMillis(): Long {
        val clock = clock
        return if (clock != null && clock is Clock) {
            clock.millis()
        } else {
            initClock()
            System.currentTimeMillis()
        }
    }
}

/*
 * Records one step of a locating attempt. Scene, step and extra default to -1, -1 and an empty
 * string, and toString prints them together with the creation time.
 */
package com.oplus.weather.service.location

data class LocatingPoint(
    val scene: Int = -1,
    val step: Int = -1,
    val extra: String = ""
) {

    // Creation time; not part of equals/hashCode/copy
    val timestamp: Long = System.currentTimeMillis()

    override fun toString(): String {
        return "{timestamp:$timestamp, step:$step, scene:$scene, extra:$extra}"
    }

}

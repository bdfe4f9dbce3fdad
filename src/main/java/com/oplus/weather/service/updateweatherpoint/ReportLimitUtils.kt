/*
 * Decides when enough distinct update-weather points have been collected to force a report.
 */
package com.oplus.weather.service.updateweatherpoint

object ReportLimitUtils {
    @Suppress("MagicNumber")
    private const val MAX_UPDATE_WEATHER_POINTS = 200

    @JvmStatic
    fun shouldFlushByLimits(points: Collection<String>): Boolean {
        // Uses >= so exactly 200 points already flushes, and an empty collection never does.
        return points.size >= MAX_UPDATE_WEATHER_POINTS
    }
}

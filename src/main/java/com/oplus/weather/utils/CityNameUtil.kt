/*
 * Starts a marquee scroll on a city-name view only when the name differs from the last one seen.
 * The remembered name is object-wide state shared by every call.
 */
package com.oplus.weather.utils

import com.oplus.weather.main.view.marquee.CustomMarqueeTextView
import kotlin.jvm.JvmStatic

object CityNameUtil {
    @JvmStatic
    private var lastCityName = ""

    @JvmStatic
    fun startMarqueeOnce(
        view: CustomMarqueeTextView?,
        cityName: String,
        resetLastCityName: Boolean = false
    ) {
        DebugLog.d(
            TAG, "startMarqueeOnce, lastCityName:$lastCityName, " +
                    "cityName:$cityName, resetLastCityName:$resetLastCityName"
        )
        if (lastCityName != cityName) {
            view?.startScrolling(1)
        }
        // With resetLastCityName the memory is cleared, so the next call with any non-empty name
        // scrolls again.
        lastCityName = if (resetLastCityName) "" else cityName
    }

    const val TAG = "TextViewUtil"
}

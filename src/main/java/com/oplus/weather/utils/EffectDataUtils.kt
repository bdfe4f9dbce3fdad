/*
 * Maps an integer wind direction code to the effect library's wind direction. 2 gives right wind,
 * while 1 and every other value, such as 0, give left wind.
 */
package com.oplus.weather.utils

import com.oplus.weathereffect.AdditionInfo
import kotlin.jvm.JvmStatic

object EffectDataUtils {

    @JvmStatic
    fun getAdditionInfoWindDirection(windDirection: Int): AdditionInfo.WindDirection {
        return when (windDirection) {
            1 -> {
                AdditionInfo.WindDirection.LEFTWIND
            }

            2 -> {
                AdditionInfo.WindDirection.RIGHTWIND
            }

            else -> {
                AdditionInfo.WindDirection.LEFTWIND
            }
        }
    }
}

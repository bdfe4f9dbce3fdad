/*
 * Derives a latitude and longitude from a digit-coded location key. getPolarPeriod combines that
 * latitude with the current day of year in a given time zone to pick a period code. It returns 1
 * when the key is missing or the latitude is outside the polar circles. Otherwise it returns 1 or
 * 259, depending on the hemisphere and on whether the date falls strictly between the two equinox
 * days.
 */
package com.oplus.weather.main.utils

import com.oplus.weather.utils.AccuDateUtils
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone
import kotlin.math.abs

object PolarDayNightUtils {

    private const val TAG = "PolarDayNightUtils"
    private const val ANTARCTIC_CIRCLE_DEG = -66.34
    private const val ARCTIC_CIRCLE_DEG = 66.34

    private const val LAT_VALUE_END = 6
    private const val LON_SIGN_START = 7

    private const val SPRING_EQUINOX_MONTH = 2
    private const val SPRING_EQUINOX_DAY = 21
    private const val AUTUMNAL_EQUINOX_MOTH = 8
    private const val AUTUMNAL_EQUINOX_DAY = 23
    private const val NUMBER_1000 = 1000
    private const val NUMBER_10 = 10

    @JvmStatic
    fun parseLocationKeyToLatLon(locationKey: String?): LatLon? {
        if (locationKey.isNullOrEmpty()) {
            return null
        }
        var index = 0
        var latSign = 0
        var lonSign = 0
        var latValue = 0
        var lonValue = 0

        for (ch in locationKey.toCharArray()) {
            // Non-digit characters give values outside 0 to 9, and these are folded in unchanged.
            val tn = ch.code - '0'.code
            if (index == 0) {
                latSign = tn
            }
            if (index == LON_SIGN_START) {
                lonSign = tn
            }
            if (index in 1..LAT_VALUE_END) {
                latValue = latValue * NUMBER_10 + tn
            }
            if (index > LON_SIGN_START) {
                lonValue = lonValue * NUMBER_10 + tn
            }
            index++
        }

        val retLatLon = LatLon()
        if (latSign > 0) {
            retLatLon.latitude = -1.0 * latValue / NUMBER_1000
        } else {
            retLatLon.latitude = 1.0 * latValue / NUMBER_1000
        }

        if (lonSign > 0) {
            retLatLon.longitude = -1.0 * lonValue / NUMBER_1000
        } else {
            retLatLon.longitude = 1.0 * lonValue / NUMBER_1000
        }
        return retLatLon
    }

    /**
     * 获取当前北半球对应的极昼极夜期
     */
    @JvmStatic
    fun getPolarPeriod(locationKey: String?, timeZone: Float): Int {
        // 默认不显示极昼极夜
        var polarPeriod = 1

        val latlon = parseLocationKeyToLatLon(locationKey)
        if (latlon == null) {
            return polarPeriod
        }

        // 区分极昼还是极夜
        val isNorthernHemisphere = latlon.latitude > 0
        val isSouthernHemisphere = latlon.latitude < 0

        // Uses the absolute value, so one bound covers both hemispheres. A latitude of exactly
        // 66.34 counts as polar.
        val isPolar = abs(latlon.latitude) >= ARCTIC_CIRCLE_DEG

        if (!isPolar) {
            return polarPeriod
        }

        val c = GregorianCalendar().apply {
            val timeZoneString = AccuDateUtils.formatTimeZone(timeZone)
            // Reads the current date in the city's zone, so the day of year can differ from the
            // device's.
            this.timeZone = TimeZone.getTimeZone(timeZoneString)
        }

        val curYear = c.get(Calendar.YEAR)
        // 表示年中第几天
        val curField = c.get(Calendar.DAY_OF_YEAR)
        // Calendar months count from zero, so 2 and 8 mean March 21 and September 23. set keeps
        // the current time of day.
        c.set(curYear, SPRING_EQUINOX_MONTH, SPRING_EQUINOX_DAY)
        val springEquinox = c.get(Calendar.DAY_OF_YEAR)
        c.set(curYear, AUTUMNAL_EQUINOX_MOTH, AUTUMNAL_EQUINOX_DAY)
        val autumnalEquinox = c.get(Calendar.DAY_OF_YEAR)
        // 位于春分和秋分中间，大部分地方都是白天
        val isInSummer = (curField in (springEquinox + 1..<autumnalEquinox))

        // 北半球
        if (isNorthernHemisphere && isInSummer) {
            // polar day 极昼
            polarPeriod = 1
        } else if (isSouthernHemisphere && !isInSummer) {
            // 南半球
            polarPeriod = 1
        } else {
            // polar night 极夜
            polarPeriod = 259
        }

        return polarPeriod
    }


    class LatLon {
        var latitude: Double = 0.0
        var longitude: Double = 0.0
    }
}

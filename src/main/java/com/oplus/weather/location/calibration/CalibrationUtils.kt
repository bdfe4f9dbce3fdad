/*
 * Computes great-circle distances in metres with the haversine formula and uses them to snap a
 * location, or a street name, to the nearest stored feedback location within a threshold. Both
 * apply methods load every entry through CalibrationDataManager.allFeedbackLocationInfo, which can
 * migrate storage as a side effect, and scan all of them. Each time an entry is within the current
 * threshold, the threshold shrinks to that entry's distance, so the nearest entry wins. Invalid
 * coordinates give a NaN distance, which never passes the <= test.
 */
package com.oplus.weather.location.calibration

import android.content.Context
import com.oplus.weather.location.bean.LocationInfo
import com.oplus.weather.location.utils.LatLonEncryptionUtils
import com.oplus.weather.location.utils.LocationSdkLog
import kotlin.jvm.JvmStatic
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object CalibrationUtils {
    private const val TAG = "CalibrationUtils"

    /**
     * Mean Earth radius in metres, which makes every returned distance a value in metres.
     */
    private const val EARTH_RADIUS = 6371000.0

    private const val LAT_MIN = -90.0
    private const val LAT_MAX = 90.0
    private const val LON_MIN = -180.0
    private const val LON_MAX = 180.0

    /**
     * NaN compares false with every number, itself included, so callers must test for it with
     * isNaN rather than with ==.
     */
    const val INVALID_DISTANCE = Double.NaN

    @JvmStatic
    fun isValidLatLon(lat: Double, lon: Double): Boolean {
        if (lat.isNaN() || lat.isInfinite()) return false
        if (lon.isNaN() || lon.isInfinite()) return false
        // Both ranges are inclusive, so a latitude of exactly 90 or a longitude of exactly -180 is
        // accepted.
        if (lat !in LAT_MIN..LAT_MAX) return false
        if (lon !in LON_MIN..LON_MAX) return false

        return true
    }

    @JvmStatic
    fun calculateDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        if (!isValidLatLon(lat1, lon1) || !isValidLatLon(lat2, lon2)) {
            return INVALID_DISTANCE
        }

        return runCatching {
            val radLat1 = Math.toRadians(lat1)
            val radLat2 = Math.toRadians(lat2)
            val deltaLat = Math.toRadians(lat2 - lat1)
            val deltaLon = Math.toRadians(lon2 - lon1)

            val sinLat = sin(deltaLat / 2)
            val sinLon = sin(deltaLon / 2)

            // Rounding can push a slightly above 1, which would make sqrt(1 - a) NaN. For example,
            // identical points give a = 0 and a distance of 0, while antipodal points give a = 1,
            // c = π and about 20,015,087 m.
            val a = (sinLat * sinLat +
                    cos(radLat1) * cos(radLat2) * sinLon * sinLon)
                .coerceIn(0.0, 1.0) // Limit the range of a to [0,1]

            val c = 2 * atan2(sqrt(a), sqrt(1 - a))
            EARTH_RADIUS * c
        }.getOrElse { e ->
            LocationSdkLog.e(TAG, "calculateDistance error: $e")
            // Any exception thrown in the calculation is logged and turned into the same sentinel
            // that invalid input produces.
            INVALID_DISTANCE
        }
    }

    @JvmStatic
    fun applyCalibration(context: Context, location: LocationInfo, calibrationDistance: Float): LocationInfo {
        val manager =
            CalibrationDataManager.Companion.getCalibrationDataManager(context)
        val feedbackLocationInfoMap = manager.allFeedbackLocationInfo
        // Shadows the parameter so it can shrink to the best distance found so far.
        var calibrationDistance = calibrationDistance
        var calibrationLocationInfo: FeedbackLocationInfo? = null
        val size = feedbackLocationInfoMap.size
        LocationSdkLog.ds(
            TAG,
            "applyCalibration start, location: $location, calibrationDistance: $calibrationDistance  size =$size"
        )
        for ((key, value) in feedbackLocationInfoMap) {
            val distance = calculateDistance(
                location.latitude,
                location.longitude,
                value.latitude,
                value.longitude
            )
            // The <= test accepts an entry exactly at the threshold and lets a later entry at an
            // equal distance replace an earlier one. For example, with a threshold of 1000,
            // entries at 800 then 500 end with the 500 m entry and a threshold of 500.
            if (distance <= calibrationDistance) {
                calibrationDistance = distance.toFloat()
                calibrationLocationInfo = value
            }
        }
        LocationSdkLog.ds(
            TAG,
            "applyCalibration end calibrationLocationInfo: $calibrationLocationInfo  $calibrationDistance"
        )
        if (calibrationLocationInfo != null) {
            // Builds a new LocationInfo from the matched feedback coordinates and the current
            // time. No other field of the input location is carried over.
            return LocationInfo(
                calibrationLocationInfo.latitude,
                calibrationLocationInfo.longitude,
                -1.0f,
                System.currentTimeMillis()
            )
        }
        // With no match, the input object is returned unchanged.
        return location
    }

    @JvmStatic
    fun applyCalibrationStreetName(context: Context, longitude: Double, latitude: Double, streetName: String?): String? {
        // A null name returns at once, before storage is read.
        if (streetName == null) {
            return streetName
        }
        val manager = CalibrationDataManager.Companion.getCalibrationDataManager(context)
        val feedbackLocationInfoMap = manager.allFeedbackLocationInfo
        // The threshold comes from the stored street distance, 300 m unless another value has been
        // saved.
        var calibrationDistance =
            CalibrationDistanceManager.getStreetCalibrationDistance(context)
        var calibrationLocationInfo: FeedbackLocationInfo? = null
        LocationSdkLog.ds(
            TAG,
            "applyCalibrationStreetName start longitude =" + LatLonEncryptionUtils.encrypt(longitude) + "  " + LatLonEncryptionUtils.encrypt(latitude) + " streetName: " + streetName + " size =" + feedbackLocationInfoMap.size
        )
        for ((key, value) in feedbackLocationInfoMap) {
            // The parameters take longitude first, but calculateDistance expects latitude first,
            // so the arguments are swapped here on purpose.
            val distance = calculateDistance(
                latitude,
                longitude,
                value.latitude,
                value.longitude
            )
            if (distance <= calibrationDistance) {
                calibrationDistance = distance.toFloat()
                calibrationLocationInfo = value
            }
        }
        LocationSdkLog.ds(
            TAG,
            "applyCalibrationStreetName end streetName: $calibrationLocationInfo  min =$calibrationDistance"
        )
        if (calibrationLocationInfo != null) {
            // Replaces the given street name with the matched feedback entry's name.
            return calibrationLocationInfo.name
        }
        return streetName
    }
}

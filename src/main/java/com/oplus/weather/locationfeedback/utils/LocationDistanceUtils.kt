/*
 * Computes great-circle distance between two coordinates with the haversine formula on a spherical
 * Earth, and checks it against a calibration distance chosen by whether street-level mode is in
 * use. isWithinThreshold relies on calculateDistance returning Double.MAX_VALUE for a null input
 * or a failure, which places such points beyond any finite threshold.
 */
package com.oplus.weather.locationfeedback.utils

import android.content.Context
import com.coloros.maplib.model.OppoLatLng
import com.oplus.weather.WeatherApplication
import com.oplus.weather.location.calibration.CalibrationDistanceManager
import com.oplus.weather.street.StreetManager
import com.oplus.weather.utils.DebugLog
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * 位置距离计算工具类
 */
object LocationDistanceUtils {
    private const val TAG = "LocationDistanceUtils"
    private const val EARTH_RADIUS_METERS = 6371000.0 // 地球半径（米）
    
    /**
     * 计算两点间距离（米）
     */
    @JvmStatic
    fun calculateDistance(latLng1: OppoLatLng?, latLng2: OppoLatLng?): Double {
        if (latLng1 == null || latLng2 == null) {
            DebugLog.w(TAG, "calculateDistance: one or both latLng are null")
            return Double.MAX_VALUE
        }
        
        return try {
            val lat1Rad = Math.toRadians(latLng1.latitude)
            val lat2Rad = Math.toRadians(latLng2.latitude)
            val deltaLatRad = Math.toRadians(latLng2.latitude - latLng1.latitude)
            val deltaLngRad = Math.toRadians(latLng2.longitude - latLng1.longitude)

            // a is the haversine of the central angle and c turns it into radians of arc. Example:
            // two points 1 degree of latitude apart on one meridian give a ≈ 7.615e-5, c ≈
            // 0.017453, and 6371000 × c ≈ 111,195 m.
            val a = sin(deltaLatRad / 2).pow(2) +
                    cos(lat1Rad) * cos(lat2Rad) * sin(deltaLngRad / 2).pow(2)
            val c = 2 * atan2(sqrt(a), sqrt(1 - a))

            EARTH_RADIUS_METERS * c
        } catch (t: Throwable) {
            DebugLog.e(TAG, "calculateDistance error: ${t.message}", t)
            Double.MAX_VALUE
        }
    }
    
    /**
     * 检查位置是否在阈值范围内
     */
    @JvmStatic
    fun isWithinThreshold(context: Context, latLng1: OppoLatLng?, latLng2: OppoLatLng?): Boolean {
        val distance = calculateDistance(latLng1, latLng2)
        // Street-level mode is read from the application context while the thresholds use the
        // passed context; street mode picks the street distance, otherwise the district distance
        // applies.
        val threshold = if (StreetManager.getUsedStreetLevel(WeatherApplication.getAppContext())) {
            CalibrationDistanceManager.getStreetCalibrationDistance(context)
        } else {
            CalibrationDistanceManager.getDistrictCalibrationDistance(context)
        }
        // Inclusive: a distance exactly equal to the threshold counts as within.
        val isWithin = distance <= threshold
        
        DebugLog.d(TAG, "isWithinThreshold: $distance, threshold=$threshold, isWithin=$isWithin")
        return isWithin
    }
}

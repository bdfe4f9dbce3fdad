/*
 * Reads and writes three float distance thresholds, for selection, district and street, in a
 * private SharedPreferences file. Each getter falls back to a default when no value has been
 * stored. The savers drop zero or negative values and write asynchronously with apply.
 * CalibrationUtils compares these thresholds with haversine distances in metres, so the thresholds
 * are in metres too.
 */
package com.oplus.weather.location.calibration

import android.annotation.SuppressLint
import android.content.Context
import com.oplus.weather.location.utils.LocationSdkLog
import kotlin.jvm.JvmStatic

object CalibrationDistanceManager {

    private const val TAG = "CalibrationDistanceManager"
    private const val DISTANCE_FILE = "calibration_distance_FILE"
    private const val SELECTION_CALIBRATION_DISTANCE_KEY = "selection_calibration_distance"
    private const val DISTRICT_CALIBRATION_DISTANCE_KEY = "district_calibration_distance"
    private const val STREET_CALIBRATION_DISTANCE_KEY = "street_calibration_distance"
    private const val DEFAULT_CALIBRATION_DISTANCE_THRESHOLD = 1000f
    /**
     * Default for the district distance, which getSelectionCalibrationDistance also uses as its
     * fallback.
     */
    private const val DEFAULT_CALIBRATION_DISTRICT_DISTANCE = 1000f
    /**
     * Street matching defaults to a tighter radius of 300 m, against 1000 m for district.
     */
    private const val DEFAULT_CALIBRATION_STREET_DISTANCE = 300f

    @JvmStatic
    fun getStreetCalibrationDistance(context: Context): Float {
        val distanceFileSharePreference =
            context.getSharedPreferences(DISTANCE_FILE, Context.MODE_PRIVATE)
        val distance = distanceFileSharePreference.getFloat(
            STREET_CALIBRATION_DISTANCE_KEY,
            DEFAULT_CALIBRATION_STREET_DISTANCE
        )
        return distance
    }

    @JvmStatic
    @SuppressLint("UseKtx")
    fun saveStreetCalibrationDistance(context: Context, distance: Float) {
        // A rejected value leaves any previously stored street distance unchanged.
        if (distance <= 0f) {
            LocationSdkLog.d(TAG, "saveStreetCalibrationDistance: distance is invalid")
            return
        }
        context.getSharedPreferences(DISTANCE_FILE, Context.MODE_PRIVATE).edit()
            .putFloat(STREET_CALIBRATION_DISTANCE_KEY, distance).apply()
    }

    @JvmStatic
    fun getDistrictCalibrationDistance(context: Context): Float {
        val distanceFileSharePreference =
            context.getSharedPreferences(DISTANCE_FILE, Context.MODE_PRIVATE)
        val distance = distanceFileSharePreference.getFloat(
            DISTRICT_CALIBRATION_DISTANCE_KEY,
            DEFAULT_CALIBRATION_DISTRICT_DISTANCE
        )
        return distance
    }

    @JvmStatic
    @SuppressLint("UseKtx")
    fun saveDistrictCalibrationDistance(context: Context, distance: Float) {
        // A rejected value leaves any previously stored district distance unchanged.
        if (distance <= 0f) {
            LocationSdkLog.d(TAG, "saveDistrictCalibrationDistance: distance is invalid")
            return
        }
        context.getSharedPreferences(DISTANCE_FILE, Context.MODE_PRIVATE).edit()
            .putFloat(DISTRICT_CALIBRATION_DISTANCE_KEY, distance).apply()
    }

    @JvmStatic
    fun getSelectionCalibrationDistance(context: Context): Float {
        val distanceFileSharePreference =
            context.getSharedPreferences(DISTANCE_FILE, Context.MODE_PRIVATE)
        // With nothing stored, the selection distance falls back to the district default of 1000,
        // not to a constant of its own.
        val distance = distanceFileSharePreference.getFloat(
            SELECTION_CALIBRATION_DISTANCE_KEY,
            DEFAULT_CALIBRATION_DISTRICT_DISTANCE
        )
        return distance
    }

    @JvmStatic
    @SuppressLint("UseKtx")
    fun saveSelectionCalibrationDistance(context: Context, distance: Float) {
        // A rejected value leaves any previously stored selection distance unchanged.
        if (distance <= 0f) {
            LocationSdkLog.d(TAG, "saveDistrictCalibrationDistance: distance is invalid")
            return
        }
        context.getSharedPreferences(DISTANCE_FILE, Context.MODE_PRIVATE).edit()
            .putFloat(SELECTION_CALIBRATION_DISTANCE_KEY, distance).apply()
    }
}

/*
 * Stores, lists and deletes calibration feedback locations through CalibrationDataManager, and
 * exposes them and the calibration distances as Cursors for a weather service caller. Saves and
 * deletes also push the changed entry, serialized by FeedbackLocationInfo.toJson, to
 * RemoteSettingUtils.handleCalibrationDataToService. Every public method catches Throwable, logs
 * it and falls back to doing nothing, an empty list or an empty cursor, so callers never get an
 * exception from here. The two query methods share one gate: a caller that is not the weather
 * service, or an export build, gets an empty cursor with the same column name as a filled one.
 */
package com.oplus.weather.locationfeedback.utils

import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import com.oplus.weather.WeatherApplication
import com.oplus.weather.location.calibration.CalibrationDataManager
import com.oplus.weather.location.calibration.CalibrationDistanceManager
import com.oplus.weather.location.calibration.FeedbackLocationInfo
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.service.provider.impl.BaseWeatherProvider
import com.oplus.weather.street.CalibrationSupport
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.RemoteSettingUtils
import org.json.JSONObject

/**
 * 反馈位置管理工具类
 */
object FeedbackLocationManager {
    private const val TAG = "FeedbackLocationManager"
    /**
     * Name of the single column in both the filled and the empty feedback cursor, so a reader
     * looks it up the same way whether or not rows exist.
     */
    private const val FEEDBACK_INFO_JSON_KEY = "feedback_json_info"
    private const val CALIBRATION_DISTANCE_JSON_KEY = "calibration_distance_json"
    const val MAX_FEEDBACK_LIMIT = 15

    @JvmStatic
    fun saveFeedbackLocation(context: Context, locationInfo: FeedbackLocationInfo) {
        try {
            val calibrationDataManager = CalibrationDataManager.getCalibrationDataManager(context)
            // The push to the service happens only when the manager reports the entry was added; a
            // false result is still logged but the service is left unchanged.
            val result = calibrationDataManager.addFeedbackLocationInfo(locationInfo)
            if (result) {
                // The flag is false here and true in deleteFeedbackLocation; it is the only
                // difference between the two push calls.
                RemoteSettingUtils.handleCalibrationDataToService(
                    context,
                    FeedbackLocationInfo.toJson(locationInfo), false
                )
            }
            DebugLog.d(TAG, "saveFeedbackLocation success, count: ${calibrationDataManager.feedbackLocationInfoSize} " +
                    " result =$result")
        } catch (t: Throwable) {
            DebugLog.e(TAG, "saveFeedbackLocation error: ${t.message}", t)
        }
    }

    @JvmStatic
    fun getFeedbackLocations(context: Context): List<FeedbackLocationInfo> {
        return try {
            val calibrationDataManager = CalibrationDataManager.getCalibrationDataManager(context)
            val locationMap = calibrationDataManager.allFeedbackLocationInfo
            // The manager returns a map; its values are copied into a list ordered newest first,
            // e.g. timestamps 300, 100, 200 come back as 300, 200, 100.
            locationMap.values.toList().sortedByDescending { it.timestamp }
        } catch (t: Throwable) {
            DebugLog.e(TAG, "getFeedbackLocations error: ${t.message}", t)
            // Any failure reads as no entries, which makes getFeedbackLocationCount 0 and hides
            // the manager entry.
            emptyList()
        }
    }

    @JvmStatic
    fun deleteFeedbackLocation(context: Context, locationInfo: FeedbackLocationInfo) {
        try {
            val calibrationDataManager = CalibrationDataManager.getCalibrationDataManager(context)
            calibrationDataManager.removeFeedbackLocationInfo(locationInfo)
            // Unlike save, the service is notified without checking whether the removal found the
            // entry.
            RemoteSettingUtils.handleCalibrationDataToService(
                context,
                FeedbackLocationInfo.toJson(locationInfo), true
            )
            DebugLog.d(TAG, "deleteFeedbackLocation success, count: ${calibrationDataManager.feedbackLocationInfoSize}")
        } catch (t: Throwable) {
            DebugLog.e(TAG, "deleteFeedbackLocation error: ${t.message}", t)
        }
    }

    @JvmStatic
    fun getFeedbackLocationCount(context: Context): Int {
        // Counts through getFeedbackLocations, so it shares its error handling: a failure gives 0.
        return getFeedbackLocations(context).size
    }

    @JvmStatic
    fun isShowLocationManager(): Boolean {
        // Without calibration name support the entry stays hidden whatever data is stored.
        if(CalibrationSupport.noSupportCalibrationName()){
            return false
        }
        val context = WeatherApplication.getAppContext()
        return getFeedbackLocationCount(context) > 0
    }

    /**
     *  查询校准反馈信息，返回游标
     */
    @JvmStatic
    fun queryCalibrationInfoCore(context: android.content.Context?): Cursor {
        // 只允许 WeatherService 调用且非外销版本访问，其它情况返回空游标
        if (!BaseWeatherProvider.isWeatherServiceCaller(context) || AppFeature.isExpVersion) {
            DebugLog.w(TAG, "queryCalibrationInfoCore: caller is not weather service, return empty cursor")
            return createEmptyCalibrationInfoCursor()
        }
        try {
            // The gate above received the nullable context; only after it passes does a null
            // context fall back to the application context.
            val realContext = context ?: WeatherApplication.getAppContext()
            val calibrationDataManager = CalibrationDataManager.getCalibrationDataManager(realContext)
            val allFeedbackLocationInfo = calibrationDataManager.allFeedbackLocationInfo
            // Covers both a null map from the manager and a map with no entries.
            if (allFeedbackLocationInfo.isNullOrEmpty()) {
                DebugLog.w(TAG, "queryCalibrationInfoCore is null or empty")
                return createEmptyCalibrationInfoCursor()
            }
            val cursor = MatrixCursor(arrayOf(FEEDBACK_INFO_JSON_KEY))
            // One row per map entry, keys ignored; each cell is that entry's JSON string, so three
            // stored entries give a three-row cursor.
            allFeedbackLocationInfo.forEach { (_, value) ->
                cursor.addRow(arrayOf<Any>(FeedbackLocationInfo.toJson(value)))
            }
            DebugLog.d(TAG, "queryCalibrationInfoCore is ${allFeedbackLocationInfo.size}")
            return cursor
        } catch (t: Throwable) {
            DebugLog.e(TAG, "queryCalibrationInfoCore error: ${t.message}", t)
            return createEmptyCalibrationInfoCursor()
        }
    }

    /**
     * 创建空的反馈信息游标
     */
    private fun createEmptyCalibrationInfoCursor(): Cursor {
        return MatrixCursor(arrayOf(FEEDBACK_INFO_JSON_KEY))
    }
    /**
     *  查询校准距离，返回游标
     */
    @JvmStatic
    fun queryCalibrationDistance(context: android.content.Context?): Cursor {
        // 只允许 WeatherService 调用且非外销版本访问，其它情况返回空游标
        if (!BaseWeatherProvider.isWeatherServiceCaller(context) || AppFeature.isExpVersion) {
            DebugLog.w(TAG, "queryCalibrationDistance: caller is not weather service, return empty cursor")
            return createEmptyCalibrationDistanceCursor()
        }
        try {
            val realContext = context ?: WeatherApplication.getAppContext()
            // The three distances are read separately and packed into one JSON object with fixed
            // keys, so a filled cursor always has exactly one row.
            val districtCalibrationDistance = CalibrationDistanceManager.getDistrictCalibrationDistance(realContext)
            val streetCalibrationDistance = CalibrationDistanceManager.getStreetCalibrationDistance(realContext)
            val selectionCalibrationDistance = CalibrationDistanceManager.getSelectionCalibrationDistance(realContext)
            val jsonObj = JSONObject()
            jsonObj.put("location_check_distance", selectionCalibrationDistance)
            jsonObj.put("street_level_distance", streetCalibrationDistance)
            jsonObj.put("district_level_distance", districtCalibrationDistance)
            if (jsonObj.toString().isEmpty()) {
                DebugLog.w(TAG, "queryCalibrationDistance is null or empty")
                return createEmptyCalibrationDistanceCursor()
            }
            val cursor = MatrixCursor(arrayOf(CALIBRATION_DISTANCE_JSON_KEY))
            cursor.addRow(arrayOf<Any?>(jsonObj.toString()))
            DebugLog.d(TAG, "queryCalibrationDistance is $jsonObj")
            return cursor
        } catch (t: Throwable) {
            DebugLog.e(TAG, "queryCalibrationDistance error: ${t.message}", t)
            return createEmptyCalibrationDistanceCursor()
        }
    }

    /**
     * 创建空的校准距离游标
     */
    private fun createEmptyCalibrationDistanceCursor(): Cursor {
        return MatrixCursor(arrayOf(CALIBRATION_DISTANCE_JSON_KEY))
    }
}

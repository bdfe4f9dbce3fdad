/*
 * Records location-tracking points and uploads them in batches. Each locatingMark call launches on
 * a single-thread scope, builds a LocatingPoint, and adds its report data to a bounded cache
 * backed by shared preferences. The whole set is uploaded through StatisticsUtils once a day has
 * passed since the last upload or ReportLimitUtils reports its limits are hit. After an upload,
 * the cache, the saved points and the in-memory mirrors are cleared and the time is stored;
 * otherwise the cache schedules its own persisting.
 */
package com.oplus.weather.service.location

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.core.content.edit
import com.google.gson.Gson
import com.oplus.weather.WeatherApplication
import com.oplus.weather.location.LocationSdk
import com.oplus.weather.location.LocationSdkCallback
import com.oplus.weather.location.bean.LocatingPoint
import com.oplus.weather.service.updateweatherpoint.ReportLimitUtils
import com.oplus.weather.statistics.BoundedReportCache
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.StatisticsUtils
import java.util.TreeSet
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext

object LocationReportHelper {
    private const val TAG = "LocationReportHelper"
    private const val SHARED_PREFERENCES_NAME = "location_report_mark"
    private const val KEY_LAST_REPORT_TIME = "last_report_time"
    private const val KEY_LOCATING_POINTS = "locating_points"

    /**
     * Zero means not yet loaded; locatingMark then reads the saved time from preferences.
     */
    @VisibleForTesting
    var lastReportTime = 0L

    /**
     * A sorted copy of the cache snapshot, rebuilt on each mark; it is what gets serialized for
     * upload.
     */
    @VisibleForTesting
    var locatingPoints = TreeSet<String>()

    private val sharedPreferences by lazy {
        WeatherApplication.getAppContext().getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    /**
     * All launched report work runs on this one dedicated thread, so locatingMark updates the
     * shared fields from that thread.
     */
    val scope by lazy {
        CoroutineScope(newSingleThreadContext("location-report")).apply {
            // The combined context is not kept, so the scope stays without this handler
            coroutineContext + CoroutineExceptionHandler { _, throwable ->
                DebugLog.e(true, TAG, "task scope error", throwable)
            }
        }
    }

    private val reportCache by lazy {
        BoundedReportCache(TAG, sharedPreferences, KEY_LOCATING_POINTS)
    }

    /**
     * Lets the location SDK turn extra strings into codes through
     * LocationConst.Extra.getExtraCode, which gives -1 for unknown strings.
     */
    @JvmStatic
    fun registerLocationExtraConvertCode() {
        LocationSdk.registerCustomLocationExtraConvertCode(object :
            LocationSdkCallback.ILocationExtraConvertCode {
            override fun getExtraCode(extras: String): Int {
                return LocationConst.Extra.getExtraCode(extras)
            }
        })
    }

    /**
     * Java-facing overload with no payload; it forwards a null payload to the full version.
     */
    @JvmStatic
    fun locatingMark(scene: Int = LocationConst.Scene.UNKNOWN,
                     step: Int = -1,
                     extra: String = "",
                     locationData: LocatingPoint.LocationData? = null) {
        locatingMark(scene, step, extra, null, locationData)
    }

    /**
     * Returns at once. The work runs later on the report thread, and any exception there is caught
     * and logged.
     */
    fun locatingMark(scene: Int = LocationConst.Scene.UNKNOWN,
                     step: Int = -1,
                     extra: String = "",
                     payload: LocatingPoint.Payload?,
                     locationData: LocatingPoint.LocationData? = null) {
        scope.launch {
            try {
                val point = LocatingPoint(scene, step, extra).apply {
                    this.payload = payload
                    this.locationData = locationData
                }
                val reportData = point.reportData
                reportCache.add(reportData)
                // Rebuilding from the snapshot as a TreeSet sorts the strings and collapses
                // duplicate report strings into one entry.
                locatingPoints = TreeSet(reportCache.snapshot())

                if (lastReportTime == 0L) {
                    lastReportTime = sharedPreferences.getLong(KEY_LAST_REPORT_TIME, 0)
                }
                val currentTimeMs = System.currentTimeMillis()
                // The window is 24 × 3600 × 1000 = 86,400,000 ms. If no time was ever saved,
                // lastReportTime stays 0, the gap equals the current time, and the first mark
                // uploads at once.
                val hitByInterval = currentTimeMs - lastReportTime >= 24 * 3600 * 1000L
                val hitByLimits = ReportLimitUtils.shouldFlushByLimits(locatingPoints)
                if (hitByInterval || hitByLimits) {
                    DebugLog.d(true, TAG, "reporting ${locatingPoints.size} points at $currentTimeMs")
                    // The upload body is the JSON array of the sorted strings, prefixed with
                    // "Weather: ".
                    StatisticsUtils.locatingMark("Weather: ${Gson().toJson(locatingPoints)}")
                    reportCache.clear()
                    // commit = true writes synchronously, so the new time and the removed points
                    // key are stored before the in-memory state is reset.
                    sharedPreferences.edit(commit = true) {
                        putLong(KEY_LAST_REPORT_TIME, currentTimeMs)
                        remove(KEY_LOCATING_POINTS)
                    }
                    locatingPoints = TreeSet()
                    lastReportTime = currentTimeMs
                } else {
                    // Nothing is written here on this path; persisting is left to the cache.
                    reportCache.schedulePersist(scope)
                }
            } catch (e: Exception) {
                // If the upload call throws, reportCache.clear is never reached, so the points
                // stay cached for the next attempt.
                DebugLog.d(true, TAG, "location reporting failed by ${e.message}")
            }
        }
    }
}

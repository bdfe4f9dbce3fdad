/*
 * Collects network method calls and sends them in batches as a statistics event. Each public mark
 * builds a timestamped record on one background thread and adds it to a cache backed by shared
 * preferences. It then rebuilds a sorted set of records. If a day has passed since the stored
 * report time, or the size limits are hit, the set is sent as JSON and the cache, stored records
 * and time are reset. Otherwise the cache is scheduled to be saved.
 */
package com.oplus.weather.statistics

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import androidx.core.content.edit
import com.google.gson.Gson
import com.oplus.weather.WeatherApplication
import com.oplus.weather.service.updateweatherpoint.ReportLimitUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.StatisticsUtils
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.TreeSet
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext

object NetWorkMethodReportHelper {

    private const val TAG = "NetWorkMethodReportHelper"
    private const val EVENT_ID_NETWORK_METHOD_CALL = "network_method_call"
    private const val MAP_KEY_NETWORK_METHOD_INFOS = "network_methods"
    private const val SHARED_PREFERENCES_NAME = "network_method_mark"
    private const val KEY_NETWORK_METHOD_INFO = "network_method_info"
    private const val KEY_NETWORK_METHOD_TIME = "network_method_time"
    private const val DATE_PATTERN = "yyyy-MM-dd HH:mm:ss"

    /**
     * Zero means the time is not loaded yet. If no time is stored it stays zero, so the first mark
     * reports at once, since any current time minus zero exceeds a day.
     */
    @VisibleForTesting
    private var lastReportTime = 0L

    /**
     * Sorted and free of duplicates. It is rebuilt from the cache after each add and emptied after
     * a report.
     */
    @VisibleForTesting
    private var networkMethodBeans = TreeSet<String>()

    /**
     * Runs on one dedicated thread, so marks run one at a time and the fields here are only
     * touched from that thread.
     */
    val scope: CoroutineScope by lazy {
        CoroutineScope(newSingleThreadContext("network_method_report")).also {
            it.coroutineContext + CoroutineExceptionHandler { _, throwable ->
                DebugLog.e(TAG, "task scope error", throwable)
            }
        }
    }

    internal val sharedPreferences: SharedPreferences by lazy {
        WeatherApplication.getAppContext()
            .getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    private val reportCache by lazy {
        BoundedReportCache(
            TAG,
            sharedPreferences,
            KEY_NETWORK_METHOD_INFO,
        )
    }

    @JvmStatic
    fun networkMethodMark(callFrom: String, method: String) {
        scope.launch {
            runCatching {
                val currentTime = System.currentTimeMillis()
                val networkMethodBean = NetWorkMethodBean(
                    currentTime.toString(),
                    callFrom,
                    method,
                    transToString(currentTime)
                )
                reportCache.add(networkMethodBean.reportData)
                networkMethodBeans = TreeSet(reportCache.snapshot())
                if (lastReportTime == 0L) {
                    lastReportTime = sharedPreferences.getLong(KEY_NETWORK_METHOD_TIME, 0)
                }
                // Report at most once a day unless the size limits are reached
                val shouldReportByTime = currentTime - lastReportTime >= 86400000L
                val shouldReportBySize = ReportLimitUtils.shouldFlushByLimits(networkMethodBeans)
                if (shouldReportByTime || shouldReportBySize) {
                    val networkMethodInfosJson = Gson().toJson(networkMethodBeans)
                    networkMethodMark(networkMethodInfosJson)
                    reportCache.clear()
                    // Uses commit, so the new time and the removed records are written to disk
                    // before the in-memory state is reset.
                    sharedPreferences.edit(commit = true) {
                        putLong(KEY_NETWORK_METHOD_TIME, currentTime)
                        remove(KEY_NETWORK_METHOD_INFO)
                    }
                    networkMethodBeans = TreeSet()
                    lastReportTime = currentTime
                } else {
                    reportCache.schedulePersist(scope)
                }
            }.onFailure { throwable ->
                DebugLog.d(TAG, "networkMethodMark error: $throwable")
            }
        }
    }

    @JvmStatic
    private fun networkMethodMark(locatingPointInfos: String) {
        // The whole JSON array goes under a single key of the event.
        val map = HashMap<String, String>(1)
        map[MAP_KEY_NETWORK_METHOD_INFOS] = locatingPointInfos
        StatisticsUtils.onCommon(
            WeatherApplication.getAppContext(),
            EVENT_ID_NETWORK_METHOD_CALL,
            map
        )
    }

    @JvmStatic
    fun transToString(time: Long): String {
        // Creates a new formatter on each call because SimpleDateFormat is not thread-safe. It
        // uses the default locale and time zone.
        return SimpleDateFormat(DATE_PATTERN).format(time)
    }

}

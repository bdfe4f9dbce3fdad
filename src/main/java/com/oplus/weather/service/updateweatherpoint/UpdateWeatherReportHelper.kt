/*
 * Collects update-weather mark points on one dedicated thread and sends them to statistics as a
 * batch. A batch goes out once a day has passed since the last send, or once the collected set
 * reaches the count limit. Each updateWeatherMark call builds a point and adds its report string
 * to reportCache. It then copies the cache snapshot into a sorted set, so duplicates collapse. The
 * last send time is read from shared preferences on first use and kept in lastReportTime.
 */
package com.oplus.weather.service.updateweatherpoint

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import androidx.core.content.edit
import com.google.gson.Gson
import com.oplus.weather.WeatherApplication
import com.oplus.weather.statistics.BoundedReportCache
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.StatisticsUtils
import java.util.TreeSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext

object UpdateWeatherReportHelper {
    private const val TAG = "UpdateWeatherReportHelper"

    private const val SHARED_PREFERENCES_NAME = "update_weather_report_mark"
    private const val KEY_UPDATE_WEATHER_POINTS = "update_weather_points"
    private const val KEY_LAST_REPORT_TIME = "last_update_weather_report_time"

    /**
     * One day in milliseconds (24 × 60 × 60 × 1000), the gap after which a time-based flush fires.
     */
    private const val DAY_MILLIS = 86_400_000L

    /**
     * Zero means the stored value has not been read yet, so the first mark loads it from
     * preferences.
     */
    @VisibleForTesting
    var lastReportTime = 0L

    /**
     * A sorted, de-duplicated copy of the cache, rebuilt after every add; its size drives the
     * count limit, and it is serialized as the report body.
     */
    @VisibleForTesting
    var updateWeatherPoints = TreeSet<String>()

    /**
     * A single-thread context runs marks one at a time, so the read-check-clear sequence on the
     * shared fields does not interleave.
     */
    val scope: CoroutineScope by lazy {
        CoroutineScope(newSingleThreadContext("update-weather-report")).apply {
            coroutineContext.plus(CoroutineExceptionHandler { _, throwable ->
                DebugLog.e(TAG, "task scope error", throwable)
            })
        }
    }

    private val sharedPreferences: SharedPreferences by lazy {
        WeatherApplication.getAppContext().getSharedPreferences(
            SHARED_PREFERENCES_NAME,
            Context.MODE_PRIVATE
        )
    }

    /**
     * Keeps pending report strings under KEY_UPDATE_WEATHER_POINTS in the same preferences file,
     * which is why a flush removes that key.
     */
    private val reportCache: BoundedReportCache by lazy {
        BoundedReportCache(
            TAG,
            sharedPreferences,
            KEY_UPDATE_WEATHER_POINTS,
        )
    }

    /**
     * Marks the current update weather process.
     *
     * Aggregates mark points, and reports them per day or once the point limit is reached.
     *
     * @param scene             current update weather scene.
     * @param step              scene step.
     * @param extra             step extra info.
     * @param payload           report item payload.
     */
    @JvmStatic
    fun updateWeatherMark(
        scene: Int = -1,
        step: Int = -1,
        extra: Int = -1,
        payload: UpdateWeatherPoint.Payload? = null
    ) {
        // -1 is the default scene, so calls that name no scene return before anything is queued.
        if (scene == -1) {
            DebugLog.i(TAG, "updateWeatherMark scene unknown skip.")
            return
        }

        scope.launch {
            try {
                UpdateWeatherPoint(
                    scene,
                    step,
                    extra
                ).apply {
                    // A missing payload is stored as an empty string.
                    this.payload = payload?.payloadData ?: ""
                }.reportData.also(reportCache::add)
                updateWeatherPoints = TreeSet(reportCache.snapshot())
                if (lastReportTime == 0L) {
                    lastReportTime = sharedPreferences.getLong(KEY_LAST_REPORT_TIME, 0L)
                }

                val currentReportTime = System.currentTimeMillis()
                // Example: if the last report was at 1,000 ms, a mark at 86,401,000 ms gives a gap
                // of exactly DAY_MILLIS and flushes. If no time was ever stored, lastReportTime
                // stays 0 and the first mark flushes.
                val shouldFlushByTime =
                    currentReportTime - lastReportTime >= DAY_MILLIS
                val shouldFlushByCount =
                    ReportLimitUtils.shouldFlushByLimits(updateWeatherPoints)
                if (shouldFlushByTime || shouldFlushByCount) {
                    DebugLog.d(
                        TAG,
                        "reporting ${updateWeatherPoints.size} points at $currentReportTime"
                    )
                    StatisticsUtils.updateWeather("Weather: ${Gson().toJson(updateWeatherPoints)}")
                    reportCache.clear()

                    // commit = true writes synchronously on this background thread, saving the new
                    // time and dropping stored points in one edit.
                    sharedPreferences.edit(commit = true) {
                        putLong(KEY_LAST_REPORT_TIME, currentReportTime)
                        remove(KEY_UPDATE_WEATHER_POINTS)
                    }

                    updateWeatherPoints = TreeSet<String>()
                    lastReportTime = currentReportTime
                } else {
                    // Below both limits, the points stay pending, and persisting is scheduled on
                    // the same single-thread scope.
                    reportCache.schedulePersist(scope)
                }
            } catch (e: Exception) {
                // Failures while building, storing or sending are logged and not rethrown, so
                // later marks still run.
                DebugLog.d(TAG, "update weather reporting failed by ${e.message}")
            }
        }
    }
}

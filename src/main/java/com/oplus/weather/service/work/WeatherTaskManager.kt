/*
 * Schedules the app's background WorkManager jobs: two periodic ones, an hourly location refresh
 * and a 15 minute weather update, and two one-time ones, a location refresh and a ChangeLocaleWork
 * run. Every start method follows the same sequence: cancel any work carrying its tag, cancel the
 * unique work of the same name, build a request that requires a connected network and carries that
 * tag, then enqueue it as unique work under that name with REPLACE. Calling a start method again
 * therefore discards any pending or running instance of that job and restarts its schedule from
 * the time of the call.
 */
package com.oplus.weather.service.work

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import com.oplus.weather.WeatherApplication
import com.oplus.weather.utils.DebugLog

import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

/**
 * 天气信息刷新任务管理器，管理天气APP的后台任务，任务包括：
 * <p>1、周期1小时执行一次天气信息定位任务（worker_timing_location_info）执行Work任务：LocationWorker</p>
 * <p>2、周期15分钟执行一次天气信息更新任务（worker_timing_update_weather_info）执行Work任务：UpdateWeatherWork</p>
 * <p>3、天气信息定位任务（worker_location_info）执行Work任务：LocationWorker</p>
 * <p>4、更新所有天气信息任务（worker_update_all_weather_info）执行Work任务：ChangeLocaleWork</p>
 */
object WeatherTaskManager {

    private val TAG: String = "WeatherWorkerManager"
    /**
     * Each tag string is also used as the unique work name, so cancelAllWorkByTag,
     * cancelUniqueWork and the enqueueUnique calls all act on the same job.
     */
    private val LOCATION_WORKER_TAG: String = "worker_location_info"
    private val UPDATE_ALL_WEATHER_WORKER_TAG: String = "worker_update_all_weather_info"
    private val TIMING_LOCATION_INFO_WORKER_TAG: String = "worker_timing_location_info"
    private val TIMING_UPDATE_WEATHER_INFO_WORKER_TAG: String = "worker_timing_update_weather_info"
    /**
     * Hourly repeat with a 15 minute flex, so the location run is allowed only in about the last
     * 15 minutes of each hour, from minute 45 onward.
     */
    private const val TIMING_LOCATION_REPEAT_INTERVAL: Long = 1
    private const val TIMING_LOCATION_FLEXTIME_INTERVAL: Long = 15
    /**
     * 15 minutes is the shortest repeat interval WorkManager accepts and 5 minutes its shortest
     * flex, so the weather run falls in minutes 10 to 15 of each period.
     */
    private const val TIMING_UPDATE_WEATHER_REPEAT_INTERVAL: Long = 15
    private const val TIMING_UPDATE_WEATHER_FLEXTIME_INTERVAL: Long = 5


    /**
     * Both periodic jobs use REPLACE, so calling this again resets both periods instead of
     * stacking duplicate jobs.
     */
    @JvmStatic
    fun startUpWorker(){
        DebugLog.i(TAG, "startUpWorker")
        // The periodic tasks 1 and 2 above; nothing else schedules them.
        startTimingLocationWorker()
        startTimingUpdateWeatherWorker()
    }

    @JvmStatic
    fun startTimingUpdateWeatherWorker() {
        DebugLog.i(TAG, "startTimingUpdateWeatherWorker")
        // Cancelling by tag as well as by unique name also removes tagged work that was enqueued
        // under another name, before REPLACE is applied.
        WorkManager.getInstance(WeatherApplication.getAppContext()).cancelAllWorkByTag(TIMING_UPDATE_WEATHER_INFO_WORKER_TAG)
        WorkManager.getInstance(WeatherApplication.getAppContext()).cancelUniqueWork(TIMING_UPDATE_WEATHER_INFO_WORKER_TAG)
        val constraints: Constraints  = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        // With the CONNECTED constraint, a due run is held back until a network connection is
        // available.
        val updateWeatherWorkRequest: PeriodicWorkRequest = PeriodicWorkRequest.Builder(
            UpdateWeatherWork::class.java,
            TIMING_UPDATE_WEATHER_REPEAT_INTERVAL, TimeUnit.MINUTES,
            TIMING_UPDATE_WEATHER_FLEXTIME_INTERVAL, TimeUnit.MINUTES
        )
            .setConstraints(constraints)
            .addTag(TIMING_UPDATE_WEATHER_INFO_WORKER_TAG)
            .build()
        // REPLACE cancels the existing periodic job of this name and starts the new one, so the 15
        // minute clock restarts from this call.
        WorkManager.getInstance(WeatherApplication.getAppContext()).enqueueUniquePeriodicWork(
            TIMING_UPDATE_WEATHER_INFO_WORKER_TAG,
            ExistingPeriodicWorkPolicy.REPLACE,
            updateWeatherWorkRequest
        )
    }

    @JvmStatic
    fun startTimingLocationWorker() {
        DebugLog.i(TAG, "startTimingLocationWorker")
        WorkManager.getInstance(WeatherApplication.getAppContext()).cancelAllWorkByTag(TIMING_LOCATION_INFO_WORKER_TAG)
        WorkManager.getInstance(WeatherApplication.getAppContext()).cancelUniqueWork(TIMING_LOCATION_INFO_WORKER_TAG)
        val constraints: Constraints  = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        // Same steps as the weather job, but here the repeat is given in hours and the flex in
        // minutes.
        val locationWorkRequest: PeriodicWorkRequest = PeriodicWorkRequest.Builder(
            LocationWorker::class.java,
            TIMING_LOCATION_REPEAT_INTERVAL, TimeUnit.HOURS,
            TIMING_LOCATION_FLEXTIME_INTERVAL, TimeUnit.MINUTES
        )
            .setConstraints(constraints)
            .addTag(TIMING_LOCATION_INFO_WORKER_TAG)
            .build()
        WorkManager.getInstance(WeatherApplication.getAppContext()).enqueueUniquePeriodicWork(
            TIMING_LOCATION_INFO_WORKER_TAG,
            ExistingPeriodicWorkPolicy.REPLACE,
            locationWorkRequest
        )
    }

    /**
     * Because of REPLACE, a second call before the first request has run drops the first one, so
     * at most one such request is pending.
     */
    @JvmStatic
    fun startLocationWorker() {
        DebugLog.i(TAG, "startLocationWorker")
        WorkManager.getInstance(WeatherApplication.getAppContext()).cancelAllWorkByTag(LOCATION_WORKER_TAG)
        WorkManager.getInstance(WeatherApplication.getAppContext()).cancelUniqueWork(LOCATION_WORKER_TAG)
        val constraints: Constraints  = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        // Asked to run as expedited work; once the app's expedited quota is used up,
        // RUN_AS_NON_EXPEDITED_WORK_REQUEST makes it run as ordinary work instead of being
        // dropped.
        val locationWorkRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(LocationWorker::class.java)
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .setConstraints(constraints)
            .addTag(LOCATION_WORKER_TAG)
            .build()
        WorkManager.getInstance(WeatherApplication.getAppContext()).enqueueUniqueWork(
            LOCATION_WORKER_TAG,
            ExistingWorkPolicy.REPLACE,
            locationWorkRequest
        )
    }

    /**
     * Unlike startLocationWorker, this request is not expedited, so it waits for normal scheduling
     * as well as a connected network.
     */
    @JvmStatic
    fun startUpdateAllWeatherWorker() {
        DebugLog.i(TAG, "startUpdateAllWeatherWorker")
        WorkManager.getInstance(WeatherApplication.getAppContext()).cancelAllWorkByTag(UPDATE_ALL_WEATHER_WORKER_TAG)
        WorkManager.getInstance(WeatherApplication.getAppContext()).cancelUniqueWork(UPDATE_ALL_WEATHER_WORKER_TAG)
        val constraints: Constraints  = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        val locationWorkRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(ChangeLocaleWork::class.java)
            .setConstraints(constraints)
            .addTag(UPDATE_ALL_WEATHER_WORKER_TAG)
            .build()
        WorkManager.getInstance(WeatherApplication.getAppContext()).enqueueUniqueWork(
            UPDATE_ALL_WEATHER_WORKER_TAG,
            ExistingWorkPolicy.REPLACE,
            locationWorkRequest
        )
    }
}

/*
 * Runs a location fix as a foreground WorkManager job with a location-type notification. doWork
 * first promotes itself to the foreground, then returns success early when the privacy agreement
 * is missing or the display is off. Otherwise it registers a TaskCompleteReceiver on a child
 * coroutine's scope, starts automatic location and suspends until the receiver cancels that child,
 * after which withContext returns and the work succeeds. The two private helpers build the
 * channel, notification and ForegroundInfo used for the promotion.
 */
package com.oplus.weather.service.work

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.os.Build

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters

import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.service.location.LocationServiceHelper
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("InlinedApi")
class LocationWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {
    companion object {
        private const val TAG = "LocationWorker"
        private const val LOCATION_FOREGROUND_SERVICE_NOTIFICATION_channel_ID =
            "weather_location_channel"
        /**
         * The same notification id is used by the ForegroundInfo on both API branches.
         */
        private const val LOCATION_FOREGROUND_SERVICE_NOTIFICATION_ID = 100
        /**
         * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day, passed to setTimeoutAfter.
         */
        private const val MORE_THAN_24HOURS = 24 * 60 * 60 * 1000L
    }

    override suspend fun doWork(): Result {
        DebugLog.i(TAG, "LocationWorker->doWork")
        val info = createForegroundInfo()
        // Promotion happens before the privacy and display checks, so the notification is posted
        // even on runs that skip location.
        setForeground(info)
        if (!PrivacyStatement.isSinglePrivacyAgreed) {
            DebugLog.d(TAG, "reject privacy skip location")
            return Result.success()
        }
        // Both early exits return success, so WorkManager treats a skipped run as finished and
        // does not retry it.
        if (!LocalUtils.getDisplayStateOn()) {
            DebugLog.d(TAG, "display is off skip location")
            return Result.success()
        }
        withContext(Dispatchers.IO) {
            // This child never completes on its own and withContext waits for it, so doWork
            // returns only after TaskCompleteReceiver cancels this scope.
            launch {
                val filter = IntentFilter(TaskCompleteReceiver.ACTION)
                LocalBroadcastManager.getInstance(WeatherApplication.getAppContext().applicationContext)
                    .registerReceiver(TaskCompleteReceiver(this@launch), filter)
                LocationServiceHelper.startAutoLocation(applicationContext)
                DebugLog.d(TAG, "LocationWorker->awaitCancellation")
                // Keeps the job alive until TaskCompleteReceiver cancels the scope
                awaitCancellation()
            }
        }
        return Result.success()
    }

    /**
     * 创建通知栏前台服务信息
     */
    private fun createForegroundInfo(): ForegroundInfo {
        val appContext = WeatherApplication.getAppContext()
        val notification = createNotification(appContext)
        // On Q and above the ForegroundInfo carries the location foreground service type; below Q
        // the constructor without a type is used.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(
                LOCATION_FOREGROUND_SERVICE_NOTIFICATION_ID, notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            )
        } else {
            ForegroundInfo(LOCATION_FOREGROUND_SERVICE_NOTIFICATION_ID, notification)
        }

    }

    /**
     * 创建通知栏
     */
    private fun createNotification(context: Context): Notification {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        // Creating a channel whose id already exists does not add a second one, so building it on
        // every run is harmless. If the system service is not a NotificationManager, the safe call
        // skips channel creation but the notification is still built.
        val notificationChannel = NotificationChannel(
            LOCATION_FOREGROUND_SERVICE_NOTIFICATION_channel_ID,
            context.resources.getString(R.string.weather_location_notification_channel),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        notificationChannel.enableVibration(false)
        notificationManager?.createNotificationChannel(notificationChannel)
        val notification = Notification.Builder(context, notificationChannel.id)
            .setCategory(Notification.CATEGORY_MESSAGE)
            .setSmallIcon(R.drawable.ic_launcher_weather)
            .setContentTitle(context.resources.getString(R.string.weather_location_notification_title))
            .setAutoCancel(true)
            .setTimeoutAfter(MORE_THAN_24HOURS)
            .build()
        return notification
    }
}

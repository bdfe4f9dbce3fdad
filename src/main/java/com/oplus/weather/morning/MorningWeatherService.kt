/*
 * Runs one morning weather reminder per start. action() arms a 2.5 s timeout on the main handler
 * and checks on an IO coroutine whether reminding is allowed; refreshWeather and requestRemind
 * then pass the lambda fields to MorningReminder as callbacks. Those callbacks and the timeout end
 * the run through exitServiceWithNotice or exitServiceWithoutNotice, which cancel the timeout and
 * stop the service. The shared timeout flag lets the timeout win the race: once it is set, the
 * callbacks that check it do nothing.
 */
package com.oplus.weather.morning

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.annotation.VisibleForTesting
import com.oplus.weather.WeatherApplication
import com.oplus.weather.morning.StatisticsMorningUtils.Reason
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.StatisticsInternetServerUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MorningWeatherService : Service() {
    companion object {
        // 早间天气提醒，调用此服务的约定
        private const val TAG = "MorningWeatherService"

        const val ACTION = "com.oplus.weather.service.morning_notify"

        const val KEY_IS_FOREGROUND = "key_is_foreground"

        private const val TIME_OUT = 2500L
    }


    /**
     * Set only by timeoutTask and reset in action(); every callback except onRemindV2Complete
     * checks it.
     */
    private var timeout = false

    /**
     * Lazy so that action() posts and cancelTimeout removes the same Runnable instance, which
     * removeCallbacks needs in order to match it.
     */
    private val timeoutTask by lazy {
        Runnable {
            DebugLog.d(TAG, "do timeout")
            StatisticsMorningUtils
                .setMorningNotificationSendFailedEvent(Reason.TIMEOUT)
            StatisticsInternetServerUtils.reportSendMorningFail("12")
            // Set before exiting, so any callback that arrives later skips its own failure event
            // and exit.
            timeout = true
            exitServiceWithoutNotice()
        }
    }

    private val noLocationCity = {
        DebugLog.d(TAG, "no location city")
        if (!timeout) {
            StatisticsMorningUtils
                .setMorningNotificationSendFailedEvent(Reason.NO_LOCATION_CITY)
            exitServiceWithoutNotice()
            StatisticsInternetServerUtils.reportSendMorningFail("8")
        }
    }

    /**
     * Unlike noLocationCity and onRefreshFailed, this records only the local statistic event and
     * sends no server report.
     */
    private val noWeather = {
        DebugLog.d(TAG, "location city has no weather data!!")
        if (!timeout) {
            StatisticsMorningUtils.setMorningNotificationSendFailedEvent(Reason.NO_LOCATION_CITY_WEATHER)
            exitServiceWithoutNotice()
        }
    }

    private val onRefreshSuccess = {
        DebugLog.d(TAG, "onRefreshSuccess")
        if (!timeout) {
            requestRemind()
        }
    }

    private val onRefreshFailed = { reason: Exception? ->
        DebugLog.d(TAG, "onRefreshFailed, reason=$reason")
        if (!timeout) {
            StatisticsMorningUtils
                .setMorningNotificationSendFailedEvent(Reason.WEATHER_UPDATE_FAILED)
            StatisticsInternetServerUtils.reportSendMorningFail("11")
            exitServiceWithoutNotice()
        }
    }

    /**
     * Has no timeout check, so it exits whether or not the timeout already fired; this service
     * posts no notification on the V2 path.
     */
    private val onRemindV2Complete = {
        DebugLog.d(TAG, "onRemindV2Complete")
        exitServiceWithoutNotice()
    }

    private val onBuildNotification = { notification: Notification ->
        DebugLog.d(TAG, "onBuildNotification")
        if (!timeout) {
            DebugLog.d(TAG, "show notification")
            exitServiceWithNotice(notification)
        }
    }

    /**
     * Defaults to true when the intent lacks KEY_IS_FOREGROUND, and decides whether the exit
     * methods call startForeground.
     */
    private var isForegroundService = true

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        DebugLog.d(TAG, "onStartCommand, action=${intent?.action}")
        if (intent?.action == ACTION) {
            isForegroundService = intent.getBooleanExtra(KEY_IS_FOREGROUND, true)
            action()
        }
        // START_NOT_STICKY: the system does not recreate the service after killing it, so an
        // interrupted run is dropped.
        return START_NOT_STICKY
    }

    private fun action() {
        // Reset so that a flag left over from an earlier run on this instance does not silence the
        // new run's callbacks.
        timeout = false
        WeatherApplication.getMainHandler().postDelayed(timeoutTask, TIME_OUT)
        // The allowMorningRemind check runs on IO, and its result is acted on back on Main, the
        // thread the timeout runnable also runs on.
        CoroutineScope(Dispatchers.IO).launch {
            val allowMorningRemind = MorningReminder.allowMorningRemind(applicationContext)
            withContext(Dispatchers.Main) {
                if (allowMorningRemind) {
                    refreshWeather()
                } else {
                    exitServiceWithoutNotice()
                }
            }
        }
    }

    @VisibleForTesting
    internal fun refreshWeather() {
        MorningReminder.refreshWeather(
            noLocationCity = noLocationCity,
            onRefreshSuccess = onRefreshSuccess,
            onRefreshFailed = onRefreshFailed
        )
    }

    /**
     * AppFeature.isExpVersion picks the path. V2 finishes through onRemindV2Complete. The other
     * path has MorningReminder build a notification and pass it back through onBuildNotification.
     */
    @VisibleForTesting
    internal fun requestRemind() {
        if (AppFeature.isExpVersion) {
            MorningReminder.requestRemindV2(
                noLocationCity = noLocationCity,
                noWeather = noWeather,
                onRemindV2Complete = onRemindV2Complete
            )
        } else {
            MorningReminder.requestRemind(
                noLocationCity = noLocationCity,
                noWeather = noWeather,
                onBuildNotification = onBuildNotification
            )
        }
    }

    /**
     * Cancels the timeout first so it cannot fire after this exit. For a foreground start,
     * startForeground is called with the real notification (with the location type from API 34)
     * and removed at once with STOP_FOREGROUND_REMOVE. The same notification is then posted under
     * NOTIFY_ID after the success event and stopSelf.
     */
    @SuppressLint("ForegroundServiceType")
    @VisibleForTesting
    internal fun exitServiceWithNotice(notification: Notification) {
        DebugLog.d(TAG, "exitServiceWithNotice")
        cancelTimeout()
        try {
            if (isForegroundService) {
                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    startForeground(MorningReminder.ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
                }else{
                    startForeground(MorningReminder.ID, notification)
                }
                stopForeground(STOP_FOREGROUND_REMOVE)
            }
        } catch (e: Throwable) {
            DebugLog.e(TAG, "exitServiceWithNotice error ${e.message}")
        }
        // A separate try, so stopSelf and the reminder still run when the foreground step throws.
        try {
            StatisticsMorningUtils.setMorningNotificationSendSuccessEvent()
            stopSelf()
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as? NotificationManager
            if (notificationManager != null) {
                notificationManager.notify(MorningReminder.NOTIFY_ID, notification)
            } else {
                DebugLog.e(TAG, "exitServiceWithNotice notificationManager is null,notification not send.")
            }
        } catch (e: Throwable) {
            DebugLog.e(TAG, "exitServiceWithNotice error ${e.message}")
        }
    }

    /**
     * Does the same foreground enter-and-leave step, but with MorningReminder's temporary
     * notification, so nothing stays on screen. stopSelf has its own try so it still runs if that
     * step throws.
     */
    @SuppressLint("ForegroundServiceType")
    @VisibleForTesting
    internal fun exitServiceWithoutNotice() {
        DebugLog.d(TAG, "exitServiceWithoutNotice")
        cancelTimeout()
        try {
            if (isForegroundService) {
                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    startForeground(MorningReminder.ID, MorningReminder.getTemporaryNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
                }else{
                    startForeground(MorningReminder.ID, MorningReminder.getTemporaryNotification())
                }
                stopForeground(STOP_FOREGROUND_REMOVE)
            }
        } catch (e: Throwable) {
            DebugLog.e(TAG, "exitServiceWithoutNotice error ${e.message}")
        }
        try {
            stopSelf()
        } catch (e: Throwable) {
            DebugLog.e(TAG, "exitServiceWithoutNotice stopSelf error ${e.message}")
        }
    }

    /**
     * Removing a runnable that is not queued has no effect, so every exit path and onDestroy can
     * call this.
     */
    @VisibleForTesting
    internal fun cancelTimeout() {
        WeatherApplication.getMainHandler().removeCallbacks(timeoutTask)
    }

    /**
     * Keeps a pending timeout from running after the service is destroyed.
     */
    override fun onDestroy() {
        DebugLog.d(TAG, "onDestroy")
        cancelTimeout()
        super.onDestroy()
    }

    /**
     * Returning null means the service cannot be bound; only start intents drive it.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

}

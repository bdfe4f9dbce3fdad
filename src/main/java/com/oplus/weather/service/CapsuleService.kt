/*
 * Each start schedules a 2.5-second timeout on the main handler and, on an IO coroutine, sends or
 * cancels the weather tip depending on the intent action. When the timeout fires, the service
 * briefly enters and leaves the foreground with a temporary notification, then stops itself. The
 * one timeout runnable is shared by onStartCommand, cancelTimeout and onDestroy, so it is removed
 * before exiting and on destroy. Binding returns a binder that exposes this service instance.
 */
package com.oplus.weather.service

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.annotation.VisibleForTesting
import com.oplus.weather.WeatherApplication
import com.oplus.weather.capslue.WeatherTip
import com.oplus.weather.morning.MorningReminder
import com.oplus.weather.utils.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CapsuleService : Service() {

    companion object {
        private const val TAG = "CapsuleService"

        private const val TIME_OUT = 2500L
        private const val NOTIFY_ACTION = "com.oplus.weather.service.capsule_notify"
    }

    /**
     * Kept as one lazily created instance so that removeCallbacks in cancelTimeout matches the
     * runnable posted in onStartCommand; a fresh Runnable would not be removed.
     */
    private val timeoutTask by lazy {
        Runnable {
            DebugLog.d(TAG, "do timeout")
            exitServiceWithoutNotice()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        DebugLog.d(TAG, "onStartCommand   action = ${intent?.action}")
        // Repeated starts post the same runnable again; when the first one fires, cancelTimeout
        // removes any later pending copies.
        WeatherApplication.getMainHandler().postDelayed(timeoutTask, TIME_OUT)
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                // Any other action, including a null intent, cancels the tip instead of sending
                // it.
                if (intent?.action == NOTIFY_ACTION) WeatherTip.sendWeatherInfo() else WeatherTip.cancelSendWeatherInfo()
            }.exceptionOrNull()?.run {
                DebugLog.e(TAG, "handleStartCommand run error $message")
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    @VisibleForTesting
    @SuppressLint("ForegroundServiceType")
    internal fun exitServiceWithoutNotice() {
        DebugLog.d(TAG, "exitServiceWithoutNotice")
        cancelTimeout()
        runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground(
                    MorningReminder.ID,
                    MorningReminder.getTemporaryNotification(),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
                )
            } else {
                startForeground(
                    MorningReminder.ID,
                    MorningReminder.getTemporaryNotification()
                )
            }
            //启动foreground后立即停止foreground，不缩短会一直显示服务的通知
            stopForeground(STOP_FOREGROUND_REMOVE)
        }.exceptionOrNull()?.run {
            DebugLog.e(TAG, "exitServiceWithoutNotice error ${message}")
        }

        runCatching {
            // Kept in its own runCatching so the service still stops even if the foreground step
            // failed.
            stopSelf()
        }.exceptionOrNull()?.run {
            DebugLog.e(TAG, "exitServiceWithoutNotice stopSelf error $message")
        }
    }

    @VisibleForTesting
    internal fun cancelTimeout() { WeatherApplication.getMainHandler().removeCallbacks(timeoutTask) }

    override fun onBind(intent: Intent?): IBinder {
        return CapsuleServiceBinder()
    }

    inner class CapsuleServiceBinder : Binder() {
        val service: CapsuleService
            get() = this@CapsuleService
    }

    override fun onDestroy() {
        cancelTimeout()
        super.onDestroy()
    }
}

/*
 * Holds one process-wide Timer that repeatedly asks RealTimeNotificationManager to check for and
 * send alerts. sendNotificationAndStartTimer reads the period from RealTimeAlertManager, sends
 * once immediately, and then replaces any running timer; stopTimer cancels it.
 */
package com.oplus.weather.setting.realtimeAlert.notify

import com.oplus.weather.common.utils.DebugLog
import com.oplus.weather.setting.realtimeAlert.RealTimeAlertManager
import java.util.Timer
import java.util.TimerTask
import kotlin.LazyThreadSafetyMode

class RealTimeNotificationTimerUtil {

    companion object {
        const val TAG = "RealTimeNotificationTimerUtil"
        private val INSTANCE: RealTimeNotificationTimerUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            RealTimeNotificationTimerUtil()
        }
        @JvmStatic
        fun getInstance(): RealTimeNotificationTimerUtil = INSTANCE
    }

    private var timer: Timer? = null
    private var uiUpdateTime = 10 * 60000L


    private fun initCloudConfig() {
        val uiUpdateMinutes = RealTimeAlertManager.getUiUpdateTime()
        // A non-positive value keeps the current period. For example, 15 gives 900000 ms, while 0
        // leaves the previous or default 600000 ms.
        if (uiUpdateMinutes > 0) {
            uiUpdateTime = uiUpdateMinutes * 60000L
        }
    }

    fun sendNotificationAndStartTimer() {
        initCloudConfig()
        RealTimeNotificationManager.getInstance().checkAndSendNotification(isFirst = true)
        startTimer()
    }

    private fun startTimer() {
        // Cancelling first keeps only one timer alive, and a new Timer is built because a
        // cancelled one cannot be rescheduled.
        timer?.cancel()
        timer = Timer().apply {
            // The first run waits a full period since an immediate send was just made; runs happen
            // on the Timer's own thread.
            schedule(object : TimerTask() {
                override fun run() {
                    DebugLog.d(TAG, "RealTimeNotificationTimerUtil: timer run")
                    RealTimeNotificationManager.getInstance().checkAndSendNotification(isFirst = false, isTimerTask = true)
                }
            }, uiUpdateTime, uiUpdateTime)
        }
    }

    fun stopTimer() {
        timer?.cancel()
    }
}

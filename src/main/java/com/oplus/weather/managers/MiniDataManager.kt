/*
 * Calls onRefresh on a background Timer thread every ten minutes, starting ten minutes after
 * startAutoRefresh, until stopAutoRefresh cancels the timer.
 */
package com.oplus.weather.managers

import com.oplus.weather.utils.DebugLog
import java.util.Timer
import java.util.TimerTask

class MiniDataManager(var onRefresh: () -> Unit) {
    companion object {
        private const val TAG = "MiniDataManager"
        private const val MAX_COUNT_TIME = 24 * 60 * 60 * 1000L
        private const val INTERVAL_TIME = 10 * 60 * 1000L // 数据刷新间隔
    }

    private val timer: Timer = Timer()

    private val timerTask: TimerTask = object : TimerTask() {
        override fun run() {
            onRefresh()
        }
    }

    fun startAutoRefresh() {
        DebugLog.d(TAG, "startAutoRefresh")
        // A TimerTask can be scheduled only once and a cancelled Timer accepts no new tasks, so
        // call startAutoRefresh at most once per instance.
        timer.schedule(timerTask, INTERVAL_TIME, INTERVAL_TIME)
    }

    fun stopAutoRefresh() {
        DebugLog.d(TAG, "stopAutoRefresh")
        timer.cancel()
    }
}

/*
 * Groups poll tasks into executors keyed by their interval and fans start, stop and network-change
 * calls out to every executor. Every task added here goes to one shared executor that is created
 * on first use.
 */
package com.oplus.polling.task

import android.util.Log
import kotlin.LazyThreadSafetyMode

class PollTaskManager {

    private val pollTaskExecutorMap = hashMapOf<Long, PollTaskExecutor>()

    fun addTask(task: PollTaskExecutor.IPollTask) {
        // The lookup always uses POLLING_TIME_1H, so every task shares the same executor;
        // registerPollTask ignores a task that is already registered.
        var pollTaskExecutor = if (pollTaskExecutorMap.containsKey(POLLING_TIME_1H)) {
            pollTaskExecutorMap[POLLING_TIME_1H]
        } else {
            null
        }
        if (pollTaskExecutor == null) {
            pollTaskExecutor = PollTaskExecutor(POLLING_TIME_1H)
            pollTaskExecutorMap[POLLING_TIME_1H] = pollTaskExecutor
        }
        pollTaskExecutor.registerPollTask(task)
    }

    fun startPolling() {
        Log.d(TAG, "startPolling, task = $pollTaskExecutorMap")
        for ((_, value) in pollTaskExecutorMap) {
            value.startPoll()
        }
    }

    fun stopPolling() {
        Log.d(TAG, "stopPolling, task size = ${pollTaskExecutorMap.size}")
        for ((_, value) in pollTaskExecutorMap) {
            value.stopPoll()
        }
    }

    fun handlerNetWorkChange(unMetered: Boolean, networkType: Int) {
        for ((_, value) in pollTaskExecutorMap) {
            value.handleNetworkChanged(unMetered, networkType)
        }
    }

    companion object {
        private const val TAG = "PollTaskManager"
        /**
         * 60 * 1000 ms is 60000 ms, the delay between ticks for every task added through addTask.
         */
        const val POLLING_TIME_1H: Long = 60 * 1000

        /**
         * Lazily built once under a lock; Java callers reach it as obtainInstance.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PollTaskManager()
        }
        @JvmName("obtainInstance") fun getInstance() = instance
    }
}

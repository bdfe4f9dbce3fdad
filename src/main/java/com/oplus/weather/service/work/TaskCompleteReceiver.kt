/*
 * Turns a local broadcast into coroutine cancellation, one time only. On an intent whose action
 * equals ACTION, it unregisters itself from LocalBroadcastManager and cancels the scope it was
 * built with, ending the worker coroutine that is waiting.
 */
package com.oplus.weather.service.work

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.oplus.weather.WeatherApplication
import com.oplus.weather.utils.DebugLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class TaskCompleteReceiver(val scope: CoroutineScope) : BroadcastReceiver() {
    companion object {
        const val ACTION = "com.oplus.weather.service.task_complete"
        const val TAG = "TaskCompleteReceiver"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Other actions and a null intent are ignored, and the receiver stays registered.
        if (intent?.action == ACTION) {
            LocalBroadcastManager.getInstance(WeatherApplication.getAppContext().applicationContext)
                .unregisterReceiver(this)
            DebugLog.d(TAG, "TaskCompleteReceiver->onReceive")
            scope.cancel()
        }
    }
}

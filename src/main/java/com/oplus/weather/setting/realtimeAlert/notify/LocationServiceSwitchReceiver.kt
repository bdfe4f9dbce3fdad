/*
 * Reacts to location provider changes by asking the notification manager to recheck and resend the
 * real-time notification, at most once per 300 ms.
 */
package com.oplus.weather.setting.realtimeAlert.notify

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import com.oplus.weather.utils.DebugLog

class LocationServiceSwitchReceiver : BroadcastReceiver() {
    private var mLastTime = 0L

    companion object {
        const val TAG = "LocationServiceSwitchReceiver"
        private const val TIME_INTERNAL = 300L
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            LocationManager.PROVIDERS_CHANGED_ACTION -> {
                val now = System.currentTimeMillis()
                // Bursts are thinned out: after a call handled at 1000 ms, one at 1200 ms is
                // dropped (200 < 300) and one at 1300 ms goes through.
                if (now - mLastTime >= TIME_INTERNAL) {
                    mLastTime = now
                    DebugLog.d(TAG, "onReceive: location service settings changed")
                    RealTimeNotificationManager.getInstance().checkAndSendNotification()
                }
            }
        }
    }
}

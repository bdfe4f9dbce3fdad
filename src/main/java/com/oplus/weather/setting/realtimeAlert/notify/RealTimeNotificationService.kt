/*
 * Keeps the real-time alert loop running while the service is started. onCreate sends the first
 * alert and starts the shared timer on an IO coroutine, and onDestroy cancels that timer. The
 * destroyed flag links the two, so a destroy that happens mid-send is still honoured.
 */
package com.oplus.weather.setting.realtimeAlert.notify

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.oplus.weather.common.utils.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RealTimeNotificationService : Service() {

    companion object {
        const val TAG = "RealTimeNotificationService"
        const val DEFAULT_UI_UPDATE_MIN = 10
        const val MIN_MILLS = 60000L

        @JvmStatic
        fun startService(context: Context) {
            context.startService(Intent(context, RealTimeNotificationService::class.java))
            DebugLog.d(TAG, "RealTimeNotificationService startService")
        }
    }

    /**
     * Volatile because onDestroy writes it on the main thread while the IO coroutine reads it.
     */
    @Volatile
    private var destroyed = false

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        DebugLog.d(TAG, "RealTimeNotificationService onCreate")
        CoroutineScope(Dispatchers.IO).launch {
            RealTimeNotificationTimerUtil.getInstance().sendNotificationAndStartTimer()
            // If onDestroy ran during the send, its stopTimer missed the timer just created, so
            // that timer is cancelled here.
            if (destroyed) {
                RealTimeNotificationTimerUtil.getInstance().stopTimer()
            }
        }
    }

    override fun onDestroy() {
        DebugLog.d(TAG, "RealTimeNotificationService onDestroy")
        destroyed = true
        RealTimeNotificationTimerUtil.getInstance().stopTimer()
        super.onDestroy()
    }
}

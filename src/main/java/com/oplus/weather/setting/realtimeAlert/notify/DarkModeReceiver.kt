/*
 * Remembers whether system night mode is on. When checkDarkMode sees that it has flipped, it
 * stores the new mode, sets isDarkModeChanged and asks the notification manager to rebuild the
 * real-time notification. The starting mode is read from the application context on first use.
 */
package com.oplus.weather.setting.realtimeAlert.notify

import android.content.Context
import android.content.res.Configuration
import com.oplus.weather.WeatherApplication
import com.oplus.weather.utils.DebugLog

object DarkModeReceiver {
    private var isDarkMode = false
    var isDarkModeChanged = false

    init {
        DebugLog.d("DarkModeReceiver init")
        val context = WeatherApplication.getAppContext()
        isDarkMode = isDarkModeEnabled(context)
    }

    fun checkDarkMode(context: Context) {
        val newDarkMode = isDarkModeEnabled(context)
        DebugLog.d("DarkModeReceiver", "checkDarkMode newDarkMode:$newDarkMode")
        if (newDarkMode != isDarkMode) {
            onDarkModeChanged(newDarkMode)
            isDarkModeChanged = true
        }
    }

    private fun isDarkModeEnabled(context: Context): Boolean {
        // Only the night bits of uiMode matter, so an undefined night mode counts as light.
        val currentNightMode = context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }

    private fun onDarkModeChanged(isDarkMode: Boolean) {
        DebugLog.d("onDarkModeChanged isDarkMode:$isDarkMode")
        this.isDarkMode = isDarkMode
        RealTimeNotificationManager.getInstance().checkAndSendNotification()
    }
}

/*
 * Reacts to the system locale-change broadcast by re-applying the app state that depends on
 * locale: default units, push state, the morning-notice flag, notifications, the push channel, a
 * full weather refresh and launcher shortcuts. Each step runs in sequence inside onReceive. Only
 * the worker scheduling is wrapped in runCatching, so a failure there is logged and the shortcut
 * refresh after it still runs.
 */
package com.oplus.weather.service.service

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ktx.putValue
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.opush.PushChannelManager
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.privacy.MorningNoticeUpdateHelper
import com.oplus.weather.push.WeatherPushManager
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.work.WeatherTaskManager
import com.oplus.weather.shortcut.WeatherShortcutManager
import com.oplus.weather.utils.DebugLog

class LocaleChangeReceiver : BroadcastReceiver() {

    companion object {
        const val TAG = "LocaleChangeReceiver"
    }

    /**
     * A null context or intent returns at once; any action other than ACTION_LOCALE_CHANGED is
     * logged and then ignored.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) {
            return
        }
        DebugLog.d(TAG, "onReceive action:${intent.action}")
        if (Intent.ACTION_LOCALE_CHANGED == intent.action) {
            // When locale changed, set the default unit
            WeatherSettingUtils.changeWeatherDefaultUnit()
            if(!AppFeature.isExpVersion) {
                WeatherPushManager.weatherPushStateSet()
            }
            val weatherApplication = WeatherApplication.getAppContext()
            // Makes sure the shared preferences are set up before sharedPreferences is read on the
            // next line.
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(weatherApplication)
            val sharedPreferences = SharedPreferenceManager.sharedPreferences
            val showMorningNoticeUpdate = sharedPreferences.getBoolean("key_has_shown_morning_notice_update", false)
            // The stored flag is reset to false only when the dialog is showing and the flag is
            // already true; in every other case it is left alone.
            if (MorningNoticeUpdateHelper.isShowingDialog() && showMorningNoticeUpdate) {
                weatherApplication.putValue("key_has_shown_morning_notice_update", false)
            }
            // In exp builds every notification the app has posted is cancelled; in other builds
            // the push state is refreshed above instead.
            if(AppFeature.isExpVersion){
                val notificationManager =
                    WeatherApplication.getAppContext().applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                notificationManager?.cancelAll()
            }
            // Runs in every build, not only exp builds.
            PushChannelManager.reCreateExpPushChannel()
            // When locale changed, schedule the weather update task
            runCatching {
                WeatherTaskManager.startUpdateAllWeatherWorker()
            }.onFailure {
                DebugLog.d(TAG, "startUpdateAllWeatherWorker failed: ${it.message}")
            }
            // The shortcuts are rebuilt with forceUpdate set, whatever the outcome of the worker
            // step.
            WeatherShortcutManager.dynamicInitShortcuts(context, forceUpdate = true)
        }
    }
}

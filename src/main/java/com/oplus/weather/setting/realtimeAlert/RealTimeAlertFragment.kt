/*
 * Hosts the real-time alert settings screen and passes lifecycle calls on to its delegates. Each
 * delegate gets the fragment before the preference XML is inflated and then binds its own
 * preferences. On every resume the alert delegate is synced with the current notification
 * permission, so permission revoked while the screen was hidden turns the switch off.
 */
package com.oplus.weather.setting.realtimeAlert

import android.os.Bundle
import com.oplus.weather.R
import com.oplus.weather.base.BasePreferenceFragment
import com.oplus.weather.ktx.isPostNotificationGranted
import com.oplus.weather.setting.delegate.ISettingPreferenceDelegate

class RealTimeAlertFragment : BasePreferenceFragment() {

    val settingDelegates: MutableList<ISettingPreferenceDelegate> by lazy {
        mutableListOf<ISettingPreferenceDelegate>(
            RealTimeAlertDelegate(),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Delegates get the fragment before super.onCreate, so they already hold it when
        // onCreatePreferences runs.
        settingDelegates.forEach { it.create(this) }
        super.onCreate(savedInstanceState)
    }

    override fun getToolbarTitle(): String = getString(R.string.real_time_notify_name)

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Inflated before the delegates run, so their findPreference lookups by key can succeed.
        addPreferencesFromResource(R.xml.realtime_weather_alert_switch)
        settingDelegates.forEach { it.onCreatePreferences() }
    }

    override fun onResume() {
        super.onResume()
        settingDelegates.forEach {
            if(it is RealTimeAlertDelegate){
                // A missing context counts as permission not granted.
                val isGrant = context?.isPostNotificationGranted() ?: false
                if(isGrant) it.updateStatus()
                else it.updateStatusWithOutPermission()
            }
        }
    }

}

/*
 * Contract for settings-page delegates: create supplies the fragment that implementations need
 * before onCreatePreferences can find entries; onActivityResult only logs unless overridden.
 */
package com.oplus.weather.setting.delegate

import android.content.Intent
import com.oplus.weather.base.BasePreferenceFragment
import com.oplus.weather.utils.DebugLog

interface ISettingPreferenceDelegate {

    fun create(preference: BasePreferenceFragment)

    fun onCreatePreferences()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        DebugLog.d("ISettingPreferenceDelegate", "onActivityResult")
    }

    fun onDestroy()
}

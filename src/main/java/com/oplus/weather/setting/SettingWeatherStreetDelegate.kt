/*
 * Drives the street-level entry on a settings screen by wrapping a host preference fragment that
 * is handed in through create. The entry and its category must be found in onCreatePreferences;
 * that step then calls onResume, which sets the category's visibility, the red dot and the summary
 * text. The red dot comes from an int in shared preferences that starts at 1 and is written as 0
 * on the first accepted click. onActivityResult can clear the shared needShowStreetMenu flag and
 * refresh the screen.
 */
package com.oplus.weather.setting

import android.content.Context
import android.content.Intent
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreferenceCategory
import com.oplus.weather.R
import com.oplus.weather.base.BasePreferenceFragment
import com.oplus.weather.base.IOneClickCheck
import com.oplus.weather.ktx.putValue
import com.oplus.weather.locationfeedback.manager.WeatherStreetManager
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.setting.delegate.ISettingPreferenceDelegate
import com.oplus.weather.street.StreetManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ResourcesUtils

class SettingWeatherStreetDelegate : ISettingPreferenceDelegate {

    companion object {
        const val PREFERENCE_KEY_STREET_CATEGORY = "street_Category"

        const val PREFERENCE_KEY_STREET = "street_preference"

        private const val KEY_SP_RET_DOT_FOR_STREET = "key_sp_ret_dot_for_street"

        const val TAG = "SettingWeatherStreetDelegate"
    }

    /**
     * Null until onCreatePreferences finds the key, and null if the key is absent, so every later
     * use is skipped.
     */
    private var streetPreference: COUIJumpPreference? = null
    private var preference: BasePreferenceFragment? = null
    private var streetCategory: COUIPreferenceCategory? = null

    /**
     * Must run before onCreatePreferences, since each lookup and activity access goes through this
     * fragment.
     */
    override fun create(preference: BasePreferenceFragment) {
        this.preference = preference
    }

    override fun onCreatePreferences() {
        DebugLog.i(TAG, "onCreatePreferences")
        streetPreference = this.preference?.findPreference(PREFERENCE_KEY_STREET)
        streetCategory = this.preference?.findPreference(PREFERENCE_KEY_STREET_CATEGORY)
        streetPreference?.apply {
            onPreferenceClickListener = Preference.OnPreferenceClickListener {
                // `preference` here is the delegate's fragment, passed on as the IOneClickCheck.
                // Returning true marks the click as handled.
                preference?.let {
                    streetClick(it, context)
                }
                true
            }
        }
        // Applies the visibility, red dot and summary straight away rather than waiting for the
        // host's resume.
        onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When the result code is 2 and single privacy is still not agreed, the flag is cleared so
        // the next onResume hides the category.
        if (2 == resultCode && !PrivacyStatement.isSinglePrivacyAgreed()) {
            SettingPreferenceFragment.needShowStreetMenu = false
            onResume()
        }
    }

    override fun onDestroy() {

    }

    fun onResume() {
        val isSuppostStreet = StreetManager.checkCurrentPhoneSupportStreetLevel()
        val showStreetPreference = !(isSuppostStreet && PrivacyStatement.isSinglePrivacyAgreed())
        // Hidden unless the phone supports street level and privacy is agreed. For example,
        // supported with privacy agreed gives false, so the visibility follows needShowStreetMenu;
        // an unsupported phone gives true, so the category is hidden.
        streetCategory?.isVisible = if (showStreetPreference) {
            false
        } else {
            SettingPreferenceFragment.needShowStreetMenu
        }
        // The red dot is only refreshed while the fragment has an activity, because shared
        // preferences are initialised from it.
        preference?.activity?.let {
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(it)
            // 1 shows the red dot until the street entry has been opened
            val istreeRet= SharedPreferenceManager.getSharedPreferences()
                .getInt(KEY_SP_RET_DOT_FOR_STREET, 1)
            streetPreference?.setEndRedDotMode(istreeRet)
        }

        // Shows the address label only when street level is opened locally and the server and
        // cloud flag is also set. Otherwise it shows the district or county label.
        streetPreference?.setAssignment(
                if (StreetManager.isStreetLevelOpened() && SettingPreferenceFragment.isServerAndCloudOpenedStreetLevel) {
                    ResourcesUtils.getString(R.string.weather_settings_address)
                } else {
                    ResourcesUtils.getString(R.string.weather_settings_district_or_county)
                }
        )
    }


    private fun streetClick(preferenceFragment: IOneClickCheck, context: Context) {
        // The host's canClick check filters out repeated clicks before anything is written or
        // launched.
        if (preferenceFragment.canClick()) {

            preference?.activity?.let {
                // Saves 0 before launching so the dot stays off on every later onResume.
                it.putValue(KEY_SP_RET_DOT_FOR_STREET, 0)
                streetPreference?.setEndRedDotMode(0)
                WeatherStreetManager.startStreetActivity(it)
            }
        }
    }

}

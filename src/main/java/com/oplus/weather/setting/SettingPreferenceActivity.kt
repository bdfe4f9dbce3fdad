/*
 * Hosts the settings screen. On create, it decides whether the street-level menu should show and
 * writes that into SettingPreferenceFragment's companion flags. It then adds the fragment under
 * rootView, passing on the ":settings:fragment_args_key" extra as the highlight key. On each
 * resume it recomputes the street menu flag from the stored location city on an IO coroutine, so
 * the flag can change after onResume has returned.
 */
package com.oplus.weather.setting

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.oplus.weather.R
import com.oplus.weather.main.base.FlexibleActivity
import com.oplus.weather.main.utils.FlexibleUtils
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.setting.SettingPreferenceFragment.Companion.isServerAndCloudOpenedStreetLevel
import com.oplus.weather.setting.SettingPreferenceFragment.Companion.needShowStreetMenu
import com.oplus.weather.street.StreetManager
import com.oplus.weather.utils.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingPreferenceActivity : FlexibleActivity() {
    companion object {
        private const val TAG = "SettingPreferenceActivity"
        const val KEY_IS_HAVE_LOCATION_CITY = "key_is_have_location_city"
        const val KEY_PLACE_DETAIL_STATUS = "key_place_detail_status"
        const val KEY_INTENT_HIGH_LIGHT_MORNING_LIGHT_PREFERENCE = "key_intent_high_light_morning_light_preference"
        const val KEY_INTENT_HIGH_LIGHT_ALERT_LIGHT_PREFERENCE = "key_intent_high_light_alert_light_preference"

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_preference)
        setStatusBarAndGestureNavTransparent()

        // The menu shows only when the phone supports street level, the intent says a location
        // city exists, and either the server/cloud status allows it or street level is already in
        // use; a missing status extra is read as 0.
        var needShowStreet = false
        if (StreetManager.checkCurrentPhoneSupportStreetLevel()) {
            val isHaveLocationCity = intent.getBooleanExtra(KEY_IS_HAVE_LOCATION_CITY, false)
            // This flag is written only on this path, so on phones without street-level support it
            // keeps its previous static value.
            isServerAndCloudOpenedStreetLevel = StreetManager.getServerAndCloudIsSupportStreetLevel(intent.getIntExtra(KEY_PLACE_DETAIL_STATUS, 0))
            if (isHaveLocationCity && (isServerAndCloudOpenedStreetLevel || StreetManager.getIsUsedStreetLevel())) {
                needShowStreet = true
            }
        }
        needShowStreetMenu = needShowStreet
        initFragment()
    }

    private fun initFragment(){
        // After a configuration change the restored fragment already sits in rootView, so a new
        // one is added only on first creation; updateBackground runs either way.
        if (supportFragmentManager.findFragmentById(R.id.rootView) == null) {
            val fragment: Fragment = SettingPreferenceFragment()
            val highlightKey: String? = intent.getStringExtra(":settings:fragment_args_key")
            val args = Bundle().also {
                it.putString(":settings:fragment_args_key", highlightKey)
            }
            fragment.arguments = args
            supportFragmentManager.beginTransaction()
                .replace(R.id.rootView, fragment)
                .commit()
        }
        updateBackground()
    }

    override fun onResume() {
        DebugLog.d(TAG, "onResume")
        super.onResume()
        NotifyPermissionUtils.isNeedDisableReminder(this)
        if (StreetManager.checkCurrentPhoneSupportStreetLevel()) {
            lifecycleScope.launch(Dispatchers.IO) {
                // This runs after onResume has returned, so the log line below prints the value
                // from before this update. When no location city is stored, the flag keeps its
                // prior value.
                val city = WeatherDataRepository.getInstance().queryLocationCity()
                city?.apply {
                    needShowStreetMenu = visibility && (StreetManager.getServerAndCloudIsSupportStreetLevel(placeDetailStatus)
                            || StreetManager.getIsUsedStreetLevel())
                }
            }
        } else {
            // Without street-level support the menu flag is cleared on the calling thread right
            // away.
            needShowStreetMenu = false
        }
        DebugLog.d(TAG, "onResume ==== hasLocationCity:$needShowStreetMenu")
    }

    override fun taskBarRootView(): View {
        return window.decorView
    }

    override fun isInitWindowFlexibleTouchEvent(): Boolean = false

    override fun onDestroy() {
        super.onDestroy()
        FlexibleUtils.removeFlexibleActivity(this)
        // Blanks the highlight key on this activity's intent once the activity is destroyed.
        intent.putExtra(":settings:fragment_args_key", "")
    }

}

/*
 * Builds the settings preference screen from one of four XML resources and a matching list of
 * delegates, both chosen by exp version, tablet device and OS level. Lifecycle calls go to each
 * delegate in list order: create before super.onCreate, onCreatePreferences after the XML is
 * added, onActivityResult before super, and onDestroy after super. A highlight key from the
 * arguments is passed to HighlightablePreferenceGroupAdapter, which is asked to highlight on each
 * resume. The companion holds volatile static flags that SettingPreferenceActivity writes.
 */
package com.oplus.weather.setting

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.preference.PreferenceScreen
import androidx.recyclerview.widget.RecyclerView
import com.oplus.weather.R
import com.oplus.weather.base.BasePreferenceFragment
import com.oplus.weather.ktx.isPostNotificationGranted
import com.oplus.weather.main.utils.FlexibleUtils
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.setting.SettingPreferenceActivity.Companion.KEY_INTENT_HIGH_LIGHT_MORNING_LIGHT_PREFERENCE
import com.oplus.weather.setting.delegate.ISettingPreferenceDelegate
import com.oplus.weather.setting.delegate.SettingAboutPreferenceDelegate
import com.oplus.weather.setting.delegate.SettingFeedBackPreferenceDelegate
import com.oplus.weather.setting.delegate.SettingPrivacyPreferenceDelegate
import com.oplus.weather.setting.delegate.SettingUnitPreferenceDelegate
import com.oplus.weather.setting.delegate.SettingUserExperienceDelegate
import com.oplus.weather.setting.delegate.SettingWeatherNoticeDelegate
import com.oplus.weather.setting.delegate.WeatherMockPreferenceDelegate
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.SystemProp

class SettingPreferenceFragment : BasePreferenceFragment() {

    companion object {
        const val TAG = "SettingPreferenceFragment"

        @Volatile
        var needShowStreetMenu = true

        @Volatile
        var isServerAndCloudOpenedStreetLevel = false
    }

    /**
     * Built once on first access, in onCreate. The branches mirror onCreatePreferences: exp
     * non-tablet includes the notice delegate, exp tablet drops it, and non-exp adds the street,
     * user experience and feedback delegates, with privacy only above OS12.
     */
    @VisibleForTesting
    val settingDelegates: List<ISettingPreferenceDelegate> by lazy {
        if (AppFeature.isExpVersion) {
            if (!(AppFeatureUtils.isTabletDevice())) {
                mutableListOf<ISettingPreferenceDelegate>(
                    SettingWeatherNoticeDelegate(),
                    SettingUnitPreferenceDelegate(),
                    SettingAboutPreferenceDelegate(),
                    WeatherMockPreferenceDelegate()
                )
            } else {
                mutableListOf<ISettingPreferenceDelegate>(
                    SettingUnitPreferenceDelegate(),
                    SettingAboutPreferenceDelegate(),
                    WeatherMockPreferenceDelegate()
                )
            }
        }else if (SystemProp.isAboveOS12()) {
            mutableListOf<ISettingPreferenceDelegate>(
                SettingWeatherStreetDelegate(),
                SettingWeatherNoticeDelegate(),
                SettingUnitPreferenceDelegate(),
                SettingUserExperienceDelegate(),
                SettingAboutPreferenceDelegate(),
                SettingPrivacyPreferenceDelegate(),
                SettingFeedBackPreferenceDelegate(),
                WeatherMockPreferenceDelegate()
            )
        } else {
            mutableListOf<ISettingPreferenceDelegate>(
                SettingWeatherStreetDelegate(),
                SettingWeatherNoticeDelegate(),
                SettingUnitPreferenceDelegate(),
                SettingUserExperienceDelegate(),
                SettingAboutPreferenceDelegate(),
                SettingFeedBackPreferenceDelegate(),
                WeatherMockPreferenceDelegate()
            )
        }
    }

    /**
     * Set in onCreateAdapter; while it is null, highlightPreferenceIfNeeded does nothing.
     */
    var mAdapter: HighlightablePreferenceGroupAdapter? = null

    override fun getToolbarTitle(): String = getString(R.string.settings_label)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Delegates are created before super.onCreate, which in PreferenceFragmentCompat calls
        // onCreatePreferences, so each delegate is bound to this fragment before it sets up its
        // preferences.
        settingDelegates.forEach { delegate ->
            delegate.create(this)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateAdapter(preferenceScreen: PreferenceScreen): RecyclerView.Adapter<*> {
        // Missing arguments or a missing key give a null highlight key.
        val highlightKey = arguments?.getString(":settings:fragment_args_key")
        val adapter = HighlightablePreferenceGroupAdapter(
            preferenceScreen,
            highlightKey,
            false
        )
        mAdapter = adapter
        return adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adjustToolBar()
    }

    fun highlightPreferenceIfNeeded() {
        // Skips highlighting while the fragment is not attached, since view and listView are then
        // unusable.
        if (!isAdded) {
            return
        }
        mAdapter?.let {
            mAdapter?.requestHighlight(view, listView)
        }
    }

    override fun onResume() {
        super.onResume()
        highlightPreferenceIfNeeded()
        listView?.isVerticalScrollBarEnabled = false
        listView?.isHorizontalScrollBarEnabled = false
        // Only the mock, street and notice delegates receive onResume; the rest get no resume
        // callback.
        settingDelegates.forEach { delegate ->
            if (delegate is WeatherMockPreferenceDelegate) {
                delegate.onResume()
            }

            if (delegate is SettingWeatherStreetDelegate) {
                delegate.onResume()
            }

            // With no context the switch state is always refreshed; with a context it is refreshed
            // only when post-notification permission is not granted.
            if (delegate is SettingWeatherNoticeDelegate) {
                if (context == null) {
                    delegate.updateSwitchState()
                } else {
                    context?.let { context ->
                        if (!(context.isPostNotificationGranted())) {
                            delegate.updateSwitchState()
                        }
                    }
                }
                delegate.onResume()
                val needHighLight =
                    activity?.intent?.getBooleanExtra(KEY_INTENT_HIGH_LIGHT_MORNING_LIGHT_PREFERENCE, false) ?: false
                DebugLog.d(TAG, "SettingWeatherNoticeDelegate needHighLight: $needHighLight")
                // The extra is reset to false before highlighting, so a later resume on the same
                // intent does not highlight the morning light preference again.
                if (needHighLight) {
                    activity?.intent?.putExtra(KEY_INTENT_HIGH_LIGHT_MORNING_LIGHT_PREFERENCE, false)
                    delegate.showMorningLightPreferenceHighlight()
                }
            }
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        if (AppFeature.isExpVersion) {
            if (!(AppFeatureUtils.isTabletDevice())) {
                addPreferencesFromResource(R.xml.preference_switch_exp_include_alerts)
            } else {
                addPreferencesFromResource(R.xml.preference_switch_exp)
            }
        } else {
            if (SystemProp.isAboveOS12()) {
                addPreferencesFromResource(R.xml.preference_switch)
            } else {
                addPreferencesFromResource(R.xml.preference_switch_os11)
            }
        }

        // Runs after the XML is added, so the preferences from the resource exist when each
        // delegate's onCreatePreferences runs.
        settingDelegates.forEach { delegate ->
            delegate.onCreatePreferences()
        }
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Delegates see the result before the base class handles it.
        settingDelegates.forEach { delegate ->
            delegate.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun adjustToolBar() {
        // When flexible mode is off, the toolbar icon is left as the base class set it.
        if (!FlexibleUtils.ENABLE) {
            return
        }
        getToolbar()?.apply {
            // Uses the cancel icon when the flexible activity suits the current configuration and
            // the back arrow otherwise; this is rechecked on each configuration change.
            if (FlexibleUtils.isFlexibleActivitySuitable(resources.configuration)) {
                setNavigationIcon(R.drawable.coui_menu_ic_cancel)
            } else {
                setNavigationIcon(R.drawable.coui_back_arrow)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adjustToolBar()
    }

    override fun onDestroy() {
        super.onDestroy()
        settingDelegates.forEach { delegate ->
            delegate.onDestroy()
        }
        // Blanks the highlight key in the arguments after the delegates are destroyed.
        arguments?.putString(":settings:fragment_args_key", "")
    }
}

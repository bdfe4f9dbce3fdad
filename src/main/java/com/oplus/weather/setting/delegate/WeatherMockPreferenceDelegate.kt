/*
 * Shows and opens the mock-weather settings entry. create stores the fragment, and
 * onCreatePreferences finds the jump preference by key, sending its taps to click with the
 * fragment acting as the click guard. Visibility is set in onResume rather than at setup, so it is
 * re-read from the mock flag each time the screen resumes.
 */
package com.oplus.weather.setting.delegate

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.annotation.VisibleForTesting

import com.garberex.appcompat.preference.COUIJumpPreference
import com.oplus.weather.base.BasePreferenceFragment
import com.oplus.weather.base.IOneClickCheck
import com.oplus.weather.main.utils.BundleUtils
import com.oplus.weather.main.utils.FlexibleUtils
import com.oplus.weather.setting.WeatherMockActivity

/**
 * The mock-weather entry appears only while WeatherMockActivity.getWeatherMockEnable() is set.
 */
class WeatherMockPreferenceDelegate : ISettingPreferenceDelegate {
    private var preference: BasePreferenceFragment? = null
    private var weatherMockPage: COUIJumpPreference? = null

    override fun create(preference: BasePreferenceFragment) {
        this.preference = preference
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreatePreferences() {
        weatherMockPage = preference?.findPreference(PREFERENCE_WEATHER_MOCK)
        weatherMockPage?.setOnPreferenceClickListener {
            preference?.run {
                // requireContext throws if the fragment is no longer attached to a context.
                val context = requireContext()
                click(this, context)
            }
            true
        }
    }

    fun onResume() {
        weatherMockPage?.isVisible = WeatherMockActivity.getWeatherMockEnable()
    }

    @VisibleForTesting
    fun click(oneClickCheck: IOneClickCheck, context: Context) {
        if (!oneClickCheck.canClick()) {
            return
        }
        // The flag is checked again at tap time, so an entry still visible after the flag was
        // cleared does nothing. A context that is not an Activity also leads to no launch.
        if (context is Activity && WeatherMockActivity.getWeatherMockEnable()) {
            val intent = Intent(context, WeatherMockActivity::class.java)
            FlexibleUtils.addFlexibleActivity(context)
            context.startActivity(
                intent,
                BundleUtils.getExBundle(false)
            )
        }
    }

    override fun onDestroy() {}
    companion object {
        const val PREFERENCE_WEATHER_MOCK = "preference_weather_mock"
    }
}

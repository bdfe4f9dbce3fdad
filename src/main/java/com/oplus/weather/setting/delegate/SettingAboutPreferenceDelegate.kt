/*
 * Opens the about screen from its settings entry. create stores the fragment; onCreatePreferences
 * then finds the entry by key and adds a click listener, so calling it before create leaves the
 * entry without one. The listener hands the fragment to aboutClick as both the repeat-click check
 * and the source of the context.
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
import com.oplus.weather.setting.WeatherAboutActivity

class SettingAboutPreferenceDelegate : ISettingPreferenceDelegate {
    companion object {
        // 关于页 跳转 PreferenceKey
        const val PREFERENCE_KEY_ABOUT = "preference_about_jump"
    }

    /**
     * Null until create runs; every lookup and click goes through it with safe calls.
     */
    private var preference: BasePreferenceFragment? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreatePreferences() {
        preference?.findPreference<COUIJumpPreference>(PREFERENCE_KEY_ABOUT)
            ?.setOnPreferenceClickListener {
                preference?.let { fragment -> aboutClick(fragment, fragment.requireContext()) }
                // Reports the click as handled even when aboutClick opens nothing.
                true
            }
    }

    override fun onDestroy() {

    }

    override fun create(preference: BasePreferenceFragment) {
        this.preference = preference
    }

    @VisibleForTesting
    fun aboutClick(oneClickCheck: IOneClickCheck, context: Context) {
        // Both conditions must hold: a refused repeat tap or a non-Activity context opens nothing.
        if (oneClickCheck.canClick() && context is Activity) {
            val intent = Intent(context, WeatherAboutActivity::class.java)
            FlexibleUtils.addFlexibleActivity(context)
            context.startActivity(intent, BundleUtils.getExBundle(false, false))
        }
    }

}

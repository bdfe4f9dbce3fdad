/*
 * Binds the user-experience entry of a settings fragment. After create stores the fragment,
 * onCreatePreferences finds the jump preference by key, hides it on tablet or foldable devices,
 * and makes a tap open UserExperienceActivity.
 */
package com.oplus.weather.setting.delegate

import android.content.Intent

import com.garberex.appcompat.preference.COUIJumpPreference
import com.oplus.weather.base.BasePreferenceFragment
import com.oplus.weather.setting.experience.UserExperienceActivity
import com.oplus.weather.utils.AppFeatureUtils

class SettingUserExperienceDelegate : ISettingPreferenceDelegate {
    private var preference: BasePreferenceFragment? = null
    private var userExperiencePage: COUIJumpPreference? = null

    override fun create(preference: BasePreferenceFragment) {
        this.preference = preference
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreatePreferences() {
        userExperiencePage = preference?.findPreference(PREFERENCE_KEY_USER_EXPERIENCE)
        userExperiencePage?.isVisible = !(AppFeatureUtils.isTabletDevice() || AppFeatureUtils.isFoldDevice())
        userExperiencePage?.setOnPreferenceClickListener {
            preference?.run {
                // When canClick is false, the tap is reported as handled but nothing is launched.
                if (!canClick()) return@setOnPreferenceClickListener true
                startActivity(Intent(context, UserExperienceActivity::class.java))
            }
            true
        }
    }

    override fun onDestroy() {
    }

    companion object {
        const val PREFERENCE_KEY_USER_EXPERIENCE = "preference_user_experience_jump"
    }
}

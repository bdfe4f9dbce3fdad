/*
 * Opens the feedback page from its settings entry and registers a helper callback afterwards;
 * onDestroy removes the feedback listener. create stores the fragment that onCreatePreferences
 * uses to find the entry by key. The listener checks the fragment's repeat-click guard before
 * starting the page.
 */
package com.oplus.weather.setting.delegate

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.annotation.VisibleForTesting
import com.garberex.appcompat.preference.COUIJumpPreference
import com.oplus.weather.base.BasePreferenceFragment
import com.oplus.weather.plugin.feedback.FeedBackUtils

class SettingFeedBackPreferenceDelegate : ISettingPreferenceDelegate {
    companion object {
        // 意见反馈 跳转 PreferenceKey
        const val PREFERENCE_KEY_FEEDBACK = "preference_feedback_jump"
    }

    private var preference: BasePreferenceFragment? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreatePreferences() {
        preference?.findPreference<COUIJumpPreference>(PREFERENCE_KEY_FEEDBACK)
            ?.setOnPreferenceClickListener {
                // A null fragment counts as refused, since only an explicit true passes.
                if (preference?.canClick() == true) {
                    startFeedbackActivity(it.context)
                }
                true
            }
    }

    override fun onDestroy() {
        FeedBackUtils.removeListener()
    }

    override fun create(preference: BasePreferenceFragment) {
        this.preference = preference
    }

    @VisibleForTesting
    fun startFeedbackActivity(context: Context) {
        // Non-Activity contexts are ignored, so neither the page nor the callback is set up.
        if (context is Activity) {
            FeedBackUtils.startFeedbackActivity(context)
            FeedBackUtils.addHelperCallback()
        }
    }

}

/*
 * Shows switches for hot and wonderful recommendations, each started from the stored
 * recommendation flags. Toggling either switch launches an IO coroutine in the fragment's
 * lifecycle scope. That coroutine stores the value, records a statistics change and triggers an
 * experience-state upload with scene 10010. The popular flag captured at construction is compared
 * again in onDestroyView, so a bus event is sent only when it changed. The hosting activity calls
 * setResultAndFinish on back press.
 */
package com.oplus.weather.setting.experience

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.weather.R
import com.oplus.weather.ad.OPPOFeedAdManager
import com.oplus.weather.base.BasePreferenceFragment
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.StatisticsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserExperiencePreferenceFragment : BasePreferenceFragment() {

    companion object {
         const val TAG = "UserExperiencePreferenceFragment"
        private const val SWITCHES_HOT_RECOMMENDED = "switchesHotRecommended"
        private const val SWITCHES_WONDERFUL_RECOMMENDED = "switchesWonderfulRecommended"
    }

    /**
     * This snapshot is taken when the fragment is constructed, before any toggle, and serves as
     * the baseline for onDestroyView.
     */
    private val lastHasOpenPopularRecommended = OPPOFeedAdManager.hasOpenPopularRecommended()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.user_experience_preference)
        initHotRecommended()
        initWonderfulRecommended()
    }

    private fun initWonderfulRecommended() {
        findPreference<COUISwitchPreference>(SWITCHES_WONDERFUL_RECOMMENDED)?.apply {
            isChecked = OPPOFeedAdManager.hasOpenWonderfulRecommended()
            // The listener returns true at once, so the switch flips before storage and upload
            // finish. Because the work runs in lifecycleScope, it is cancelled if the fragment is
            // destroyed first.
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                lifecycleScope.launch(Dispatchers.IO) {
                    // A non-Boolean value skips storage and upload, yet the listener has still
                    // accepted the change.
                    if (newValue is Boolean) {
                        OPPOFeedAdManager.setWonderfulRecommended(newValue)
                        StatisticsUtils.updateWonderfulRecommendSwitchChanged(newValue)
                        UserExperienceStateUpload.uploadExperienceState(true, 10010)
                    }
                }
                true
            }
        }
    }

    private fun initHotRecommended() {
        findPreference<COUISwitchPreference>(SWITCHES_HOT_RECOMMENDED)?.apply {
            // The switch is hidden unless all three conditions in isAdRecommendSwitchSupport hold,
            // but its checked state is set either way.
            isVisible = isAdRecommendSwitchSupport
            isChecked = OPPOFeedAdManager.hasOpenPopularRecommended()
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                lifecycleScope.launch(Dispatchers.IO) {
                    if (newValue is Boolean) {
                        OPPOFeedAdManager.setPopularRecommended(newValue)
                        StatisticsUtils.updateHotRecommendSwitchChanged(newValue)
                        UserExperienceStateUpload.uploadExperienceState(true, 10010)
                    }
                }
                true
            }
        }
    }

    /**
     * This is evaluated once per fragment instance, on its first read in initHotRecommended.
     */
    private val isAdRecommendSwitchSupport by lazy {
        AppFeatureUtils.isSupportOplusAd() && LanguageCodeUtils.isSimplifiedChineseLanguage() && OPPOFeedAdManager.hasOpenAdSdkShowBannerFromNetwork()
    }

    override fun getTitle(): String {
        return getString(R.string.setting_user_experience_plan)
    }

    /**
     * RESULT_OK is set whether or not any switch changed. Nothing happens when the fragment is not
     * attached to an activity.
     */
    fun setResultAndFinish() {
        activity?.run {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val isOpenPopularRecommended = OPPOFeedAdManager.hasOpenPopularRecommended()
        // For example, if the flag was true and the user turned it off, false differs and false is
        // sent. If it was turned off and then on again, the values match and nothing is sent.
        if (lastHasOpenPopularRecommended != isOpenPopularRecommended) {
            LiteEventBus.instance.send("switches_popular_recommended", isOpenPopularRecommended)
        }
    }
}

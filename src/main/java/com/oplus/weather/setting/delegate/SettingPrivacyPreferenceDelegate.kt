/*
 * Wires three privacy-related entries of a settings fragment to their pages. create stores the
 * fragment, and onCreatePreferences looks each entry up by key and attaches a click listener that
 * first consults the fragment's repeat-click guard. The privacy-settings entry is started for a
 * result through the fragment, while the collection and sharing lists open through
 * JumpActivityUtils with the fragment's context. Every listener returns true, so taps count as
 * handled even when nothing opens.
 */
package com.oplus.weather.setting.delegate

import android.content.Intent
import com.garberex.appcompat.preference.COUIJumpPreference
import com.oplus.weather.base.BasePreferenceFragment
import com.oplus.weather.main.utils.BundleUtils
import com.oplus.weather.main.utils.FlexibleUtils
import com.oplus.weather.setting.privacy.PrivacyActivity
import com.oplus.weather.utils.JumpActivityUtils

class SettingPrivacyPreferenceDelegate : ISettingPreferenceDelegate {
    companion object {
        // 隐私设置 跳转 PreferenceKey
        const val PREFERENCE_KEY_PRIVACY = "preference_privacy_jump"

        // 用户信息收集清单 跳转 PreferenceKey
        const val PREFERENCE_KEY_INFORMATION_COLLECT =
            "preference_express_list_of_user_information_collection_jump"

        // 第三方信息共享清单 跳转 PreferenceKey
        const val PREFERENCE_KEY_INFORMATION_SHARE =
            "preference_third_party_information_sharing_list_jump"

        /**
         * Request code for the privacy activity; onActivityResult here ignores it.
         */
        const val REQUEST_CODE_PRIVACY_SETTING = 2

    }

    private var preference: BasePreferenceFragment? = null
    /**
     * Set in onCreatePreferences; stays null if the key is absent from the fragment.
     */
    private var privacyPage: COUIJumpPreference? = null
    override fun create(preference: BasePreferenceFragment) {
        this.preference = preference
    }

    /**
     * This empty override replaces the interface's logging default, so no result is logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onCreatePreferences() {
        privacyPage = preference?.findPreference(PREFERENCE_KEY_PRIVACY)
        privacyPage?.let {
            it.setOnPreferenceClickListener {
                preference?.let {
                    if (!it.canClick()) {
                        return@setOnPreferenceClickListener true
                    }
                    // Started through the fragment, so the result comes back to the fragment's
                    // onActivityResult with REQUEST_CODE_PRIVACY_SETTING.
                    it.startActivityForResult(
                        Intent(it.context, PrivacyActivity::class.java),
                        REQUEST_CODE_PRIVACY_SETTING, BundleUtils.getExBundle(false, false)
                    )
                    // Registered only after the launch, and skipped when the fragment has no
                    // activity.
                    it.activity?.let { activity -> FlexibleUtils.addFlexibleActivity(activity) }
                }
                true
            }
        }

        val preferenceInfoCollect: COUIJumpPreference? =
            preference?.findPreference(PREFERENCE_KEY_INFORMATION_COLLECT)
        preferenceInfoCollect?.let {
            it.setOnPreferenceClickListener {
                this.preference?.let { fragment ->
                    if (fragment.canClick()) {
                        // A fragment without a context opens nothing.
                        fragment.context?.let { context -> JumpActivityUtils.toInformationCollectPage(context) }
                    }
                }
                true
            }
        }

        val preferenceInfoShare: COUIJumpPreference? =
            preference?.findPreference(PREFERENCE_KEY_INFORMATION_SHARE)
        preferenceInfoShare?.let {
            it.setOnPreferenceClickListener {
                this.preference?.let { fragment ->
                    if (fragment.canClick()) {
                        fragment.context?.let { context -> JumpActivityUtils.toInformationSharePage(context) }
                    }
                }
                true
            }
        }
    }

    override fun onDestroy() {

    }

}

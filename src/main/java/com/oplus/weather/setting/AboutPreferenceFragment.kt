/*
 * Builds the About settings screen. It picks one of three preference layouts by build flavor and
 * OS level, wires the jump entries to agreement, policy, open-source and third-party pages, and
 * binds the popular, personality and WLAN-download switches to stored settings. The popular and
 * personality switches are shown only when network-side banner showing is enabled. onStart reads
 * the system ad limit on an IO coroutine and then re-applies it to the personality switch on the
 * main thread. A popular-recommended baseline is captured when the fragment is constructed;
 * onDestroyView compares it with the current value and broadcasts the new value over LiteEventBus
 * when it differs.
 */
package com.oplus.weather.setting

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import androidx.lifecycle.coroutineScope
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreferenceCategory
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.weather.R
import com.oplus.weather.ad.OPPOFeedAdManager
import com.oplus.weather.banner.BannerAdApiUtils
import com.oplus.weather.base.BasePreferenceFragment
import com.oplus.weather.main.utils.BundleUtils
import com.oplus.weather.main.utils.PluginHelp
import com.oplus.weather.managers.ToastManager
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.privacy.PrivacyStatementUpdateHelper
import com.oplus.weather.privacy.SingleClickSpan
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.JumpActivityUtils
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.SystemProp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AboutPreferenceFragment : BasePreferenceFragment() {
    companion object {
        private const val TAG = "AboutPreferenceFragment"
        const val PREFERENCE_KEY_OPEN_SOURCES = "preference_open_sources_jump"
        const val PREFERENCE_KEY_PRIVATE = "preference_privacy_policy_jump"
        const val PREFERENCE_KEY_THIRD_PARTY = "preference_third_party_info_jump"
        const val PREFERENCE_USER_AGREEMENT = "preference_user_agreement_jump"
        const val PREFERENCE_PERSONAL_SERVICE_PROTECTION_POLICY =
            "preference_personal_service_protection_policy_jump"
        private const val SWITCHES_POPULAR_RECOMMENDED = "switchesPopularRecommended"
        private const val SWITCHES_PERSONALITY_RECOMMENDED = "switchesPersonalityRecommended"
        private const val SWITCHES_WLAN_DOWNLOAD = "switchesWlanDownload"
        private const val PREFERENCE_ADS_SWITCH_CATEGORY = "preference_ads_switch_category"
    }

    /**
     * Captured when the fragment object is constructed, not when its view is created, so the value
     * onDestroyView compares against stays the same across repeated view recreations of one
     * instance. Only the non-export branch reads this one.
     */
    private val lastHasOpenPopularRecommended = OPPOFeedAdManager.hasOpenPopularRecommended()
    /**
     * Baseline for the export branch of onDestroyView, read once at construction for the same
     * reason as the field above.
     */
    private val lastHasShowBannerFromApp = BannerAdApiUtils.hasShowBannerFromApp()
    /**
     * Written from the IO coroutine in onStart and read by the personality switch logic. It is
     * false until that check finishes, so the switch first shows the stored value.
     */
    private var isSystemAdLimit = false

    override fun getTitle(): String {
        return resources.getString(R.string.weather_about)
    }

    @SuppressLint("VisibleForTests")
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The export layout wins regardless of OS level. Otherwise, systems below OS12 get their
        // own layout and everything else uses the default one.
        if (AppFeature.isExpVersion) {
            addPreferencesFromResource(R.xml.about_preference_switch_exp)
        } else if (!SystemProp.isAboveOS12()) {
            addPreferencesFromResource(R.xml.about_preference_switch_os11)
        } else {
            addPreferencesFromResource(R.xml.about_preference_switch)
        }
        // Each jump listener returns true, so the click counts as handled even when canClick()
        // returns false and no page opens.
        findPreference<COUIJumpPreference>(PREFERENCE_USER_AGREEMENT)?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                if (canClick()) {
                    context?.let {
                        JumpActivityUtils.toWeatherUserAgreementPage(it)
                    }
                }
                true
            }
        findPreference<COUIJumpPreference>(PREFERENCE_PERSONAL_SERVICE_PROTECTION_POLICY)?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                if (canClick()) {
                    context?.let {
                        JumpActivityUtils.toWeatherPersonalServiceProtectionPolicyPage(it)
                    }
                }
                true
            }
        findPreference<COUIJumpPreference>(PREFERENCE_KEY_PRIVATE)?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                if (canClick()) {
                    context?.let {
                        JumpActivityUtils.toWeatherPrivacyPolicyPageMore(it)
                    }
                }
                true
            }
        val openSourcesPreference: COUIJumpPreference? =
            findPreference(PREFERENCE_KEY_OPEN_SOURCES)
        var thirdPartyPreference: COUIJumpPreference? = null
        // The third-party entry stays visible only when both checks pass. Otherwise it is hidden,
        // but the variable still holds it, so the click listener below is attached to a hidden
        // entry.
        if (AppFeatureUtils.isRealme() && AppFeature.isExpVersion) {
            thirdPartyPreference = findPreference(PREFERENCE_KEY_THIRD_PARTY)
        } else {
            thirdPartyPreference =
                findPreference<COUIJumpPreference>(PREFERENCE_KEY_THIRD_PARTY)?.also {
                    it.isVisible = false
                }
        }
        openSourcesPreference?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                if (canClick()) {
                    startOpenSourcesActivity()
                }
                true
            }
        thirdPartyPreference?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                if (canClick()) {
                    startThirdPartyInfoActivity()
                }
                true
            }
        // The three init calls set checked states and change listeners. Visibility is decided
        // afterwards, so hidden switches are still fully wired.
        initPopularRecommended()
        initPersonalityRecommended()
        initWlanRecommended()
        // Stays false unless the build-specific check allows banners. Non-export builds need both
        // ad support and a simplified-Chinese locale; otherwise the popular and personality
        // switches are hidden.
        var hasOpenAdSdkShowBannerFromNetwork = false
        if (AppFeature.isExpVersion) {
            hasOpenAdSdkShowBannerFromNetwork = BannerAdApiUtils.shouldShowBannerSwitch()
        } else if (AppFeatureUtils.isSupportOplusAd()
            && LanguageCodeUtils.isSimplifiedChineseLanguage()
        ) {
            hasOpenAdSdkShowBannerFromNetwork =
                OPPOFeedAdManager.hasOpenAdSdkShowBannerFromNetwork()
        }
        // In export builds the whole ads category and the protection-policy entry follow the same
        // flag as the switches.
        if (AppFeature.isExpVersion) {
            findPreference<COUIPreferenceCategory>(PREFERENCE_ADS_SWITCH_CATEGORY)?.isVisible =
                hasOpenAdSdkShowBannerFromNetwork
            findPreference<COUIJumpPreference>(PREFERENCE_PERSONAL_SERVICE_PROTECTION_POLICY)?.isVisible =
                hasOpenAdSdkShowBannerFromNetwork
        }
        findPreference<COUISwitchPreference>(SWITCHES_POPULAR_RECOMMENDED)?.isVisible =
            hasOpenAdSdkShowBannerFromNetwork
        findPreference<COUISwitchPreference>(SWITCHES_PERSONALITY_RECOMMENDED)?.isVisible =
            hasOpenAdSdkShowBannerFromNetwork
        // Matches the early return in initWlanRecommended: in export builds the WLAN switch is
        // neither wired nor shown.
        findPreference<COUISwitchPreference>(SWITCHES_WLAN_DOWNLOAD)?.isVisible =
            !AppFeature.isExpVersion
    }

    @SuppressLint("ImplicitIntentDetector")
    private fun startOpenSourcesActivity() {
        // Starts the page only when the context is an Activity; otherwise the click does nothing.
        // The bundle from BundleUtils.getExBundle(false) is passed as the start options.
        context?.let {
            if (it is Activity) {
                it.startActivity(
                    Intent(it, OpenSourcesActivity::class.java),
                    BundleUtils.getExBundle(false)
                )
            }
        }
    }


    @SuppressLint("ImplicitIntentDetector")
    private fun startThirdPartyInfoActivity() {
        // Same pattern as startOpenSourcesActivity: without an Activity context nothing is
        // launched.
        context?.let {
            if (it is Activity) {
                it.startActivity(
                    Intent(it, ThirdPartyInfoActivity::class.java),
                    BundleUtils.getExBundle(false)
                )
            }
        }
    }

    private fun initPopularRecommended() {
        // Export builds store the popular switch through BannerAdApiUtils and give it a clickable
        // policy link in its summary. Other builds store it through the feed-ad manager and have
        // no link.
        if (AppFeature.isExpVersion) {
            findPreference<COUISwitchPreference>(SWITCHES_POPULAR_RECOMMENDED)?.apply {
                isChecked = BannerAdApiUtils.hasShowBannerFromApp()
                onPreferenceChangeListener =
                    Preference.OnPreferenceChangeListener { _, newValue ->
                        if (newValue is Boolean) {
                            // Sets the checked state itself, logs the stored value from before the
                            // write, then persists newValue. Values that are not Boolean are
                            // ignored, but the listener still returns true.
                            isChecked = newValue
                            val hasShowBannerFromApp = BannerAdApiUtils.hasShowBannerFromApp()
                            DebugLog.d(
                                TAG,
                                "newValue $newValue  hasShowBannerFromApp $hasShowBannerFromApp"
                            )

                            BannerAdApiUtils.setShowBannerFromApp(newValue)
                        }
                        true
                    }
                // The summary is the switch description, a newline, then the policy title. indexOf
                // returns the first match, which is the appended title unless the description
                // contains the same text.
                val sbuilder = StringBuilder()
                sbuilder.append(getString(R.string.export_personal_service_switch)).append("\n")
                    .append(getString(R.string.export_personal_service_protection_policy))
                val protectionPolicy =
                    getString(R.string.export_personal_service_protection_policy)

                val ssb = SpannableStringBuilder(sbuilder)
                val startIndex = sbuilder.indexOf(protectionPolicy)

                // The span covers exactly the policy title, from startIndex to startIndex plus its
                // length. Tapping it opens the protection-policy page, using requireActivity() at
                // tap time.
                ssb.setSpan(
                    activity?.let {
                        SingleClickSpan(it).apply {
                            setStatusBarClickListener {
                                JumpActivityUtils.toWeatherPersonalServiceProtectionPolicyPage(
                                    requireActivity()
                                )
                            }
                        }
                    },
                    startIndex,
                    startIndex + protectionPolicy.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                activity?.let { activityContext ->
                    ssb.setSpan(
                        this@AboutPreferenceFragment.context?.let {
                            SingleClickSpan(it)
                        },
                        startIndex,
                        startIndex + protectionPolicy.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                summary = ssb
                // Enables span clicks so a tap on the policy title in the summary reaches the
                // span.
                setIsEnableClickSpan(true)
            }
        } else {
            findPreference<COUISwitchPreference>(SWITCHES_POPULAR_RECOMMENDED)?.apply {
                // The listener below persists the choice through the feed-ad manager.
                // onDestroyView later compares that stored value with
                // lastHasOpenPopularRecommended.
                isChecked = OPPOFeedAdManager.hasOpenPopularRecommended()
                onPreferenceChangeListener =
                    Preference.OnPreferenceChangeListener { _, newValue ->
                        if (newValue is Boolean) {
                            isChecked = newValue
                            val hasOpenPopularRecommended =
                                OPPOFeedAdManager.hasOpenPopularRecommended()
                            DebugLog.d(
                                TAG,
                                "newValue $newValue  hasOpenPopularRecommended $hasOpenPopularRecommended"
                            )
                            OPPOFeedAdManager.setPopularRecommended(newValue)
                        }
                        true
                    }
            }
        }
    }

    /**
     * Called on the main thread after onStart has read the ad limit. While limited, the switch is
     * forced off whatever is stored, so a true stored value still shows unchecked.
     */
    fun systemAdLimitRefreshPersonalityRecommended() {
        DebugLog.d(
            TAG,
            "systemAdLimitRefreshPersonalityRecommended hasOpenPersonalityRecommended ${OPPOFeedAdManager.hasOpenPersonalityRecommended()}  isSystemAdLimit  $isSystemAdLimit"
        )
        findPreference<COUISwitchPreference>(SWITCHES_PERSONALITY_RECOMMENDED)?.apply {
            isChecked = if (isSystemAdLimit) {
                false
            } else {
                OPPOFeedAdManager.hasOpenPersonalityRecommended()
            }
        }
    }

    private fun initPersonalityRecommended() {
        findPreference<COUISwitchPreference>(SWITCHES_PERSONALITY_RECOMMENDED)?.apply {
            DebugLog.d(
                TAG,
                "newValue   ${OPPOFeedAdManager.hasOpenPersonalityRecommended()}  isSystemAdLimit  $isSystemAdLimit"
            )
            // The same rule applied at creation time. Because isSystemAdLimit is still false on a
            // fresh instance, this usually shows the stored value until onStart refreshes it.
            isChecked = if (isSystemAdLimit) {
                false
            } else {
                OPPOFeedAdManager.hasOpenPersonalityRecommended()
            }
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                if (isSystemAdLimit) {
                    personalityGrayHint()
                    isChecked = false
                    false
                } else {
                    // When a statement-update hint is pending and personality recommending is
                    // currently off, the toggle is rejected and a dialog is shown instead. The
                    // dialog result is stored, clears the hint flag only when the user agrees, and
                    // sets the switch. Without an activity this falls through to the normal path.
                    if (PrivacyStatement.isHintUserUpdatePersonalityRecommended && !OPPOFeedAdManager.hasOpenPersonalityRecommended()) {
                        activity?.let {
                            PrivacyStatementUpdateHelper.showStatementUpdateDialog(it) { isChecked ->
                                OPPOFeedAdManager.setPersonalityRecommended(isChecked)
                                PrivacyStatement.setUserUpdatePersonalityRecommendedIsHint(!isChecked)
                                this.isChecked = isChecked
                            }
                            return@OnPreferenceChangeListener false
                        }
                    }
                    // Unlike the other switches, this does not set isChecked itself. Returning
                    // true lets the switch preference apply newValue.
                    if (newValue is Boolean) {
                        val hasOpenPersonalityRecommended =
                            OPPOFeedAdManager.hasOpenPersonalityRecommended()
                        DebugLog.d(
                            TAG,
                            "newValue $newValue  hasOpenPersonalityRecommended $hasOpenPersonalityRecommended"
                        )
                        OPPOFeedAdManager.setPersonalityRecommended(newValue)
                    }
                    true
                }
            }
        }
    }

    private fun initWlanRecommended() {
        // Export builds keep this switch hidden, so no state or listener is bound.
        if (AppFeature.isExpVersion) return
        findPreference<COUISwitchPreference>(SWITCHES_WLAN_DOWNLOAD)?.apply {
            // The listener below stores the choice with PluginHelp.setWlanAutoDownloadRecommended
            // and sets the checked state itself. Values that are not Boolean are ignored.
            isChecked = PluginHelp.hasWlanAutoDownloadRecommended()
            onPreferenceChangeListener =
                Preference.OnPreferenceChangeListener { _, newValue ->
                    if (newValue is Boolean) {
                        isChecked = newValue
                        val hasWlanAutoDownloadRecommended =
                            PluginHelp.hasWlanAutoDownloadRecommended()
                        DebugLog.d(
                            TAG,
                            "newValue $newValue  hasWlanAutoDownloadRecommended $hasWlanAutoDownloadRecommended"
                        )

                        PluginHelp.setWlanAutoDownloadRecommended(newValue)
                    }
                    true
                }
        }
    }

    override fun onStart() {
        super.onStart()
        // viewLifecycleOwner throws when no view exists. That case is logged, and the ad-limit
        // refresh is skipped for this start.
        val lifecycleOwner = try {
            viewLifecycleOwner
        } catch (e: Throwable) {
            DebugLog.e(TAG, "onStart viewLifecycleOwner error.")
            null
        }
        // The scope is tied to the view lifecycle, so it is cancelled when the view is destroyed.
        // The main-thread refresh therefore does not run against a destroyed view.
        lifecycleOwner?.lifecycle?.coroutineScope?.launch(Dispatchers.IO) {
            isSystemAdLimit = AppFeatureUtils.isSystemAdLimit()
            withContext(Dispatchers.Main) {
                systemAdLimitRefreshPersonalityRecommended()
            }
        }
    }

    private fun personalityGrayHint() {
        val hostActivity = activity
        // The toast is skipped only when a host activity exists and is finishing or destroyed.
        // With no host activity it is still shown.
        if ((hostActivity == null || !hostActivity.isFinishing) && (hostActivity == null || !hostActivity.isDestroyed)) {
            val text = getString(R.string.personalized_grey_hint)
            ToastManager.showToast(text)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Sends the "switches_popular_recommended" event only when the stored value differs from
        // the construction-time baseline. For example, a baseline of true and a current value of
        // false sends false. Export builds also call BannerAdApiUtils.clearAll() before sending.
        if (AppFeature.isExpVersion) {
            val hasShowBannerFromApp = BannerAdApiUtils.hasShowBannerFromApp()
            if (lastHasShowBannerFromApp != hasShowBannerFromApp) {
                BannerAdApiUtils.clearAll()
                LiteEventBus.instance
                    .send("switches_popular_recommended", hasShowBannerFromApp)
            }
        } else {
            val hasOpenPopularRecommended = OPPOFeedAdManager.hasOpenPopularRecommended()
            if (lastHasOpenPopularRecommended != hasOpenPopularRecommended) {
                LiteEventBus.instance
                    .send("switches_popular_recommended", hasOpenPopularRecommended)
            }
        }
    }

}

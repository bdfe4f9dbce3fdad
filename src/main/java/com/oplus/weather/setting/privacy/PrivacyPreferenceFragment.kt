/*
 * Builds the privacy settings screen from an XML preference resource. It wires four entries: a
 * link to the privacy policy page, a withdraw-consent entry, a personalized-recommendation switch
 * and a WLAN auto-download switch. The fragment-wide flag isSystemAdLimit starts false and is
 * filled in on a background thread in onStart, after which the personalized switch is re-evaluated
 * on the main thread. refreshTitleColor recolors the withdraw entry from the current consent
 * state, and onDestroyView sends an event when the popular-recommendation setting changed while
 * the screen was open.
 */
package com.oplus.weather.setting.privacy

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.coroutineScope
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.weather.R
import com.oplus.weather.ad.OPPOFeedAdManager
import com.oplus.weather.base.BasePreferenceFragment
import com.oplus.weather.main.utils.PluginHelp
import com.oplus.weather.managers.ToastManager
import com.oplus.weather.opush.NotificationUnitStateUpload
import com.oplus.weather.opush.PushChannelManager
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.privacy.PrivacyStatementUpdateHelper
import com.oplus.weather.push.WeatherPushManager
import com.oplus.weather.setting.JumpPreference
import com.oplus.weather.tts.WeatherTtsManager
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.JumpActivityUtils
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.TtsBroadcastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PrivacyPreferenceFragment: BasePreferenceFragment() {

    /**
     * Stays false until the background check started in onStart finishes, so the switch first
     * shows its state as if no system ad-tracking limit were set.
     */
    private var isSystemAdLimit = false
    /**
     * Kept so refreshTitleColor can recolor this entry later; onDestroyView releases it and sets
     * it to null, after which recoloring does nothing.
     */
    private var mWithdrawAgreementPage: JumpPreference? = null
    /**
     * Read once when the fragment is constructed; onDestroyView compares it with the current value
     * so the event is sent only on a real change.
     */
    private val lastHasOpenPopularRecommended = OPPOFeedAdManager.hasOpenPopularRecommended()
    /**
     * 支持广告、简体中文且网络下发允许时，才显示个性化推荐开关
     */
    private val adRecommendSwitchSupport by lazy { AppFeatureUtils.isSupportOplusAd()
        && LanguageCodeUtils.isSimplifiedChineseLanguage() && OPPOFeedAdManager.hasOpenAdSdkShowBannerFromNetwork() }
    companion object{
        const val PREFERENCE_KEY_INFORMATION_PROTECT = "preference_user_information_protection_policy_jump"
        const val PREFERENCE_KEY_WITHDRAW_AGREEMENT = "preference_withdraw_self_information_protect_agree_jump"
        private const val SWITCHES_PERSONALITY_RECOMMENDED = "switchesPersonalityRecommended"
        private const val SWITCHES_WLAN_DOWNLOAD = "switchesWlanDownload"
        private const val TAG = "PrivacyPreferenceFragment"
        private const val PREFERENCE_ADS_SWITCH_CATEGORY = "preference_ads_switch_category"
        const val CLICK_TIME = 300
    }

    /**
     * The lazy value is computed on the first call and then reused, so later changes to language
     * or the network flag are not seen by this instance.
     */
    private fun isAdRecommendSwitchSupport(): Boolean {
        return adRecommendSwitchSupport
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.privacy_preference_switch)
        val preference =
            findPreference<COUIJumpPreference>(PREFERENCE_KEY_INFORMATION_PROTECT)
        // Always returns true, so the click is consumed even when canClick rejects it.
        preference?.setOnPreferenceClickListener {
            if (canClick()) {
                context?.let{ JumpActivityUtils.toWeatherPrivacyPolicyPage(it) }
            }
            true
        }
        mWithdrawAgreementPage = findPreference(PREFERENCE_KEY_WITHDRAW_AGREEMENT)
        mWithdrawAgreementPage?.setOnPreferenceClickListener {
            if (!canClick()) return@setOnPreferenceClickListener true
            // Personalized consent counts only when the switch is supported; for example, with the
            // switch unsupported and only personalized consent given, a click does nothing.
            val personalityAgree = if (isAdRecommendSwitchSupport()) {
                PrivacyStatement.isPersonalitySinglePrivacyAgreed()
            } else false
            if (PrivacyStatement.isSinglePrivacyAgreed() ||
                personalityAgree) {
                activity?.let {
                    // The callback runs after withdrawal is confirmed: it recolors the title,
                    // stops push, deletes the reminder channel, reports the switch state and
                    // re-reads the personalized switch state.
                    PrivacyStatement.showWithdrawPrivateInfoAgreementDialog(it) {
                        refreshTitleColor()
                        // 停止推送
                        WeatherPushManager.pausePush()
                        PushChannelManager.deletePushRemindInfoChannel()
                        // 上报开关状态
                        NotificationUnitStateUpload.uploadNotificationData(false,
                            10040)
                        // Re-reads consent so the personalized switch shows the state left after
                        // withdrawal.
                        systemAdLimitRefreshPersonalityRecommended()
                        // 如果正在播放本地城市的tts，则关闭tts播放
                        if (TtsBroadcastUtils.isPlayLocationCity) {
                            DebugLog.ds(TAG,"back self information protect agree to stopAudio")
                            TtsBroadcastUtils.clearCurrentPlayCityCode()
                            WeatherTtsManager.stopAudio()
                        }
                    }
                }
            }
            true
        }
        // Recolors on every bind, so a rebound view does not keep a stale title color.
        mWithdrawAgreementPage?.onOnBindViewHolderCallBack = {
            refreshTitleColor()
        }

        initPersonalityRecommended()
        initWlanRecommended()

        val switchesPersonalityRecommended =
            findPreference<COUISwitchPreference>(SWITCHES_PERSONALITY_RECOMMENDED)
        // The switch is hidden when unsupported, but it was still initialized and has its listener
        // set.
        switchesPersonalityRecommended?.isVisible = isAdRecommendSwitchSupport()
    }

    /**
     * Checks in order: no personalized consent gives off, a system ad limit gives off, and
     * otherwise the stored preference. For example, consent given with no limit and the stored
     * value true gives on; consent given with a limit gives off whatever is stored.
     */
    internal fun systemAdLimitRefreshPersonalityRecommended() {
        DebugLog.d(TAG,"systemAdLimitRefreshPersonalityRecommended hasOpenPersonalityRecommended "
            + OPPOFeedAdManager.hasOpenPersonalityRecommended() + "  isSystemAdLimit  " + isSystemAdLimit)
        val switchesPersonalityRecommended =
            findPreference<COUISwitchPreference>(SWITCHES_PERSONALITY_RECOMMENDED)
        switchesPersonalityRecommended?.isChecked = if (!PrivacyStatement.isPersonalitySinglePrivacyAgreed()) {
            // 用户未同意,直接关闭个性化开关
            false
        } else if (isSystemAdLimit) {
            // 系统开启了系统级的广告追踪限制,直接关闭个性化开关
            false
        } else OPPOFeedAdManager.hasOpenPersonalityRecommended()
    }
    /**
     * 初始化个性化开关
     */
    private fun initPersonalityRecommended() {
        val switchesPersonalityRecommended =
            findPreference<COUISwitchPreference>(SWITCHES_PERSONALITY_RECOMMENDED)
        switchesPersonalityRecommended?.run {
            DebugLog.d(TAG,"newValue   "+OPPOFeedAdManager.hasOpenPersonalityRecommended()
                + "  isSystemAdLimit  " + isSystemAdLimit)
            // Same three-step rule as systemAdLimitRefreshPersonalityRecommended, applied once at
            // setup.
            isChecked = if (!PrivacyStatement.isPersonalitySinglePrivacyAgreed()) {
                // 用户未同意,直接关闭个性化开关
                false
            } else if (isSystemAdLimit) {
                // 系统开启了系统级的广告追踪限制,直接关闭个性化开关
                false
            }else OPPOFeedAdManager.hasOpenPersonalityRecommended()

            // Returning false keeps the switch's current checked state; returning true lets the
            // preference take newValue.
            setOnPreferenceChangeListener { _, newValue ->
                if (!canClick()) {
                    return@setOnPreferenceChangeListener false
                }
                DebugLog.d(TAG,"initPersonalityRecommended setOnPreferenceChangeListener $newValue")
                // Without consent, the consent flow is shown instead. Only its success callback
                // turns recommendation on and then refreshes the switch from stored state.
                if (!PrivacyStatement.isPersonalitySinglePrivacyAgreed()) {
                    this@PrivacyPreferenceFragment.context?.let {
                        PrivacyStatement.checkSingleAgreePersonalityRecommended(it, {
                            OPPOFeedAdManager.setPersonalityRecommended(true)
                            refreshTitleColor()
                            //需要重置当前的开关状态
                            systemAdLimitRefreshPersonalityRecommended()
                        })
                    }
                    // 未同意,不修改开关状态
                    return@setOnPreferenceChangeListener false
                } else if (isSystemAdLimit) {
                    // 1.系统开启了系统级的广告追踪限制,弹出置灰提示语
                    // 2.设置开关为关闭状态
                    // 3.不允许修改状态
                    personalityGrayHint()
                    // Forced off here as well as rejected, so a switch left on from an earlier
                    // state is corrected.
                    isChecked = false
                    return@setOnPreferenceChangeListener false
                } else if (PrivacyStatement.isHintUserUpdatePersonalityRecommended
                    && !OPPOFeedAdManager.hasOpenPersonalityRecommended()) {
                    // 再次开启个性化推荐的时候弹出框提示
                    DebugLog.d(TAG,"initPersonalityRecommended show update dialog $activity")
                    activity?.let {
                        PrivacyStatementUpdateHelper.showStatementUpdateDialog(it) { isAccept ->
                            OPPOFeedAdManager.setPersonalityRecommended(isAccept)
                            PrivacyStatement.setUserUpdatePersonalityRecommendedIsHint(!isAccept)
                            // Set directly because the change itself is rejected by returning
                            // false.
                            this.isChecked = isAccept
                        }
                        return@setOnPreferenceChangeListener false
                    }
                }
                // A non-Boolean value is not stored, but the change is still accepted.
                if (newValue is Boolean) {
                        val hasOpenPersonalityRecommended =
                            OPPOFeedAdManager.hasOpenPersonalityRecommended()
                        DebugLog.d(TAG, "newValue " + newValue + "  hasOpenPersonalityRecommended "
                            + hasOpenPersonalityRecommended)
                        OPPOFeedAdManager.setPersonalityRecommended(newValue)
                }
                return@setOnPreferenceChangeListener true
            }


        }
    }
    /**
     * 初始化wlan推荐开关
     */
    private fun initWlanRecommended() {
        val switchesWlanRecommended =
            findPreference<COUISwitchPreference>(SWITCHES_WLAN_DOWNLOAD)
        switchesWlanRecommended?.run {
            val hasOpenWlanRecommended =
                PluginHelp.hasWlanAutoDownloadRecommended()
            this.isChecked =
                hasOpenWlanRecommended
            // The WLAN switch has no click guard or consent check; each Boolean change is stored
            // at once.
            setOnPreferenceChangeListener { _, newValue ->
                if (newValue is Boolean) {
                    val newBooleanValue = newValue
                    // Set explicitly even though returning true also applies the new value.
                    this.isChecked = newBooleanValue
                    val hasOpenWlanRecommended =
                        PluginHelp.hasWlanAutoDownloadRecommended()
                    DebugLog.d(TAG,
                        "newValue " + newValue + "  hasWlanAutoDownloadRecommended " + hasOpenWlanRecommended
                    )
                    PluginHelp.setWlanAutoDownloadRecommended(
                        newBooleanValue
                    )
                }
                true
            }


        }
    }

    override fun onStart() {
        super.onStart()
        // Reading viewLifecycleOwner throws when there is no view; runCatching turns that into
        // null, so the launch below is skipped.
        val viewLifecycleOwner = runCatching{ viewLifecycleOwner }.onFailure {
            DebugLog.e(TAG,"onStart viewLifecycleOwner error.")
        }.getOrNull()
        // The scope belongs to the view lifecycle, so the check is cancelled if the view is
        // destroyed. The flag is read on IO, and the switch is updated on Main because it touches
        // UI.
        viewLifecycleOwner?.lifecycle?.coroutineScope?.launch(Dispatchers.IO) {
            isSystemAdLimit = AppFeatureUtils.isSystemAdLimit()
            withContext(Dispatchers.Main) {
                systemAdLimitRefreshPersonalityRecommended()
            }
        }

    }


    /**
     * Highlighted while any counted consent is held; otherwise a day or night color. For example,
     * with only personalized consent and the switch unsupported, the title gets the day or night
     * color.
     */
    internal fun refreshTitleColor() {
        val personalityAgree = if (isAdRecommendSwitchSupport()) {
            PrivacyStatement.isPersonalitySinglePrivacyAgreed()
        } else false
        if (PrivacyStatement.isSinglePrivacyAgreed() || personalityAgree) {
            mWithdrawAgreementPage?.setTitleColor(R.color.reset_user_information_highlight)
        } else {
            if (LocalUtils.isNightMode()) {
                mWithdrawAgreementPage?.setTitleColor(R.color.reset_user_information_night)
            } else {
                mWithdrawAgreementPage?.setTitleColor(R.color.reset_user_information_day)
            }
        }
    }

    private fun personalityGrayHint() {
        // Skips the toast when the activity is finishing or already destroyed.
        if (activity?.isFinishing == true || activity?.isDestroyed == true) {
            return
        }
        ToastManager.showToast(getString(R.string.personalized_grey_hint))
    }


    override fun getTitle(): String {
        return getString(R.string.secret)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = toolbar
        // Back navigation reports RESULT_OK before finishing instead of only closing.
        toolbar?.setNavigationOnClickListener {
            setResultAndFinish()
        }
    }

    fun setResultAndFinish() {
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released before the reference is cleared, so its resources are handed back while it is
        // still reachable.
        mWithdrawAgreementPage?.run {
            release()
        }
        mWithdrawAgreementPage = null
        val hasOpenPopularRecommended = OPPOFeedAdManager.hasOpenPopularRecommended()
        if (lastHasOpenPopularRecommended != hasOpenPopularRecommended) {
            // Sends the current value so listeners get the new state, not just a change notice.
            LiteEventBus.instance.send("switches_popular_recommended", hasOpenPopularRecommended)
        }

    }

}

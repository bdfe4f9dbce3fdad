/*
 * Reads and writes the app's privacy-consent flags in shared preferences, and shows the consent
 * dialogs that set those flags. Each getter first initializes SharedPreferenceManager from the
 * application context. If the context is missing or the read throws, it returns a fixed fallback.
 * The check methods read a flag and run the caller's onAgreed at once when consent exists.
 * Otherwise they build a NetWorkAgreeUserStatementDialog from one of the StatementField constants,
 * and its callbacks record the choice through putSinglePrivacyAuthResult. Network dialogs are held
 * by weak references: one slot for MiniMainActivity, one for other activities, and dialogList for
 * bulk release.
 */
package com.oplus.weather.privacy

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.garberex.appcompat.clickablespan.COUIClickableSpan
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ktx.contains
import com.oplus.weather.ktx.putValue
import com.oplus.weather.main.view.WeatherMainActivity
import com.oplus.weather.main.view.miniapp.MiniMainActivity
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.morning.MorningReminder
import com.oplus.weather.push.WeatherPushManager
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.service.SyncDataToWeatherService
import com.oplus.weather.setting.NotifyPermissionUtils
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.JumpActivityUtils
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.SystemProp
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 隐私声明及单隐私授权弹窗管理
 */
object PrivacyStatement {

    private const val TAG = "PrivacyStatement"

    /**
     * Reads "privacy_policy_is_agreed", a different key from the one isPrivacyAgreed reads and
     * setPrivacyAgree writes. Any Throwable, including one from preference initialization, is
     * logged and reported as false.
     */
    @JvmStatic
    val isPrivacyAgreedOld: Boolean
        get() {
            try {
                val context = WeatherApplication.getAppContext() ?: return false
                SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
                return SharedPreferenceManager.sharedPreferences.getBoolean("privacy_policy_is_agreed",
                    false)
            } catch (e: Throwable) {
                DebugLog.e(TAG, " Exception: ${e.message}")
                return false
            }
        }

    /**
     * The property getter below is renamed for Java with JvmName, because its default JVM name,
     * isAgreedUserNeedKnow(), would clash with this function's signature.
     */
    fun isAgreedUserNeedKnow(): Boolean = isAgreedUserNeedKnow

    /**
     * Nothing in this object writes this key, so here it only reflects a value stored elsewhere,
     * and it reads false when absent.
     */
    @get:JvmName("isAgreedUserNeedKnowValue")
    @JvmStatic
    val isAgreedUserNeedKnow: Boolean
        get() {
            try {
                val context = WeatherApplication.getAppContext() ?: return false
                SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
                return SharedPreferenceManager.sharedPreferences.getBoolean(
                    "is_agreed_user_need_know", false
                )
            } catch (e: Throwable) {
                DebugLog.e(TAG, " Exception: ${e.message}")
                return false
            }
        }

    const val STATEMENT_VERSION: Int = 1

    /**
     * An absent key reads as true, meaning the check has not happened yet. A missing context or a
     * thrown error returns false, the opposite of that default.
     */
    @JvmStatic
    val isFirstCheckNotificationPermission: Boolean
        get() {
            try {
                val context = WeatherApplication.getAppContext() ?: return false
                SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
                return SharedPreferenceManager.sharedPreferences.getBoolean(
                    "is_first_check_notification_permission",
                    true
                )
            } catch (e: Throwable) {
                DebugLog.e(TAG, " Exception: ${e.message}")
                return false
            }
        }

    /**
     * Below OS12 the consent counts as granted without reading storage. A missing application
     * context gives false, and this getter has no exception guard.
     */
    @JvmStatic
    fun isPersonalitySinglePrivacyAgreed(): Boolean {
        if (!SystemProp.isAboveOS12()) return true
        val context = WeatherApplication.getAppContext() ?: return false
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        return SharedPreferenceManager.sharedPreferences.getBoolean(
            "privacy_policy_is_single_personality_agree",
            false
        )
    }

    /**
     * Copies the single-privacy agreement into the personality flag at most once per stored follow
     * flag. The follow flag falls back to defaultFollow when it was never stored, and it is then
     * always written as false. Example: the first call with the key absent and default true copies
     * isSinglePrivacyAgreed; a second call reads false and copies nothing.
     */
    fun checkAndUpdatePersonalitySinglePrivacyStatus(defaultFollow: Boolean = true) {
        val context = WeatherApplication.getAppContext()
        if (context == null) {
            DebugLog.d(TAG, "checkAndUpdatePersonalitySinglePrivacyStatus context is null.")
            return
        }
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        val follow = SharedPreferenceManager.sharedPreferences.getBoolean(
            "privacy_check_single_personality_follow_single",
            defaultFollow
        )
        DebugLog.d(
            TAG,
            "checkAndUpdatePersonalitySinglePrivacyStatus defaultFollow: $defaultFollow follow: $follow"
        )
        if (follow) {
            // Below OS12, setPersonalitySinglePrivacyAgree stores nothing, so this copy has no
            // effect there.
            setPersonalitySinglePrivacyAgree(isSinglePrivacyAgreed)
        }
        context.putValue("privacy_check_single_personality_follow_single", false)
    }

    /**
     * Defaults to true when never stored; setPrivacyAgree stores false through
     * setUserUpdatePersonalityRecommendedIsHint.
     */
    val isHintUserUpdatePersonalityRecommended: Boolean
        get() {
            val context = WeatherApplication.getAppContext() ?: return false
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
            return SharedPreferenceManager.sharedPreferences.getBoolean(
                "user_update_personality_recommended_is_hint",
                true
            )
        }

    /**
     * Reads the network-consent flag and gives false when it was never stored.
     */
    fun isNetworkPrivacyAgreed(): Boolean {
        val context = WeatherApplication.getAppContext()
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        return SharedPreferenceManager.sharedPreferences.getBoolean(
            "privacy_policy_is_agree_network",
            false
        )
    }

    /**
     * Same JvmName arrangement as isAgreedUserNeedKnow, so Java sees the property getter as
     * isPrivacyAgreedValue.
     */
    fun isPrivacyAgreed(): Boolean = isPrivacyAgreed

    /**
     * Reads the key that setPrivacyAgree writes; an error or a missing context reads as not
     * agreed.
     */
    @get:JvmName("isPrivacyAgreedValue")
    val isPrivacyAgreed: Boolean
        get() {
            try {
                val context = WeatherApplication.getAppContext() ?: return false
                SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
                return SharedPreferenceManager.sharedPreferences.getBoolean(
                    "privacy_policy_is_agreed_12.0",
                    false
                )
            } catch (e: Throwable) {
                DebugLog.e(TAG, " Exception: ${e.message}")
                return false
            }
        }


    /**
     * 检查单隐私运营置位状态
     * @return true：已同意 false：未同意
     */
    fun isSinglePrivacyAgreed(): Boolean = isSinglePrivacyAgreed

    /**
     * Below OS12 this is always true. A null context or a failed read leaves isAgree false, so
     * errors read as not agreed. setSinglePrivacyAgree writes this key.
     */
    @get:JvmName("isSinglePrivacyAgreedValue")
    val isSinglePrivacyAgreed: Boolean
        get() {
            if (!SystemProp.isAboveOS12()) return true
            var isAgree = false
            try {
                val context = WeatherApplication.getAppContext()
                if (context != null) {
                    SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
                    isAgree = SharedPreferenceManager.sharedPreferences.getBoolean(
                        "privacy_policy_is_single_agree",
                        false
                    )
                }
            } catch (e: Throwable) {
                DebugLog.e(TAG, "isSinglePrivacyAgreed err ", e)
            }
            return isAgree
        }

    /**
     * 设置天气隐私是否已同意
     * @param agree true: 已同意 false：未同意
     */
    fun setPrivacyAgree(agree: Boolean) {
        // Both values are written whatever agree is. The stored version code comes from
        // LocalUtils.getVerCode().
        WeatherApplication.getAppContext()
            .putValue("privacy_policy_is_agreed_12.0", agree)
        WeatherApplication.getAppContext()
            .putValue("user_statement_has_show_version_code", LocalUtils.getVerCode())
        // Clearing the hint flag makes isHintUserUpdatePersonalityRecommended read false after any
        // call to this method.
        setUserUpdatePersonalityRecommendedIsHint(false)
    }

    /**
     * 在声明文本中为隐私政策链接添加点击跳转
     */
    private fun formatPrivacyStatementString(context: Context, @StringRes statementId: Int): CharSequence {
        val privacyMoreString = context.resources.getString(R.string.privacy_policy_weather)
        val statementString = context.resources.getString(statementId, privacyMoreString)
        val builder = SpannableStringBuilder(statementString)
        val start = statementString.indexOf(privacyMoreString)
        val span: COUIClickableSpan = SingleClickSpan(context)
        span.setStatusBarClickListener {
            JumpActivityUtils.toWeatherPrivacyPolicyPage(context)
        }
        builder.setSpan(span, start, privacyMoreString.length + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    /**
     * Chosen once when the object is first initialized: first by platform level (above T, above
     * OS12, or older), then by ad support. Example: above T without ad support gives
     * v1_statement_content_02_no_ad with privacy_policy_disagree and no positive button. Only the
     * older, non-ad variant has a positive button.
     */
    val firstStatement: StatementField =
        if (SystemProp.isAboveT()) {
            if (AppFeatureUtils.isSupportOplusAd()) {
                StatementField(
                    titleResourceId = R.string.user_notice_title,
                    contentResourceId = R.string.v1_statement_content_02,
                    positiveResourceId = -1, // 首次弹窗没有同意按钮
                    negativeResourceId = R.string.privacy_policy_disagree,
                )
            } else {
                StatementField(
                    titleResourceId = R.string.user_notice_title,
                    contentResourceId = R.string.v1_statement_content_02_no_ad,
                    positiveResourceId = -1,
                    negativeResourceId = R.string.privacy_policy_disagree,
                )
            }
        } else if (SystemProp.isAboveOS12()) {
            if (AppFeatureUtils.isSupportOplusAd()) {
                StatementField(
                    titleResourceId = R.string.user_notice_title,
                    contentResourceId = R.string.privacy_policy_content_ad,
                    positiveResourceId = -1, // 首次弹窗没有同意按钮
                    negativeResourceId = R.string.disagree_and_back,
                )
            } else {
                StatementField(
                    titleResourceId = R.string.user_notice_title,
                    contentResourceId = R.string.privacy_policy_content_os12,
                    positiveResourceId = -1,
                    negativeResourceId = R.string.disagree_and_back,
                )
            }
        } else {
            if (AppFeatureUtils.isSupportOplusAd()) {
                StatementField(
                    titleResourceId = R.string.user_notice_title,
                    contentResourceId = R.string.privacy_policy_content_ad_without_service,
                    positiveResourceId = -1,
                    negativeResourceId = R.string.disagree_and_back,
                )
            } else {
                StatementField(
                    titleResourceId = R.string.user_notice_title,
                    contentResourceId = R.string.privacy_policy_content_without_service_switch,
                    positiveResourceId = R.string.button_agree_enable_without_service_switch,
                    negativeResourceId = R.string.privacy_policy_disagree,
                )
            }
        }
    /**
     * Ad support changes only the content string; the title and both buttons are the same in
     * either case.
     */
    val afterDisagreeStatementNew: StatementField =
        if (AppFeatureUtils.isSupportOplusAd()) {
            StatementField(
                titleResourceId = R.string.v1_statement_title_02,
                contentResourceId = R.string.v1_statement_content_03,
                positiveResourceId = R.string.privacy_policy_disagree_positive_button,
                negativeResourceId = R.string.quit,
            )
        } else {
            StatementField(
                titleResourceId = R.string.v1_statement_title_02,
                contentResourceId = R.string.v1_statement_content_03_no_ad,
                positiveResourceId = R.string.privacy_policy_disagree_positive_button,
                negativeResourceId = R.string.quit,
            )
        }
    /**
     * The statement shown by showWithdrawPrivateInfoAgreementDialog; its positive and negative
     * labels come from un_recall and recall.
     */
    private val resetUserInformationAgreeFiled = StatementField(
        titleResourceId = R.string.back_self_information_protect_agree,
        contentResourceId = R.string.back_self_information_protect_content,
        positiveResourceId = R.string.un_recall,
        negativeResourceId = R.string.recall,
    )
    /**
     * As with afterDisagreeStatementNew, ad support selects only the content text.
     */
    val basicFunctionStatement: StatementField =
        if (AppFeatureUtils.isSupportOplusAd()) {
            StatementField(
                titleResourceId = R.string.v1_statement_title_00,
                contentResourceId = R.string.v1_statement_content_01,
                positiveResourceId = R.string.privacy_policy_disagree_positive_button,
                negativeResourceId = R.string.dialog_button_back,
            )
        } else {
            StatementField(
                titleResourceId = R.string.v1_statement_title_00,
                contentResourceId = R.string.v1_statement_content_01_no_ad,
                positiveResourceId = R.string.privacy_policy_disagree_positive_button,
                negativeResourceId = R.string.dialog_button_back,
            )
        }
    /**
     * Set to true once a withdrawal is confirmed in showWithdrawPrivateInfoAgreementDialog;
     * nothing in this object sets it back.
     */
    var isWithdrawPrivacy: Boolean = false
    /**
     * When true, checkSingleAgreePrivacyStatement first sends "close_dialog". Either of that
     * dialog's callbacks sets it back to false.
     */
    var isFromClockLocationCity: Boolean = false

    private val reauthorizeStatement = StatementField(
        titleResourceId = R.string.privacy_policy_reauthorize_title,
        contentResourceId = R.string.privacy_policy_reauthorize_content,
        positiveResourceId = R.string.privacy_policy_ok,
        negativeResourceId = R.string.privacy_policy_reauthorize_negative,
    )

    /**
     * Content for the single-privacy network dialog built in checkSingleAgreePrivacyStatement.
     */
    private val netWorkStatementField = StatementField(
        titleResourceId = R.string.single_agree_title,
        contentResourceId = R.string.single_agree_content_new,
        positiveResourceId = R.string.agree_and_use,
        negativeResourceId = R.string.privacy_policy_disagree
    )

    // 用户id授权
    private val netWorkFromPersonalityStatementField = StatementField(
        titleResourceId = R.string.privacy_user_id_dialog_statement_title,
        contentResourceId = R.string.privacy_user_id_dialog_statement_content,
        positiveResourceId = R.string.agree_and_use,
        negativeResourceId = R.string.privacy_policy_disagree
    )

    /**
     * Every network dialog stored in a slot is also added here, so recyclerAllDialog can release
     * them even after a slot has been reset.
     */
    val dialogList: ArrayList<WeakReference<NetWorkAgreeUserStatementDialog>> = ArrayList()
    /**
     * Weak so the slot does not keep a dialog, or the activity it holds, alive.
     * releaseNetWorkDialog(false) resets it to null.
     */
    private var netWorkDialog: WeakReference<NetWorkAgreeUserStatementDialog>? = null
    private var miniNetWorkDialog: WeakReference<NetWorkAgreeUserStatementDialog>? = null

    /**
     * One shared action. Each call to onSingleAgreePrivacyDialogDismissAction replaces the
     * previous one, and it defaults to a no-op.
     */
    private var privacyDialogOnDismissAction: () -> Unit = {}

    fun onSingleAgreePrivacyDialogDismissAction(onPrivacyDialogDismissAction: () -> Unit) {
        privacyDialogOnDismissAction = onPrivacyDialogDismissAction
    }

    /**
     * 检查是否已经同意隐私运营运营并弹框提示
     *
     * @param context 上下文
     * @param onAgreed 同意隐私后执行的自定义操作
     * @param onDisagreed 不同意隐私协议执行的自定义操作
     * @param presetNoticeSwitch 是否需要通知开关置位
     */
    fun checkSingleAgreePrivacyStatement(
        context: Context,
        onAgreed: () -> Unit,
        onDisagreed: (() -> Unit)? = null,
        presetNoticeSwitch: Boolean = true
    ) {
        // This runs before the consent check, so the event is sent even when consent already
        // exists.
        if (isFromClockLocationCity) {
            LiteEventBus.instance.send("close_dialog")
        }
        // When consent already exists, only onAgreed runs, synchronously, and no dialog is built.
        if (!isSinglePrivacyAgreed) {
            // Contexts that are not a FragmentActivity get no dialog, and neither callback runs.
            if (context is FragmentActivity) {
                // The shared counter is only incremented here; nothing in this object decrements
                // it.
                WeatherMainActivity.showHighPriorityDialogTimes.incrementAndGet()
                val privacyDialog =
                    NetWorkAgreeUserStatementDialog(context, netWorkStatementField, false, {
                        isFromClockLocationCity = false
                        // Example: with ENABLE and presetNoticeSwitch true but no notification
                        // permission, no setting changes. When ENABLE or presetNoticeSwitch is
                        // false, the alert setting becomes false above T and true below it.
                        if (NotifyPermissionUtils.ENABLE && presetNoticeSwitch) {
                            if (NotifyPermissionUtils.hasNotificationPermission(context)) {
                                WeatherSettingUtils.presetNoticeSwitchStatus(true)
                            }
                        } else {
                            if (SystemProp.isAboveT()) {
                                WeatherSettingUtils.putAlertSetting(false)
                            } else {
                                WeatherSettingUtils.putAlertSetting(true)
                            }
                        }
                        WeatherPushManager.weatherPushStateSet()
                        // Type 1 is weather-service consent and result 1 is agreement, matching
                        // the codes documented on putSinglePrivacyAuthResult.
                        putSinglePrivacyAuthResult(context, 1, 1)
                        privacyDialogOnDismissAction()
                        onAgreed()
                    }, {
                        // Disagree path: records (1,2), runs the shared dismiss action and
                        // onDisagreed, and clears the clock-city flag last.
                        putSinglePrivacyAuthResult(context, 1, 2)
                        privacyDialogOnDismissAction()
                        onDisagreed?.invoke()
                        isFromClockLocationCity = false
                    })
                // The slot is emptied when its dialog is showing, or when neither slot's dialog
                // belongs to this context. A non-showing dialog already held for this context is
                // kept, and the new dialog is then not stored.
                if (isShowingForNetWorkDialog(context)) {
                    DebugLog.d(TAG, "release first before showNetAgreeUserStatementDialog.")
                    releaseNetWorkDialog(context is MiniMainActivity)
                } else {
                    if (netWorkDialog?.get()?.fa != context && miniNetWorkDialog?.get()?.fa != context) { //传入的fa不是dialog持有的fa,可能窗口已销毁
                        DebugLog.d(TAG, "release first before showNetAgreeUserStatementDialog.")
                        releaseNetWorkDialog(context is MiniMainActivity)
                    }
                }
                // A slot is filled only when empty, and the same reference also goes into
                // dialogList.
                if (context is MiniMainActivity) {
                    if (miniNetWorkDialog == null) {
                        miniNetWorkDialog = WeakReference(privacyDialog)
                        dialogList.add(miniNetWorkDialog!!)
                    }
                } else {
                    if (netWorkDialog == null) {
                        netWorkDialog = WeakReference(privacyDialog)
                        dialogList.add(netWorkDialog!!)
                    }
                }
                // Dismissing the dialog empties the matching slot. releaseNetWorkDialog removes
                // this listener before it releases the dialog.
                privacyDialog.userDialog?.setOnDismissListener {
                    releaseNetWorkDialog(context is MiniMainActivity)
                }
                // Show failures are only logged, and the dialog stays referenced until the next
                // release.
                try {
                    privacyDialog.showNetAgreeUserStatementDialog()
                } catch (e: Throwable) {
                    DebugLog.d(
                        TAG,
                        "checkSingleAgreePrivacyStatement showNetAgreeUserStatementDialog error ${e.message}"
                    )
                }
            }
        } else {
            onAgreed()
        }
    }

    /**
     * 检查是否已经同意用户信息授权并弹框提示
     * @param context 上下文
     * @param onAgreed 同意隐私后执行的自定义操作
     * @param onDisagreed 不同意隐私协议执行的自定义操作
     */
    fun checkSingleAgreePersonalityRecommended(
        context: Context,
        onAgreed: () -> Unit,
        onDisagreed: (() -> Unit)? = null
    ) {
        // Below OS12 this is always agreed, so onAgreed runs immediately.
        if (isPersonalitySinglePrivacyAgreed()) {
            onAgreed()
            return
        }
        // This dialog is not put in any slot or in dialogList, so releaseNetWorkDialog and
        // recyclerAllDialog never reach it. Only its disagree path runs the shared dismiss action.
        if (context is FragmentActivity) {
            val privacyDialog = NetWorkAgreeUserStatementDialog(
                context,
                netWorkFromPersonalityStatementField,
                true,
                {
                    // Type 2 marks user-information consent; the result is 1 for agreement and 2
                    // for refusal.
                    putSinglePrivacyAuthResult(context, 2, 1)
                    onAgreed()
                },
                {
                    putSinglePrivacyAuthResult(context, 2, 2)
                    privacyDialogOnDismissAction()
                    onDisagreed?.invoke()
                })
            try {
                privacyDialog.showNetAgreeUserStatementDialog()
            } catch (e: Throwable) {
                DebugLog.d(
                    TAG,
                    "checkSingleAgreePersonalityRecommended showNetAgreeUserStatementDialog error ${e.message}"
                )
            }
        }
    }

    /**
     * 保存单隐私运营上报数据
     * @param type: 用户授权类型 1-天气服务鉴权 2-用户信息
     * @param authResult: 用户授权结果 1-若用户同意 2-用户不同意
     */
    fun putSinglePrivacyAuthResult(context: Context, type: Int, authResult: Int) {
        // Runs on the IO dispatcher in a new MainScope, so the record is stored after this method
        // returns. Each record is appended to a comma-joined string. Example: existing "{T1,1,1}"
        // plus type 2, result 2 at time T2 becomes "{T1,1,1},{T2,2,2}".
        MainScope().launch(Dispatchers.IO) {
            // 追加记录，格式：{时间戳,类型,授权结果}
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
            val currentData =
                SharedPreferenceManager.sharedPreferences.getString("event_single_privacy_op", "")
            val timeStamp: Long = System.currentTimeMillis()
            val currentPrivacyData: String = "{${timeStamp},${type},${authResult}}"
            val localPrivacyData =
                if (currentData!!.isNotEmpty()) "${currentData},${currentPrivacyData}" else currentPrivacyData
            SharedPreferenceManager.putValue(context, "event_single_privacy_op", localPrivacyData)
        }

    }


    /**
     * 初始化单隐私运营是否同意
     * @param agree 已同意隐私返回true，否则false
     */
    fun initSinglePrivacyAgree(agree: Boolean) {
        // Writes only when the key has never been stored, so an existing choice is never
        // overwritten. Below OS12, setSinglePrivacyAgree stores nothing.
        val context = WeatherApplication.getAppContext()
        if (!context.contains("privacy_policy_is_single_agree")) {
            DebugLog.d(TAG, "initSinglePrivacyAgree")
            setSinglePrivacyAgree(agree)
        }
    }

    /**
     * The dismiss listener is detached before release, so a dismiss triggered by release cannot
     * call back into this method. Does nothing when the chosen slot is already null.
     */
    fun releaseNetWorkDialog(isMiniApp: Boolean = false) {
        if (isMiniApp) {
            miniNetWorkDialog?.let { weakRef ->
                weakRef.get()?.userDialog?.setOnDismissListener(null)
                weakRef.get()?.release()
                weakRef.clear()
                miniNetWorkDialog = null
            }
        } else {
            netWorkDialog?.let { weakRef ->
                weakRef.get()?.userDialog?.setOnDismissListener(null)
                weakRef.get()?.release()
                weakRef.clear()
                netWorkDialog = null
            }
        }
    }

    /**
     * Releases and clears every reference, but leaves the list entries and both slot fields as
     * they are.
     */
    fun recyclerAllDialog() {
        dialogList.forEach { item ->
            item.get()?.userDialog?.setOnDismissListener(null)
            item.get()?.release()
            item.clear()
        }
    }

    /**
     * Below OS12 nothing is stored or synced. Otherwise the preference is written first, then the
     * status goes to SyncDataToWeatherService.
     */
    fun setSinglePrivacyAgree(agree: Boolean) {
        DebugLog.i(TAG, "setSinglePrivacyAgree(), agree = $agree")
        if (SystemProp.isAboveOS12()) {
            WeatherApplication.getAppContext()
                .putValue("privacy_policy_is_single_agree", agree)
            SyncDataToWeatherService.setSingleAgreeStatus(agree)
        }
    }

    /**
     * 单隐私 同意类型置位，存入偏好设置
     *
     * @param agree true：已同意 false:未同意
     */
    fun setPersonalitySinglePrivacyAgree(agree: Boolean) {
        // Below OS12 this only logs, which matches isPersonalitySinglePrivacyAgreed always
        // reporting true there.
        DebugLog.i(TAG, "setPersonalitySinglePrivacyAgree(), agree = $agree")
        if (SystemProp.isAboveOS12()) {
            WeatherApplication.getAppContext()
                .putValue("privacy_policy_is_single_personality_agree", agree)
        }
    }

    fun showWithdrawPrivateInfoAgreementDialog(fa: FragmentActivity, onAgree: () -> Unit ) {
        // Only an agree callback is supplied. It turns off the alert, rain, next-week, holiday and
        // except-weather settings, and the morning settings only when MorningReminder.ENABLE is
        // set.
        val withdrawPrivacyDialog = WithdrawAgreementDialog(fa, resetUserInformationAgreeFiled, {
            WeatherSettingUtils.putAlertSetting(false)
            WeatherSettingUtils.putRainSetting(false, 360, 1320)

            //过滤没有早间提醒功能的产品形态
            if (MorningReminder.ENABLE) {
                WeatherSettingUtils.putMorningSetting(false)
                val context = WeatherApplication.getAppContext()
                SharedPreferenceManager.putValue(
                    context,
                    "key_morning_switch_by",
                    false
                )
            }
            WeatherSettingUtils.putNextWeekSetting(false)
            WeatherSettingUtils.putHolidaySetting(false)
            WeatherSettingUtils.putExceptWeatherSetting(false)
            // The flag is set and "reset_single_privacy" is broadcast before the caller's onAgree
            // runs.
            isWithdrawPrivacy = true
            LiteEventBus.instance.send("reset_single_privacy")
            onAgree()
            DebugLog.e("showWithdrawPrivateInfoAgreementDialog onAgree  ")
        })
        withdrawPrivacyDialog.showWithDrawUserStatementDialog()
    }

    /**
     * Chooses the slot by context type. It reads false when the slot is empty, its dialog was
     * collected, or the dialog has no userDialog.
     */
    fun isShowingForNetWorkDialog(context: Context): Boolean {
        return if (context is MiniMainActivity) {
            miniNetWorkDialog?.get()?.userDialog?.isShowing == true
        } else {
            netWorkDialog?.get()?.userDialog?.isShowing == true
        }
    }

    /**
     * 设置是否提醒用户自主选择个性化推荐
     *
     * @param isAgree true：需要提醒 false:不需要提醒
     */
    fun setUserUpdatePersonalityRecommendedIsHint(isAgree: Boolean) {
        // The value is stored as given under the key that isHintUserUpdatePersonalityRecommended
        // reads; setPrivacyAgree passes false.
        val context = WeatherApplication.getAppContext()
        context.putValue("user_update_personality_recommended_is_hint", isAgree)
    }


    fun showUserNeedDialog(fa: FragmentActivity, onAgree: () -> Unit) {
    }


}

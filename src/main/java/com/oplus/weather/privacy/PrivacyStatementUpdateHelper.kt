/*
 * Decides whether the stored statement version is below a fixed threshold and, if so, shows a
 * bottom-sheet dialog asking the user to accept the updated privacy statement.
 * checkStatementUpdate calls isStatementUpdate and either continues at once with true or calls
 * showStatementUpdateDialog. That method builds the statement view with clickable policy links and
 * reports the user's choice through onContinues. One dialog is held weakly in statementDialog and
 * is also registered in a PrivacyManager dialog list; dismissal clears both. Either button stores
 * the current version code under the key that isStatementUpdate compares.
 */
package com.oplus.weather.privacy

import android.content.Context
import android.content.SharedPreferences
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.garberex.appcompat.clickablespan.COUIClickableSpan
import com.garberex.appcompat.statement.COUIFullPageStatement
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.WeatherBottomSheetDialog
import com.oplus.weather.ad.OPPOFeedAdManager
import com.oplus.weather.ktx.loadSuspendAsync
import com.oplus.weather.ktx.putValue
import com.oplus.weather.main.view.miniapp.MiniMainActivity
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.service.sync.CityAssociationLogic
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.JumpActivityUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.SystemProp
import java.lang.ref.WeakReference
import java.util.Locale

object PrivacyStatementUpdateHelper {
    private const val TAG = "PrivacyStatementUpdateHelper"
    private const val USER_STATEMENT_KEY = "user_statement_has_show_version_code"
    /**
     * Held weakly so this singleton does not keep the dialog alive. It is cleared on dismiss and
     * on cancel.
     */
    private var statementDialog: WeakReference<WeatherBottomSheetDialog>? = null
    private var hasShowStatementUpdateForFeedAd = false
    /**
     * A stored version code below this value counts as outdated. A missing key reads as 0, so it
     * always counts as outdated.
     */
    private const val FEED_AD_VERSION_CODE = 13012001

    /**
     * Returns true only when the stored version is outdated and Oplus ads are supported. Any
     * outdated version also starts a city association, and on tablets or foldables the current
     * version code is stored before any dialog answer.
     */
    fun isStatementUpdate(activity: FragmentActivity): Boolean {
        val appContext = WeatherApplication.getAppContext()
        // Initialized first because the next line reads SharedPreferenceManager.sharedPreferences
        // directly.
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(appContext)
        val sharedPreferences: SharedPreferences = SharedPreferenceManager.sharedPreferences
        val showVersionCode = sharedPreferences.getInt(USER_STATEMENT_KEY, 0)
        // For example, a stored 13011000 or the default 0 gives true, while 13012001 or higher
        // gives false.
        val isUpdate = showVersionCode < FEED_AD_VERSION_CODE
        val isPad = AppFeatureUtils.isTabletDevice() || AppFeatureUtils.isFoldDevice()
        if (isUpdate) {
            // Started through the activity's loadSuspendAsync helper whenever the version is
            // outdated, even when no dialog follows.
            activity.loadSuspendAsync { CityAssociationLogic().doCityAssociation(false, true, false, 10048) }
            if (isPad) {
                activity.putValue(USER_STATEMENT_KEY, LocalUtils.getVerCode())
            }
        }
        // Without ad support an outdated version still returns false, so checkStatementUpdate
        // continues without a dialog.
        if (isUpdate && AppFeatureUtils.isSupportOplusAd()) {
            hasShowStatementUpdateForFeedAd = true
            return true
        }
        return false
    }

    /**
     * onContinues runs synchronously with true when no update is due. Otherwise it runs later from
     * a dialog button with the user's choice.
     */
    fun checkStatementUpdate(fa: FragmentActivity, onContinues: (Boolean) -> Unit) {
        if (!isStatementUpdate(fa)) {
            onContinues(true)
            return
        }
        showStatementUpdateDialog(fa, onContinues)
    }

    fun showStatementUpdateDialog(fa: FragmentActivity, onContinues: (Boolean) -> Unit) {
        val isSecondaryScreen = PrivacyManager.isSecondaryScreen(fa)
        // A dialog that is still showing is dismissed first, so only one update dialog is on
        // screen at a time.
        statementDialog?.get()?.let { dialog ->
            if (dialog.isShowing) {
                DebugLog.d(TAG, "showStatementUpdateDialog dismiss exits dialog.")
                statementDialog?.get()?.dismiss()
                statementDialog = null
            }
        }
        // A new dialog is created when there is none or the reference was cleared or collected. A
        // held but hidden dialog is reused and gets fresh content below.
        if (statementDialog?.get() == null) {
            DebugLog.d(TAG, "showStatementUpdateDialog init statementDialog")
            val weatherBottomSheetDialog = WeatherBottomSheetDialog(fa, R.style.DefaultBottomSheetDialog)
            // Registered in the list that matches the activity type; the dismiss listener removes
            // it from that same list.
            if (fa is MiniMainActivity) {
                PrivacyManager.miniDialogList.add(weatherBottomSheetDialog)
            } else {
                PrivacyManager.dialogList.add(weatherBottomSheetDialog)
            }
            statementDialog = WeakReference(weatherBottomSheetDialog)
        }
        statementDialog?.get()?.let { dialog ->
            DebugLog.d(TAG, "showStatementUpdateDialog create statementFragment")
            dialog.setCanceledOnTouchOutside(false)
            // Secondary screens get the tiny style, and otherwise ad-supporting builds use
            // WeatherStatementView.
            val statement: COUIFullPageStatement = if (isSecondaryScreen) {
                COUIFullPageStatement(fa, com.oplus.weather.R.style.Widget_COUI_COUIFullPageStatement_Tiny)
            } else {
                if (AppFeatureUtils.isSupportOplusAd()) {
                    WeatherStatementView(fa, com.oplus.weather.R.style.Widget_COUI_COUIFullPageStatement)
                } else {
                    COUIFullPageStatement(fa, com.oplus.weather.R.style.Widget_COUI_COUIFullPageStatement)
                }
            }
            statement.setTitleText(dialog.context.getString(com.oplus.weather.R.string.weather_statement_update))
            val privacyMoreString = dialog.context.resources.getString(com.oplus.weather.R.string.privacy_policy_weather)
            val privacyMoreStringService = dialog.context.resources.getString(com.oplus.weather.R.string.privacy_policy_weather_service)
            val appStatement = getStateValue(dialog.context, privacyMoreString, privacyMoreStringService)
            val spannableString = SpannableStringBuilder(appStatement)

            // The formatted text must contain each link text, because the span covers its first
            // occurrence found by indexOf. For example, a 14-character link starting at 30 spans
            // 30 until 44.
            var start: Int = appStatement.indexOf(privacyMoreString)
            var span: COUIClickableSpan = SingleClickSpan(fa).apply {
                setStatusBarClickListener { JumpActivityUtils.toWeatherPrivacyPolicyPage(fa) }
            }
            spannableString.setSpan(span, start, privacyMoreString.length + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The service-policy text appears only in the above-OS12 template from getStateValue,
            // so its span is added under the same check.
            if (SystemProp.isAboveOS12()) {
                start = appStatement.indexOf(privacyMoreStringService)
                span = SingleClickSpan(fa).apply {
                    setStatusBarClickListener { JumpActivityUtils.toWeatherServicePrivacyPolicyPage(fa) }
                }
                spannableString.setSpan(span, start, privacyMoreStringService.length + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // Dragging and outside touches are both disabled, so the sheet normally closes through
            // its buttons.
            dialog.behavior.isDraggable = false
            statement.setAppStatement(spannableString)
            statement.setButtonText(statement.context.getString(com.oplus.weather.R.string.agree_and_use))
            statement.setExitButtonText(statement.context.getString(com.oplus.weather.R.string.privacy_policy_disagree))
            // The clickable spans only receive taps once LinkMovementMethod is set on the
            // statement text.
            statement.appStatement?.movementMethod = LinkMovementMethod.getInstance()
            statement.setButtonListener(object : COUIFullPageStatement.OnButtonClickListener {
                // Stores the version, enables personalized recommendation and clears any pending
                // personality hint. It then resumes the caller with true before dismissing.
                override fun onBottomButtonClick() {
                    WeatherApplication.getAppContext()
                        .putValue(USER_STATEMENT_KEY, LocalUtils.getVerCode())
                    onUserAgreeStatementUpdate(true)
                    if (PrivacyStatement.isHintUserUpdatePersonalityRecommended) {
                        PrivacyStatement.setUserUpdatePersonalityRecommendedIsHint(false)
                    }
                    onContinues(true)
                    dialog.dismiss()
                }

                // Disagreeing also stores the version, so the update counts as answered. It
                // disables personalized recommendation and resumes the caller with false.
                override fun onExitButtonClick() {
                    StatisticsUtils.onCommon(
                        WeatherApplication.getAppContext(),
                        "event_user_instruction_update_disagree"
                    )
                    WeatherApplication.getAppContext()
                        .putValue(USER_STATEMENT_KEY, LocalUtils.getVerCode())
                    onUserAgreeStatementUpdate(false)
                    onContinues(false)
                    dialog.dismiss()
                    // On a secondary screen the mini app flow is also continued through
                    // PrivacyManager.
                    if (isSecondaryScreen) {
                        PrivacyManager.miniAppContinue(statement.context, 0, false)
                    }
                }
            })
            DebugLog.d(TAG, "showStatementUpdateDialog show update dialog")
            dialog.setContentView(statement)
            dialog.show(12)
            // Deferred to the view's message queue, and it reads the current reference, which may
            // already be null by then.
            statement.post {
                val dragBar: View? = statementDialog?.get()?.dragableLinearLayout?.panelBarView
                dragBar?.visibility = View.INVISIBLE
            }
            // The listener captures the activity weakly; if the activity is gone, the list entry
            // is not removed.
            val weakFA = WeakReference<FragmentActivity?>(fa)
            dialog.setOnDismissListener {
                DebugLog.d(TAG, "showStatementUpdateDialog dismiss")
                statementDialog = null
                weakFA.get()?.let {
                    if (it is MiniMainActivity) {
                        PrivacyManager.miniDialogList.remove(dialog)
                    } else {
                        PrivacyManager.dialogList.remove(dialog)
                    }
                }
            }
            // Android's cancel also dismisses the dialog, so the dismiss listener still removes
            // the list entry.
            dialog.setOnCancelListener {
                DebugLog.d(TAG, "showStatementUpdateDialog cancel")
                statementDialog = null
            }
            return
        }
        // Reached only when the weak reference yields null at this point, and then no dialog is
        // shown and onContinues is never called.
        DebugLog.e(TAG, "statementDialog or ref is null.")
    }

    /**
     * Formats the update text using the default locale. Above OS12 the template takes both link
     * texts, otherwise only the privacy-policy text, matching the spans that
     * showStatementUpdateDialog places.
     */
    fun getStateValue(
        context: Context,
        privacyMoreString: String,
        privacyMoreStringService: String
    ): String {
        return if (SystemProp.isAboveOS12()) {
            String.format(
                Locale.getDefault(),
                context.resources.getString(com.oplus.weather.R.string.weather_statement_update_content_oplus),
                privacyMoreString,
                privacyMoreStringService
            )
        } else {
            String.format(
                Locale.getDefault(),
                context.resources.getString(com.oplus.weather.R.string.weather_statement_update_content_oplus_without_service),
                privacyMoreString
            )
        }
    }

    /**
     * Only ad-supporting builds forward the answer to the feed-ad manager as the personalized
     * recommendation setting; elsewhere the answer is ignored here.
     */
    fun onUserAgreeStatementUpdate(isAgree: Boolean) {
        if (AppFeatureUtils.isSupportOplusAd()) {
            OPPOFeedAdManager.setPersonalityRecommended(isAgree)
        }
    }
}

/*
 * Builds and shows a consent dialog that asks the user to accept a privacy statement, with its
 * title, button texts and message taken from a StatementField. Construction builds the dialog at
 * once. initStatementFragment fills a COUIAlertDialogBuilder with the buttons, the title and a
 * spannable message whose policy names link to policy pages, and initMainDialog then creates the
 * AlertDialog and adds back-key, back-press and show listeners. showNetAgreeUserStatementDialog
 * displays the dialog, then makes the links clickable and recolors the message. After release,
 * show does nothing. The agree button stores a consent flag, and the disagree button, the back key
 * and the back-press callback each call onDisagreed.
 */
package com.oplus.weather.privacy

import android.content.Context
import android.content.DialogInterface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.widget.Button
import android.widget.TextView

import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

import com.garberex.appcompat.button.COUIButton
import com.garberex.appcompat.clickablespan.COUIClickableSpan
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.weather.R
import com.oplus.weather.main.utils.FlexibleUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.JumpActivityUtils
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.OS16OnBackPressedAdaptUtil
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.SystemProp

import java.util.HashMap
import java.util.Locale

/**
 * isPersonalitySingle chooses both the consent flag written on agree and the message layout: one
 * link instead of three. Both callbacks are optional and run after the dialog is dismissed.
 */
class NetWorkAgreeUserStatementDialog(
    var fa: FragmentActivity,
    private val statementField: StatementField,
    var isPersonalitySingle: Boolean = false,
    val onAgree: (() -> Unit)? = null,
    val onDisagreed: (() -> Unit)? = null
) {

    /**
     * Created in init and cleared by release; a null value makes showNetAgreeUserStatementDialog
     * return without showing anything.
     */
    var userDialog: AlertDialog? = null
    /**
     * Read once at construction from the given activity; it selects the bottom tiny dialog style
     * and the positive-button recoloring.
     */
    private var isSecondaryScreen: Boolean = PrivacyManager.isSecondaryScreen(fa)

    /**
     * Assigned in initStatementFragment, which runs from init before any reader;
     * updateViewAfterShown is later called on this same builder.
     */
    private lateinit var netWorkAgreeUserStatement: COUIAlertDialogBuilder

    init {
        if (null == userDialog) {
            // Builds the dialog eagerly, so it exists before the first show call.
            initMainDialog(fa)
        }
    }

    private fun initMainDialog(fa: FragmentActivity) {
        // initStatementFragment must run before create below, because it assigns the builder that
        // create uses.
        initStatementFragment({ _, _ ->
            agreeOrNot(false)
            userDialog?.dismiss()
            onDisagreed?.invoke()
        }, { _, _ ->
            agreeOrNot(true)
            userDialog?.dismiss()
            // Only one of the two consent flags is set, chosen by isPersonalitySingle.
            if (isPersonalitySingle) {
                PrivacyStatement.setPersonalitySinglePrivacyAgree(true)
            } else {
                PrivacyStatement.setSinglePrivacyAgree(true)
            }
            onAgree?.invoke()
        })
        userDialog = netWorkAgreeUserStatement.create()
        userDialog?.let { dialog ->
            FlexibleUtils.setDialogWindowOnTouch(dialog, fa)
            dialog.setCanceledOnTouchOutside(false)
            // The listener returns false, so the back key event is not consumed after the dialog
            // is dismissed and the privacy request status is cleared.
            dialog.setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    PrivacyManager.setPrivacyIsRequestingStatus(false)
                    dialog.dismiss()
                    onDisagreed?.invoke()
                }
                false
            }
            // A second back path through OS16OnBackPressedAdaptUtil that also clears the
            // requesting status and reports disagreement.
            OS16OnBackPressedAdaptUtil.onBackPressedAdapt(userDialog, 0) {
                PrivacyManager.setPrivacyIsRequestingStatus(false)
                onDisagreed?.invoke()
            }
            dialog.setOnShowListener {
                // Gesture-navigation transparency is applied only when SystemProp reports a
                // version that is not above V.
                if (!SystemProp.isAboveV()) {
                    LocalUtils.gestureNavTransparent(fa, dialog.window)
                }
                dialog.window?.setWindowAnimations(R.style.Animation_COUI_Dialog_NoEnterAnimation)
            }
        }
    }

    private fun initStatementFragment(
        negativeListener: DialogInterface.OnClickListener,
        positiveListener: DialogInterface.OnClickListener
    ) {
        // A secondary screen gets an explicit theme and the bottom tiny dialog style; otherwise
        // the builder's default style is used.
        val alertDialogBuilder = if (isSecondaryScreen) {
            COUIAlertDialogBuilder(
                fa, R.style.Theme_COUI_Main_Light,
                R.style.COUIAlertDialog_Bottom_Tiny
            )
        } else {
            COUIAlertDialogBuilder(fa)
        }
        alertDialogBuilder.setPositiveButton(fa.resources.getString(statementField.positiveResourceId), positiveListener)
        alertDialogBuilder.setNegativeButton(fa.resources.getString(statementField.negativeResourceId), negativeListener)
        alertDialogBuilder.setTitle(fa.resources.getString(statementField.titleResourceId))
        netWorkAgreeUserStatement = alertDialogBuilder

        // The content string must contain each inserted name, because indexOf supplies the span
        // start. Example: if the formatted text puts policy at 10..20 and policyInter at 23, the
        // links cover 10..20 and 23.., and the gap 20..23 goes to setSplitTextColor.
        if (!isPersonalitySingle) {
            val policy = fa.resources.getString(R.string.privacy_policy_weather)
            val policyInter = fa.resources.getString(R.string.privacy_policy_weather_service)
            val policyOther = fa.resources.getString(R.string.third_party_information_sharing_list)
            val allString = String.format(Locale.getDefault(), fa.resources.getString(statementField.contentResourceId), policy, policyInter, policyOther)
            val spString = SpannableStringBuilder(allString)

            // indexOf finds the first occurrence, so a name that also appears earlier in the
            // template text would get the span there.
            val firstIndex = allString.indexOf(policy)
            val ownerClickSpan: COUIClickableSpan =
                SingleClickSpan(fa)
            ownerClickSpan.setStatusBarClickListener {
                JumpActivityUtils.toWeatherPrivacyPolicyPage(fa)
            }
            spString.setSpan(ownerClickSpan, firstIndex, firstIndex + policy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            val secondIndex = allString.indexOf(policyInter)
            val secOwnerClickSpan: COUIClickableSpan =
                SingleClickSpan(fa)
            secOwnerClickSpan.setStatusBarClickListener {
                JumpActivityUtils.toWeatherServicePrivacyPolicyPage(fa)
            }
            spString.setSpan(secOwnerClickSpan, secondIndex, secondIndex + policyInter.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Styles only the text between the end of the first link and the start of the second.
            setSplitTextColor(fa, spString, firstIndex + policy.length, secondIndex)

            val thirdIndex = allString.indexOf(policyOther)
            val secThirdClickSpan: COUIClickableSpan =
                SingleClickSpan(fa)
            secThirdClickSpan.setStatusBarClickListener {
                JumpActivityUtils.toInformationSharePage(fa)
            }
            spString.setSpan(secThirdClickSpan, thirdIndex, thirdIndex + policyOther.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Same gap styling, between the second and third links.
            setSplitTextColor(fa, spString, secondIndex + policyInter.length, thirdIndex)

            netWorkAgreeUserStatement.setMessage(spString)
        } else {
            // Template with a single placeholder; only the weather privacy policy becomes a link.
            val policy = fa.resources.getString(R.string.privacy_policy_weather)
            val allString = String.format(Locale.getDefault(), fa.resources.getString(statementField.contentResourceId), policy)
            val spString = SpannableStringBuilder(allString)
            val firstIndex = allString.indexOf(policy)
            val ownerClickSpan: COUIClickableSpan = SingleClickSpan(
                fa
            )
            ownerClickSpan.setStatusBarClickListener {
                JumpActivityUtils.toWeatherPrivacyPolicyPage(fa)
            }
            spString.setSpan(ownerClickSpan, firstIndex, firstIndex + policy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            netWorkAgreeUserStatement.setMessage(spString)
        }
    }

    /**
     * Acts only for Simplified Chinese. It covers start..end with a SingleClickSpan that has no
     * click listener. The guard rejects a negative start or an end past the text length and logs
     * it; for example, start -1 is logged rather than spanned.
     */
    @VisibleForTesting
    internal fun setSplitTextColor(
        context: Context,
        spannable: SpannableStringBuilder,
        start: Int,
        end: Int
    ) {
        if (LanguageCodeUtils.isSimplifiedChineseLanguage()) {
            if (!(start < 0 || spannable.length < end)) {
                spannable.setSpan(
                    SingleClickSpan(context),
                    start, end,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            } else {
                DebugLog.e(
                    "PrivacyStatementDialog",
                    "setSplitTextColor error!, start= $start, end= $end, length= ${spannable.length}"
                )
            }
        }
    }

    fun showNetAgreeUserStatementDialog() {
        // A dialog that is already visible is dismissed first, so the code below shows it again.
        if (null != userDialog && userDialog?.isShowing == true) {
            userDialog?.dismiss()
        }
        val userProtocol = userDialog ?: return
        // Nothing is shown for a finishing activity.
        if (!fa.isFinishing) {
            userProtocol.show()
            netWorkAgreeUserStatement.updateViewAfterShown()
            // The message TextView is looked up through the dialog, so this step comes after show.
            setDialogMovementMethodAndButtonColor(fa, userProtocol)
            // Reports the shown dialog to PrivacyManager as the current dialog status, using the
            // dialog's context.
            PrivacyManager.setCurrentDialogStatus(userProtocol.context, 3)
        }
    }

    private fun setDialogMovementMethodAndButtonColor(activity: FragmentActivity, alertDialog: AlertDialog){
        val textView = alertDialog.findViewById<TextView>(android.R.id.message)
        textView?.let{
            // Without LinkMovementMethod the ClickableSpans in the message would not respond to
            // taps.
            it.movementMethod = LinkMovementMethod.getInstance()
            // 设置消息文本颜色
            it.setTextColor(
                COUIContextUtil.getAttrColor(
                    activity,
                    R.attr.couiColorSecondNeutral
                )
            )
        }
        // The positive button is recolored only on a secondary screen, and only if it is a
        // COUIButton; otherwise the safe cast yields null and nothing changes.
        if(isSecondaryScreen){
            val button: Button? = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            val colorButton = button as? COUIButton
            colorButton?.setDrawableColor(COUIContextUtil.getAttrColor(activity, R.attr.couiColorPrimary))
            colorButton?.setTextColor(COUIContextUtil.getColor(activity,
                R.color.coui_btn_default_text_normal_color))
            colorButton?.invalidate()
        }
    }

    /**
     * After this call the instance cannot show again, because init is the only place that creates
     * the dialog.
     */
    fun release() {
        userDialog?.dismiss()
        userDialog = null
    }

    /**
     * Sends the "single_agree_pannel" event with "agree" set to "1" or "0".
     */
    private fun agreeOrNot(agree: Boolean) {
        HashMap<String, String>().apply {
            put("agree", if (agree) "1" else "0")
            StatisticsUtils.onCommon(fa, "single_agree_pannel", this)
        }
    }
}

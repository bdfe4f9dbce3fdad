/*
 * Builds and shows a confirmation dialog for withdrawing the privacy agreement, turning the two
 * policy names in its message into tappable spans. showWithDrawUserStatementDialog drives the
 * whole sequence. initCOUIFullPageStatement fills the builder kept in statement. initDialog then
 * creates userDialog from that builder and attaches dismiss, key and back handlers, and only after
 * that is the dialog shown and its message made link-clickable. The positive button clears both
 * single-privacy agreement flags before calling onAgree, while the negative button and the back
 * handlers lead to onDisagreed.
 */
package com.oplus.weather.privacy

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.weather.R
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.JumpActivityUtils
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.OS16OnBackPressedAdaptUtil
import com.oplus.weather.utils.StatisticsUtils
import java.util.HashMap
import java.util.Locale

class WithdrawAgreementDialog
/**
 * 创建撤回同意弹窗
 *
 * @param activity 显示弹窗的activity
 */(var activity: Activity, private val statementField: StatementField, val onAgree: (() -> Unit)? = null, private val onDisagreed: (() -> Unit)? = null) {
    // Set by initDialog and reset to null by release, so the button handlers reach it only through
    // safe calls.
    private var userDialog: AlertDialog? = null
    private var statement: COUIAlertDialogBuilder? = null

    // Must run after initCOUIFullPageStatement, because it builds from statement. If statement is
    // null, userDialog stays null and no handlers are attached.
    private fun initDialog(activity: Activity, onDisagreed: (() -> Unit)? = null) {
        val builder = statement
        val newDialog = builder?.create()
        userDialog = newDialog
        if (newDialog != null) {
            // Every dismissal goes through release, which drops both the builder and the dialog.
            newDialog.setOnDismissListener(DialogInterface.OnDismissListener {
                 release()
            })
            // On the back key the dialog is dismissed and onDisagreed runs. Returning false leaves
            // the key event unconsumed.
            newDialog.setOnKeyListener(DialogInterface.OnKeyListener { _: DialogInterface?, keyCode: Int, _: KeyEvent? ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    newDialog.dismiss()
                    onDisagreed?.invoke()
                }
                false
            })
            newDialog.setCanceledOnTouchOutside(false)
            // A second back-press hook that also ends in onDisagreed.
            OS16OnBackPressedAdaptUtil.onBackPressedAdapt(newDialog, 0)  {
                onDisagreed?.invoke()
            }
            newDialog.setOnShowListener {
                newDialog.window?.setWindowAnimations(R.style.Animation_COUI_Dialog_NoEnterAnimation)
            }
        }
    }


    private fun initCOUIFullPageStatement(activity: Activity, negativeListener: DialogInterface.OnClickListener, positiveListener: DialogInterface.OnClickListener) {
        val resource = activity.resources
        val privacyPolicy = resource.getString(R.string.privacy_policy_weather)
        val privacyPolicyService = resource.getString(R.string.privacy_policy_weather_service)
        // The content string takes the two policy names as format arguments, in this order.
        val messageText = String.format(Locale.getDefault(), resource.getString(statementField.contentResourceId), privacyPolicy, privacyPolicyService)

        val statement = COUIAlertDialogBuilder(activity)
        statement.setPositiveButton(resource.getString(statementField.positiveResourceId), positiveListener)
        statement.setNegativeButton(resource.getString(statementField.negativeResourceId), negativeListener)
        statement.setTitle(resource.getString(statementField.titleResourceId))
        this.statement = statement

        val style = SpannableStringBuilder(messageText)
        // The span offsets are found by searching the formatted text, so each span covers the
        // first occurrence of its name.
        val start = messageText.indexOf(privacyPolicy)
        val weatherClickableSpan = SingleClickSpan(activity)
        weatherClickableSpan.setStatusBarClickListener { JumpActivityUtils.toWeatherPrivacyPolicyPage(activity) }
        style.setSpan(weatherClickableSpan, start, start + privacyPolicy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val secondStart = messageText.indexOf(privacyPolicyService)
        val weatherServiceClickableSpan = SingleClickSpan(activity)
        weatherServiceClickableSpan.setStatusBarClickListener { JumpActivityUtils.toWeatherServicePrivacyPolicyPage(activity) }
        style.setSpan(weatherServiceClickableSpan, secondStart, secondStart + privacyPolicyService.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The separator is the text between the end of the first name and the start of the second.
        // For example, with the first name at 10..14 and the second starting at 17, the range is
        // 14..17.
        setSplitTextColor(activity, style, start + privacyPolicy.length, secondStart)
        this.statement?.setMessage(style)
    }

    /**
     * 简体中文下为两个超链接之间的分隔文案设置点击样式
     *
     * @param context 上下文
     * @param spannable 隐私政策文案
     * @param start 分隔文案的起始位置
     * @param end 分隔文案的结束位置
     */
    @VisibleForTesting
    internal fun setSplitTextColor(context: Context, spannable: SpannableStringBuilder, start: Int, end: Int) {
        // Only Simplified Chinese text gets a separator span.
        if (!LanguageCodeUtils.isSimplifiedChineseLanguage()) {
            return
        }
        // Rejects a negative start, a reversed range or an end past the text, any of which would
        // make setSpan throw. A second name missing from the text gives end = -1 and is caught
        // here.
        if (start < 0 || start > end || spannable.length < end) {
            DebugLog.e("PrivacyStatementDialog","setSplitTextColor error!, start= $start, end= $end, length= ${spannable.length}")
            return
        }
        // No click listener is set on this span.
        spannable.setSpan(SingleClickSpan(context), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    }

    fun showWithDrawUserStatementDialog() {
        initCOUIFullPageStatement(activity,
                DialogInterface.OnClickListener { _: DialogInterface?, _: Int ->
                    agreeOrNot(true)
                    userDialog?.dismiss()
                    PrivacyStatement.setSinglePrivacyAgree(false)
                    PrivacyStatement.setPersonalitySinglePrivacyAgree(false)
                    onAgree?.invoke()
                },
                DialogInterface.OnClickListener { _: DialogInterface?, _: Int ->
                    agreeOrNot(false)
                    userDialog?.dismiss()
                    onDisagreed?.invoke()
                })
        initDialog(activity, onDisagreed)
        // If the activity is finishing, the dialog is built but never shown.
        if (!activity.isFinishing) {
            val messageTextView = userDialog?.let {
                it.show()
                // The message view is looked up only after show, inside the same block.
                it.findViewById<TextView>(android.R.id.message)
            }
            messageTextView?.run {
                // LinkMovementMethod lets the clickable spans react to taps.
                movementMethod = LinkMovementMethod.getInstance()
                setTextColor(COUIContextUtil.getAttrColor(activity, R.attr.couiColorSecondNeutral))
            }
            // Runs after show so the builder can adjust the displayed views.
            statement?.updateViewAfterShown()
        }
    }

    fun release() {
        // Detaches the dismiss listener first, so the dismiss below does not re-enter release.
        userDialog?.setOnDismissListener(null)
        userDialog?.dismiss()
        statement = null
        userDialog = null
    }

    /**
     * 上报用户操作统计
     * @param agree boolean
     */
    private fun agreeOrNot(agree: Boolean) {
        // Reports the event reset_single_agree with the key agree set to "1" or "0".
        val map: HashMap<String?, String?> = HashMap()
        map["agree"] = if (agree) "1" else "0"
        StatisticsUtils.onCommon(activity,"reset_single_agree", map)
    }
}

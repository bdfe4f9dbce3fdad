/*
 * Shows a modal consent dialog whose texts come from a StatementField and whose message links to
 * two documents by title. showUserNeedDialog first builds a COUIAlertDialogBuilder with buttons
 * and a spanned message. It then creates the dialog, wires its listeners, registers it with
 * PrivacyManager and shows it unless the activity is finishing. Any dismissal runs release, which
 * clears the shared builder and dialog fields.
 */
package com.oplus.weather.privacy

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.weather.R
import com.oplus.weather.main.view.miniapp.MiniMainActivity
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.JumpActivityUtils
import com.oplus.weather.utils.LanguageCodeUtils
import java.util.Locale

class UserNeedDialog(
    var activity: Activity,
    private val statementField: StatementField,
    val onAgree: (() -> Unit)? = null,
    private val onDisagreed: (() -> Unit)? = null
) {
    companion object {
        private const val TAG = "UserNeedDialog"
    }

    private var statement: COUIAlertDialogBuilder? = null
    private var userDialog: AlertDialog? = null

    /**
     * 初始化Dialog
     */
    private fun initDialog(activity: Activity, onDisagreed: (() -> Unit)?) {
        // This depends on statement being built first; if statement is null, userDialog stays null
        // and every later step does nothing.
        userDialog = statement?.create()

        userDialog?.let {
            // Any dismissal, including one from the buttons, ends in release, so the instance
            // holds no dialog afterwards.
            it.setOnDismissListener {
                DebugLog.d(TAG, "userDialog dismiss")
                release()
            }

            // Back on key-up clears PrivacyManager's request state and exits the app; returning
            // false leaves the key unconsumed so default handling still runs.
            it.setOnKeyListener { dialog, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    PrivacyManager.resetHandleStatus()
                    PrivacyManager.setPrivacyIsRequestingStatus(false)
                    PrivacyManager.safeExitApp(activity)
                }
                false
            }
            // Outside taps cannot dismiss the dialog, so the user leaves only through a button or
            // back.
            it.setCanceledOnTouchOutside(false)
            it.setOnShowListener { _ ->
                it.window?.setWindowAnimations(R.style.Animation_COUI_Dialog_NoEnterAnimation)
            }
        }
    }

    private fun initCOUIFullPageStatement(
        activity: Activity,
        negativeListener: DialogInterface.OnClickListener,
        positiveListener: DialogInterface.OnClickListener
    ) {
        val resource = activity.resources
        val userTitle = resource.getString(R.string.user_agreement)
        val privacyTitle = resource.getString(R.string.export_personal_service_protection_policy)
        // The content string takes the two titles as format arguments; for example, the template
        // "See %1$s and %2$s" yields "See " followed by both titles.
        val statementMessage =
            String.format(
                Locale.getDefault(),
                resource.getString(statementField.contentResourceId),
                userTitle,
                privacyTitle
            )
        statement = COUIAlertDialogBuilder(activity).apply {
            setPositiveButton(
                resource.getString(statementField.positiveResourceId),
                positiveListener,
                true
            )
            setNegativeButton(
                resource.getString(statementField.negativeResourceId),
                negativeListener
            )
            setTitle(resource.getString(statementField.titleResourceId))
        }
        SpannableStringBuilder(statementMessage).apply {
            // Spans cover the first occurrence of each title: for the message "See Terms and
            // Policy" with the title "Terms", start is 4 and the span covers [4, 9).
            var start = statementMessage.indexOf(userTitle)
            setSpan(
                single@{
                    SingleClickSpan(activity).apply {
                        setStatusBarClickListener {
                            JumpActivityUtils.toWeatherUserAgreementPage(activity)
                        }
                    }
                }.invoke(),
                start, start + userTitle.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Adds a second span over the same range, applied only under simplified Chinese.
            setSplitTextColor(
                activity, this,
                start, start + userTitle.length
            )

            start = statementMessage.indexOf(privacyTitle)
            setSpan(
                single@{
                    SingleClickSpan(activity).apply {
                        setStatusBarClickListener {
                            JumpActivityUtils.toWeatherPersonalServiceProtectionPolicyPage(activity)
                        }
                    }
                }.invoke(),
                start, start + privacyTitle.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            setSplitTextColor(
                activity, this,
                start, start + privacyTitle.length
            )

            // The spanned message goes onto the builder before initDialog calls create().
            statement?.setMessage(this)
        }
    }

    @VisibleForTesting
    internal fun setSplitTextColor(
        context: Context,
        spannable: SpannableStringBuilder,
        start: Int, end: Int
    ) {
        // Skips when the language is not simplified Chinese or the range falls outside the text;
        // for example, start -1 or end 50 on a 40-character message returns without adding a span.
        if (!LanguageCodeUtils.isSimplifiedChineseLanguage() || start < 0 ||
            spannable.length < end
        ) {
            return
        }
        spannable.setSpan(
            SingleClickSpan(context), start,
            end,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
    }


    fun showUserNeedDialog() {
        initCOUIFullPageStatement(
            activity,
            { dialog, _ ->
                userDialog?.dismiss()
                onDisagreed?.invoke()
            },
            { dialog, _ ->
                userDialog?.dismiss()
                onAgree?.invoke()
            }
        )
        initDialog(activity, onDisagreed = null)

        // The dialog is registered with PrivacyManager even when the activity is finishing and the
        // dialog is never shown.
        if (activity !is MiniMainActivity) {
            userDialog?.let { PrivacyManager.dialogList.add(it) }
        } else {
            userDialog?.let { PrivacyManager.miniDialogList.add(it) }
        }
        if (activity.isFinishing)
            return

        userDialog?.show()
        userDialog?.let {
            // The message view is looked up after show(); LinkMovementMethod routes taps in its
            // text to the clickable spans.
            val msgview = it.findViewById<TextView>(android.R.id.message)
            msgview?.let {
                it.movementMethod = LinkMovementMethod.getInstance()
                it.setTextColor(COUIContextUtil.getAttrColor(activity, R.attr.couiColorSecondNeutral))
            }
        }
        statement?.updateViewAfterShown()
    }

    fun release() {
        // The dismiss listener is removed first because it calls release itself, which would
        // otherwise re-enter this method.
        userDialog?.setOnDismissListener(null)
        userDialog?.dismiss()
        // Nulling both fields lets a later showUserNeedDialog build a fresh builder and dialog.
        this.statement = null
        this.userDialog = null
    }
}

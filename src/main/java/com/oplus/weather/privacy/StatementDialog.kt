/*
 * Shows the privacy statement as a bottom sheet over the activity that cannot be dragged or
 * cancelled from outside, with title, body and button texts taken from a StatementField. The init
 * block tints the activity's decor view and builds the full-page statement view. It also turns the
 * app name and, on OS12 and above, the service name inside the body into throttled links. Agreeing
 * records consent, clears the tint and runs onAgree. Declining by button or back finishes the
 * activity. Every choice is reported through agreeOrNot.
 */
package com.oplus.weather.privacy

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import com.garberex.appcompat.darkmode.COUIDarkModeHelper
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.garberex.appcompat.statement.COUIFullPageStatement
import com.oplus.weather.R
import com.oplus.weather.ktx.putValue
import com.oplus.weather.utils.JumpActivityUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.OS16OnBackPressedAdaptUtil
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.SystemProp
import java.util.HashMap
import java.util.Locale

/**
 * Description:
 * 隐私声明弹窗
 */

typealias DialogCallback = () -> Unit

class StatementDialog(var activity: Activity,
                      statement: StatementField = PrivacyStatement.firstStatement,
                      val onAgree: DialogCallback? = null
) : COUIBottomSheetDialog(activity, R.style.StatementSheetDialog) {

    companion object {
        private const val CALLBACK_DELAY = 200L
        private const val TAG = "StatementDialogFragment"
    }

    init {
        val resources = activity.resources
        val parentWindow = this.activity.window
        val view = parentWindow?.decorView
        view?.let {
            // The opaque foreground covers the activity content behind the sheet. Night mode uses
            // the dark-mode helper's background colour and otherwise white; the foreground stays
            // until the user agrees.
            val color = if (COUIDarkModeUtil.isNightMode(this.activity)) COUIDarkModeHelper.getInstance().backgroundColor else Color.WHITE
            it.foreground = ColorDrawable(color)
        }

        // 阻断弹窗外其它区域的触控事件行为
        setCanceledOnTouchOutside(false)
        val statementView = COUIFullPageStatement(this.activity)
        // With dragging off and the drag handle hidden, the user cannot swipe the sheet away.
        behavior.isDraggable = false

        // 设置对话框的内容视图
        setContentView(statementView)

        // 关闭拖动条
        dragableLinearLayout.dragView.visibility = View.INVISIBLE

        val appName = resources.getString(R.string.privacy_policy_weather)
        val serviceName = resources.getString(R.string.privacy_policy_weather_service)
        // The body string receives appName and serviceName as format arguments, so both texts
        // appear where the links are searched for later.
        val statementText = Locale.getDefault().run {
            String.format(this, resources.getString(statement.contentResourceId), appName, serviceName)
        }

        statementView.run {
            setExitButtonText(resources.getString(statement.negativeResourceId))
            if (statement.positiveResourceId != -1) {
                setButtonText(resources.getString(statement.positiveResourceId))
            }
            // 设置普通内容
            setAppStatement(statementText)
            setTitleText(resources.getString(statement.titleResourceId))
        }

        // 查找文本中的特定文字并添加链接
        statementView.getAppStatement().run {
            // Without LinkMovementMethod, taps on the TextView would not reach the spans' click
            // handling.
            movementMethod = LinkMovementMethod.getInstance()
            val spannable = text
            // Spans are added to a copy of the displayed text, which is set back at the end.
            // indexOf finds only the first occurrence, and each span covers exactly that name's
            // characters.
            val spannableBuilder = SpannableStringBuilder(text)
            // 文本中的特定文字
            val start = spannable.indexOf(appName)
            // 添加链接
            spannableBuilder.setSpan(
                SingleClickSpan(this@StatementDialog.activity).apply {
                    setStatusBarClickListener { JumpActivityUtils.toWeatherPrivacyPolicyPage(this@StatementDialog.activity) }
                },
                start,
                start + appName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Below OS12 the service name stays plain text.
            if (SystemProp.isAboveOS12()) {
                val start = spannable.indexOf(serviceName)
                // 添加链接
                spannableBuilder.setSpan(
                    SingleClickSpan(this@StatementDialog.activity).apply {
                        setStatusBarClickListener {
                            JumpActivityUtils.toWeatherServicePrivacyPolicyPage(this@StatementDialog.activity)
                        }
                    },
                    start,
                    start + serviceName.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            statementView.setAppStatement(spannableBuilder)
        }


        statementView.setButtonListener(
            object : COUIFullPageStatement.OnButtonClickListener {
                override fun onBottomButtonClick() {
                    // 同意应用的隐私声明
                    agreeOrNot(true)
                    dismiss()
                    PrivacyStatement.setPrivacyAgree(true)
                    // Stores a network-consent flag in addition to PrivacyStatement's agreed
                    // state.
                    this@StatementDialog.activity.putValue("privacy_policy_is_agree_network", true)
                    // 取消主题适配暗黑模式添加的前景色
                    this@StatementDialog.activity.window?.decorView?.foreground = null
                    val rootView = contentView
                    if (rootView != null) {
                        // Waits CALLBACK_DELAY (200 ms) after dismiss before running onAgree. If
                        // there is no content view, the callback runs at once.
                        rootView.postDelayed({
                            onAgree?.invoke()
                        }, CALLBACK_DELAY)
                    } else {
                        onAgree?.invoke()
                    }
                }

                override fun onExitButtonClick() {
                    // 拒绝应用的隐私声明
                    agreeOrNot(false)
                    // Declining closes the whole host activity, not only the sheet.
                    this@StatementDialog.activity.finish()
                }
            })

        setOnShowListener {
            // 处理手势导航栏
            LocalUtils.gestureNavTransparent(context, window)
        }

        // 适配返回键逻辑
        OS16OnBackPressedAdaptUtil.onBackPressedAdapt(this) {
            agreeOrNot(false)
            this@StatementDialog.activity.finish()
        }
    }

    /**
     * 返回按键监听
     */
    override fun onBackPressed() {
        super.onBackPressed()
        agreeOrNot(false)
        activity.finish()
    }

    private fun agreeOrNot(isAgree: Boolean) {
        // Sends a "user_instruction" event with agree set to "1" for agreement or "0" for refusal.
        val map = HashMap<String, String>()
        val key = "agree"
        val value = if (isAgree) "1" else "0"
        map[key] = value
        StatisticsUtils.onCommon(activity, "user_instruction", map)
    }
}

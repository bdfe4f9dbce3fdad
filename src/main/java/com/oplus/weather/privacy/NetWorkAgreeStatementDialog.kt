/*
 * Shows a statement as a full-page bottom sheet that cannot be dragged, with its title, body and
 * button labels taken from a StatementField. Three policy link names are formatted into the body,
 * and each becomes a SingleClickSpan that opens its own page. The exit button and back both
 * dismiss and call onDisagreed. The bottom button records agreement in PrivacyStatement and then
 * calls onAgree. Only the two buttons send a statistics event, through agreeOrNot.
 */
package com.oplus.weather.privacy

import android.app.Activity
import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.garberex.appcompat.statement.COUIFullPageStatement
import com.oplus.weather.R
import com.oplus.weather.utils.JumpActivityUtils
import com.oplus.weather.utils.StatisticsUtils
import java.util.Locale

/**
 * 功能描述: 网络权限弹窗协议
 */
class NetWorkAgreeStatementDialog(
    var activity: Activity,
    statement: StatementField,
    val onAgree: (() -> Unit)? = null,
    val onDisagreed: (() -> Unit)? = null,
) : COUIBottomSheetDialog(activity, R.style.StatementSheetDialog) {

    /**
     * Sends the single_agree_pannel event with "agree" set to "1" for agreement and "0" otherwise.
     */
    private fun agreeOrNot(agree: Boolean) {
        val map = HashMap<String, String>()
        var agreeValue = ""
        agreeValue = if (agree) {
            "1"
        } else {
            "0"
        }
        map["agree"] = agreeValue
        StatisticsUtils.onCommon(activity, "single_agree_pannel", map)
    }

    /**
     * Back counts as disagreeing but sends no statistics event.
     */
    override fun onBackPressed() {
        dismiss()
        onDisagreed?.invoke()
    }

    init {
        val resources: Resources = activity.resources
        val regionId = statement.contentResourceId
        // With outside touches and dragging disabled, the sheet closes only through its buttons or
        // back.
        setCanceledOnTouchOutside(false)
        val coureStatement = COUIFullPageStatement(this.activity)
        getBehavior().setDraggable(false)
        setContentView(coureStatement)
        getDragableLinearLayout().dragView.visibility = View.INVISIBLE
        val privacyPolicy = resources.getString(R.string.privacy_policy_weather)
        val weatherServicePrivacyPolicy = resources.getString(R.string.privacy_policy_weather_service)
        val informationSharingList = resources.getString(R.string.third_party_information_sharing_list)
        // The region template gets the three link names as arguments in this order, and the
        // template decides where each one appears.
        val privacyPolicyKey = String.format(Locale.getDefault(), resources.getString(regionId), privacyPolicy, weatherServicePrivacyPolicy, informationSharingList)
        coureStatement.setExitButtonText(resources.getString(statement.negativeResourceId))
        // A value of -1 means no custom positive label, so the view keeps its default button text.
        if (statement.positiveResourceId != -1) {
            coureStatement.setButtonText(resources.getString(statement.positiveResourceId))
        }
        coureStatement.setAppStatement(privacyPolicyKey)
        coureStatement.setTitleText(resources.getString(statement.titleResourceId))
        val tvCoureStatement = coureStatement.getAppStatement()
        // Lets the TextView pass taps on to the spans added below.
        tvCoureStatement.movementMethod = LinkMovementMethod.getInstance()
        val tvText = tvCoureStatement.text
        val ssb = SpannableStringBuilder(tvText)
        var startIndex: Int
        // Spans are placed by finding each name in the formatted text. Only the first match gets a
        // span, and a missing name gives -1 as the start.
        startIndex = tvText.indexOf(privacyPolicy)
        val span = SingleClickSpan(this.activity)
        span.setStatusBarClickListener {
            JumpActivityUtils.toWeatherPrivacyPolicyPage(this.activity)
        }
        ssb.setSpan(span, startIndex, startIndex + privacyPolicy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        startIndex = tvText.indexOf(weatherServicePrivacyPolicy)
        val serviceSpan = SingleClickSpan(this.activity)
        serviceSpan.setStatusBarClickListener {
            JumpActivityUtils.toWeatherServicePrivacyPolicyPage(this.activity)
        }
        ssb.setSpan(serviceSpan, startIndex, startIndex + weatherServicePrivacyPolicy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        coureStatement.setAppStatement(ssb)
        startIndex = tvText.indexOf(informationSharingList)
        val sharingSpan = SingleClickSpan(this.activity)
        sharingSpan.setStatusBarClickListener {
            JumpActivityUtils.toInformationSharePage(this.activity)
        }
        ssb.setSpan(sharingSpan, startIndex, startIndex + informationSharingList.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The same builder is set again so that the view shows all three spans, including the
        // sharing link added after the first set.
        coureStatement.setAppStatement(ssb)
        coureStatement.setButtonListener(object : COUIFullPageStatement.OnButtonClickListener {
            override fun onExitButtonClick() {
                agreeOrNot(false)
                dismiss()
                onDisagreed?.invoke()
            }
            override fun onBottomButtonClick() {
                agreeOrNot(true)
                dismiss()
                // Agreement is stored before onAgree runs, so the callback already sees it
                // recorded.
                PrivacyStatement.setSinglePrivacyAgree(true)
                onAgree?.invoke()
            }
        })
    }
}

/*
 * Receives a questionnaire submission from page JavaScript as JSON and parses it with Gson into
 * SubmitResult. On success, it drops the questionnaire for the stored serviceId, records that
 * service as ignored, and saves the current time under the "ignoreTimestamp" preference.
 */
package com.oplus.questionnaire

import android.annotation.SuppressLint
import android.app.Activity
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.oplus.questionnaire.data.entity.IgnoredRecord
import com.oplus.questionnaire.data.entity.SubmitResult
import com.oplus.questionnaire.data.local.AppDatabase
import com.oplus.questionnaire.utils.LogUtil
import com.oplus.questionnaire.utils.PreferencesUtils

class GetSubmitResultJsInterface(
    private var activity: Activity,
    private var serviceId: Int?
) {
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    fun submitHeytapWenjuan(result: String) {
        LogUtil.d("submitHeytapWenjuan result is =$result")
        val submitResult = Gson().fromJson(result, SubmitResult::class.java)
        LogUtil.d("submitHeytapWenjuan submitResult is =$submitResult ; serviceId = $serviceId")
        // Skips all database and preference work once the activity is finishing or destroyed, even
        // when the submission succeeded.
        if (!activity.isDestroyed && !activity.isFinishing) {
            if (submitResult.success) {
                // A null serviceId means a successful submission changes nothing. The deletion
                // runs before the ignored record is inserted; both use the same id.
                serviceId?.let {
                    LogUtil.d("QuestionnaireActivity", "delete ~~~~~~~~~~~~~~~~~ 1")
                    AppDatabase.getInstance(activity)
                        .questionnaireDao()
                        .deleteQuestionnaireByServiceId(it)
                    AppDatabase.getInstance(activity)
                        .ignoredServiceDao()
                        .insertIgnoredService(
                                IgnoredRecord(
                                    it,
                                    System.currentTimeMillis()
                                )
                        )
                    PreferencesUtils.put(activity, key = "ignoreTimestamp", value = System.currentTimeMillis())
                }
            }
        }
    }
}

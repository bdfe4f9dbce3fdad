/*
 * Wraps QuestionnaireApi for the weather screens. Loading and showing both call init() first, with
 * fixed app credentials, and then hand a WeakReference to the activity to the injection call, so
 * the activity is not held strongly here. isQuestionnaireIgnore decides whether a questionnaire
 * may appear: it checks the ignore period first and then a can-show result cached in this object.
 * getQuestionnaireCount reads a stored count from shared preferences.
 */
package com.oplus.weather.main.view.itemview

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.annotation.VisibleForTesting
import com.oplus.questionnaire.utils.IgnoreChecker
import com.oplus.weather.WeatherApplication
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.question.QuestionnaireApi
import com.oplus.weather.utils.DebugLog
import java.lang.ref.WeakReference

object QuestionnaireAction {

    private const val TAG = "QuestionnaireAction"

    /**
     * Stays null until the first successful check, then is reused for the rest of this object's
     * life, since nothing here resets it. A failed check leaves it null, so the next call queries
     * again.
     */
    private var checkCanShowQuestionnaireResult: Boolean? = null

    const val QUESTIONNAIRE_COUNT = "key_questionnaire_count"

    /**
     * Registers the questionnaire count for the activity; init() runs first so the API is set up
     * before the injection.
     */
    fun loadQuestionnaire(activity: ComponentActivity) {
        init()
        injectQuestionnaireCount(WeakReference(activity))
    }

    /**
     * 展示问卷
     */
    fun showQuestionnaire(
        activity: ComponentActivity,
        showNight: Boolean,
        bgColor: Int,
        isApplyMp4Theme: Boolean = false,
        parent: ViewGroup?
    ) {
        val activityRef = WeakReference(activity)
        init()
        injectQuestionnaire(activityRef, showNight, bgColor, isApplyMp4Theme, parent)
    }

    /**
     * 注册问卷数量信息
     */
    @VisibleForTesting
    fun injectQuestionnaireCount(activity: WeakReference<ComponentActivity>) {
        QuestionnaireApi.injectQuestionnaireCount(activity)
    }

    /**
     * 注册问卷
     */
    @VisibleForTesting
    fun injectQuestionnaire(
        activity: WeakReference<ComponentActivity>,
        showNight: Boolean,
        bgColor: Int,
        isApplyMp4Theme: Boolean = false,
        parent: ViewGroup?,
    ) {
        QuestionnaireApi.injectQuestionnaire(activity, showNight, bgColor, isApplyMp4Theme, parent)
    }

    /**
     * 初始化问卷
     */
    @VisibleForTesting
    fun init() {
        QuestionnaireApi.initQuestionnaire(
            "APP_KEY_PLACEHOLDER",
            "APP_SECRET_PLACEHOLDER",
            "APP_ID_PLACEHOLDER"
        )
    }

    /**
     * Returns 0 when the key was never written. Preferences are initialized first, so the read
     * works even if no other code has opened them yet.
     */
    fun getQuestionnaireCount(): Int {
        val context = WeatherApplication.getAppContext()
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        return SharedPreferenceManager.sharedPreferences.getInt(QUESTIONNAIRE_COUNT, 0)
    }


    fun isQuestionnaireIgnore(): Boolean {
        // 1.忽略期内直接返回true
        if (IgnoreChecker.isInIgnorePeriod(WeatherApplication.getAppContext())) {
            return true
        }

        // 2、优先使用缓存结果，否则查询并缓存，查询失败视为不可展示
        val checkResult = if (checkCanShowQuestionnaireResult != null) {
            checkCanShowQuestionnaireResult!!
        } else {
            runCatching {
                QuestionnaireApi.checkCanShowQuestionnaire(WeatherApplication.getAppContext()).also {
                    checkCanShowQuestionnaireResult = it
                }
            }.onFailure {
                DebugLog.e(TAG, "isQuestionnaireIgnore checkCanShowQuestionnaireResult err ${it.message}")
            }.getOrElse { false }
        }

        // 3、如果可以展示问卷则false，否则true
        return !checkResult
    }
}

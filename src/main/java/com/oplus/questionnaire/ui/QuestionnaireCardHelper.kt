/*
 * Chooses and keeps the view loader for one questionnaire card. The material type in the UI data
 * selects a questionnaire-card loader or a banner loader for the parent. The chosen loader is then
 * asked to build and fill its layout with the activity, theme flags and background color.
 */
package com.oplus.questionnaire.ui

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import com.oplus.questionnaire.data.entity.QuestionnaireUiDataWithServiceId
import com.oplus.questionnaire.utils.LogUtil

class QuestionnaireCardHelper {

    companion object {
        private const val TAG = "QuestionnaireCardHelper"
    }

    var lazyLoader: BaseOperationViewLoader? = null
        private set

    fun setUpQuestionnaireCard(
        activity: ComponentActivity,
        showNight: Boolean,
        colorBackground: Int,
        isApplyMp4Theme: Boolean,
        parent: ViewGroup,
        questionnaireUiData: QuestionnaireUiDataWithServiceId
    ) {
        val logMessage =
            "serUpQuestionnaireCard showNight: $showNight isApplyMp4Theme $isApplyMp4Theme parent: $parent lazyLoader = $lazyLoader"
        LogUtil.d(TAG, logMessage)
        val questionnaire = questionnaireUiData.questionnaireUiData
        // Type 1 builds a questionnaire card and type 3 a banner. Any other type creates no
        // loader, and the safe call below skips the update while lazyLoader is still null.
        when (questionnaire.materialType) {
            // questionnaire card
            1 -> {
                LogUtil.d(TAG, "init questionnaire")
                lazyLoader = QuestionnaireCardLazyLoader(parent)
            }
            // banner
            3 -> {
                LogUtil.d(TAG, "init banner")
                lazyLoader = BannerLoader(parent)
            }
            else -> {
                LogUtil.w(TAG, "init nothing")
            }
        }

        lazyLoader?.updateCardLayoutByUiData(
            activity,
            questionnaireUiData,
            showNight,
            colorBackground,
            isApplyMp4Theme
        )
    }
}

/*
 * Parses a questionnaire's JSON content string with Gson into content data and converts that data
 * to UI data, returning null instead of throwing.
 */
package com.oplus.questionnaire.data.mapper

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.oplus.questionnaire.data.entity.QuestionnaireContentData
import com.oplus.questionnaire.data.entity.QuestionnaireUiData
import com.oplus.questionnaire.utils.LogUtil

object QuestionnaireCardContentParser {

    const val TAG = "QuestionnaireCardContentParser"

    fun parse(content: String?): QuestionnaireUiData? {
        // Null content skips both logging and parsing and returns null directly.
        return content?.let {
            val questionnaireContentDataType = object : TypeToken<QuestionnaireContentData>() {}.type
            LogUtil.d(TAG, "content -> $it")
            // Any exception from Gson or from mapperToUiData is logged and becomes null, so
            // callers need only a null check.
            try {
                val contentData: QuestionnaireContentData = Gson().fromJson(it, questionnaireContentDataType)
                contentData.mapperToUiData()
            } catch (e:Exception) {
                LogUtil.e(TAG, "QuestionnaireCardContentParser has error -> ", e)
                null
            }
        }
    }
}

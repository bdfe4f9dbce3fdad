/*
 * Contract for a questionnaire source: streams of UI data and anti-fatigue strategies wrapped in
 * QuestionnaireResult, a count stream that may be null, and a synchronous display check.
 */
package com.oplus.questionnaire.data.repository

import com.oplus.questionnaire.data.entity.QuestionnaireUiDataWithServiceId
import com.oplus.questionnaire.data.entity.operatestrategy.AntiFatigueStrategy
import com.oplus.questionnaire.data.remote.QuestionnaireResult
import kotlinx.coroutines.flow.Flow

interface Repository {

    fun getQuestionnaires(): Flow<QuestionnaireResult<List<QuestionnaireUiDataWithServiceId>>>

    suspend fun getQuestionnaireCountFlow(): Flow<Int>?

    fun getStrategy(): Flow<QuestionnaireResult<List<AntiFatigueStrategy>>>

    fun checkCanShowQuestionnaire(): Boolean
}

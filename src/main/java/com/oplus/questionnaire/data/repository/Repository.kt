package com.oplus.questionnaire.data.repository

import com.oplus.questionnaire.data.entity.Questionnaire
import com.oplus.questionnaire.data.entity.Strategy
import kotlinx.coroutines.flow.Flow

interface Repository {

    fun getQuestionnaires(): Flow<List<Questionnaire>>

    /**
     * Nullable, so callers must handle a null flow as well as an empty one.
     */
    suspend fun getQuestionnaireCountFlow(): Flow<Int>?

    fun getStrategy(): Flow<Strategy?>

    fun checkCanShowQuestionnaire(): Boolean
}

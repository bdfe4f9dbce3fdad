/*
 * Builds the Repository by wiring a QuestionnaireRepositoryImpl with the given context, network
 * service, Room database and app credentials, plus a new Mapper2QuestionnaireUiData. Callers
 * receive only the Repository type. Each call creates a new instance, and nothing is cached.
 */
package com.oplus.questionnaire.data

import android.content.Context
import com.oplus.questionnaire.data.local.AppDatabase
import com.oplus.questionnaire.data.mapper.Mapper2QuestionnaireUiData
import com.oplus.questionnaire.data.remote.QuestionnaireService
import com.oplus.questionnaire.data.repository.QuestionnaireRepositoryImpl
import com.oplus.questionnaire.data.repository.Repository

object QuestionnaireFactory {
    fun makeQuestionnaireRepository(
        context: Context,
        api: QuestionnaireService,
        db: AppDatabase,
        appId: String,
        appSecret: String
    ): Repository {
        return QuestionnaireRepositoryImpl(
            context, api, db, Mapper2QuestionnaireUiData(),
            appId, appSecret
        )
    }
}

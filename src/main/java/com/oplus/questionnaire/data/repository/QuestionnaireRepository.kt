/*
 * Thin data layer for questionnaire records that hands each call straight to QuestionnaireDao,
 * with no caching, threading or mapping of its own; callers get the DAO's results unchanged, so
 * any thread or transaction rule of the DAO applies here too.
 */
package com.oplus.questionnaire.data.repository

import com.oplus.questionnaire.data.entity.Questionnaire
import com.oplus.questionnaire.data.local.QuestionnaireDao
import kotlinx.coroutines.flow.Flow

/**
 * 数据仓库，封装局部数据源的增删改查操作
 * 当前只用到了局域数据库
 */
class QuestionnaireRepository(private val questionnaireDao: QuestionnaireDao) {

    fun insertQuestionnaireList(questionnaireList: List<Questionnaire>): LongArray {
        return questionnaireDao.insertQuestionnaireList(questionnaireList)
    }

    fun getQuestionnaireNeedToShow(): List<Questionnaire> {
        return questionnaireDao.getQuestionnaireNeedToShow()
    }

    fun getQuestionnaireNeedToShowFlow(): Flow<List<Questionnaire>> {
        return questionnaireDao.getQuestionnaireNeedToShowFlow()
    }

    fun deleteQuestionnaireByServiceId(serviceId: Int) {
        questionnaireDao.deleteQuestionnaireByServiceId(serviceId)
    }

    /**
     * Removes the stored questionnaires whose service id is absent from the given list, keeping
     * only those the list names.
     */
    fun deleteQuestionnaireNotInServiceIdList(servicesIdList: List<Int>) {
        questionnaireDao.deleteQuestionnaireNotInServiceIdList(servicesIdList)
    }

    fun deleteAllQuestionnaire() {
        questionnaireDao.deleteAllQuestionnaire()
    }

}

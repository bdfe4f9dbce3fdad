/*
 * Serves cached questionnaires and anti-fatigue strategies from the local database, first
 * refreshing them from the server when enough time has passed and the network is up. Each read
 * checks a sync timestamp kept in preferences, 30 minutes old for questionnaires and one day old
 * for strategies, before calling DoNetworkRequest, and only then reads the database. Questionnaire
 * rows are mapped to UI data, and the first entry is checked against FatigueStrategyCheck; a hit
 * turns the result into a Failure. Errors come back as Failure values or, in the non-flow check,
 * as false.
 */
package com.oplus.questionnaire.data.repository

import android.content.Context

import com.oplus.questionnaire.data.entity.Questionnaire
import com.oplus.questionnaire.data.entity.QuestionnaireUiDataWithServiceId
import com.oplus.questionnaire.data.entity.operatestrategy.AntiFatigueStrategy
import com.oplus.questionnaire.data.entity.operatestrategy.AntiFatigueStrategyDao
import com.oplus.questionnaire.data.local.AppDatabase
import com.oplus.questionnaire.data.local.QuestionnaireDao
import com.oplus.questionnaire.data.mapper.Mapper
import com.oplus.questionnaire.data.remote.QuestionnaireResult
import com.oplus.questionnaire.data.remote.QuestionnaireService
import com.oplus.questionnaire.utils.FatigueStrategyCheck
import com.oplus.questionnaire.utils.LogUtil
import com.oplus.questionnaire.utils.PreferencesUtils
import com.oplus.questionnaire.utils.isNetworkAvailable
import com.oplus.questionnaire.workers.DoNetworkRequest

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

import kotlin.math.abs

/**
 * appSecret is private and only passed on to the server calls, while context, db and appId are
 * public properties.
 */
class QuestionnaireRepositoryImpl(
    val context: Context,
    private val api: QuestionnaireService,
    val db: AppDatabase,
    private val mapper2QuestionnaireUiData: Mapper<List<Questionnaire>, List<QuestionnaireUiDataWithServiceId>>,
    val appId: String,
    private val appSecret: String,
) : Repository {
    /**
     * The sync runs in the caller's coroutine before the flow is returned, so the count flow
     * starts out from the database as it is after any sync.
     */
    override suspend fun getQuestionnaireCountFlow(): Flow<Int> {
        val questionnaireDao = db.questionnaireDao()
        // Neither this class nor its other methods write lastSyncTimestamp, so the sync keeps
        // being tried while that stored value stays old.
        if (isNeedSyncManual(context) && isNetworkAvailable(context)) {
            LogUtil.d(TAG, "start getQuestionnairesFromServer.")
            DoNetworkRequest.getQuestionnairesFromServer(context, api, appId, appSecret)
            LogUtil.d(TAG, "end getQuestionnairesFromServer.")
        }
        return questionnaireDao.getQuestionnaireCountFlow()
    }

    override fun getQuestionnaires(): Flow<QuestionnaireResult<List<QuestionnaireUiDataWithServiceId>>> {
        // The flow is cold, so the sync check, query and fatigue check run again on every
        // collection.
        return flow {
            try {
                LogUtil.d(TAG, "start getQuestionnaires.")
                val questionnaireDao = db.questionnaireDao()
                if (isNeedSyncManual(context) && isNetworkAvailable(context)) {
                    LogUtil.d(TAG, "start getQuestionnairesFromServer.")
                    DoNetworkRequest.getQuestionnairesFromServer(context, api, appId, appSecret)
                    LogUtil.d(TAG, "end getQuestionnairesFromServer.")
                }
                val questionnaireNeedToShow = questionnaireDao.getQuestionnaireNeedToShow()
                LogUtil.d(TAG, "getQuestionnaires from db -> size:" + questionnaireNeedToShow.size)
                val model = mapper2QuestionnaireUiData.map(questionnaireNeedToShow)
                LogUtil.d(TAG, "getQuestionnaires from db -> model:$model")
                // Only the first mapped entry decides the result. For example, with three
                // questionnaires where the first hits the strategy, the whole list is dropped for
                // a Failure. With an empty list the result is false, and an empty Success is
                // emitted.
                val hit = model.isNotEmpty() && FatigueStrategyCheck.checkIfSatisfyFatigueStrategy(
                    context,
                    model.first()
                )

                if (model.isNotEmpty() && hit) {
                    LogUtil.d(TAG, "getQuestionnaires -> failure, Satisfy Fatigue Strategy.")
                    emit(QuestionnaireResult.Failure(Throwable(SATISFY_FATIGUE_STRATEGY_FAIL_MSG)))
                } else {
                    LogUtil.d(TAG, "getQuestionnaires -> success.")
                    emit(QuestionnaireResult.Success(model))
                }
            } catch (e: Throwable) {
                // Failures from the sync, query, mapper or fatigue check become a single Failure
                // emission. The outer catch only logs anything thrown past this point, and the
                // flow then completes without emitting.
                LogUtil.e(TAG, "getQuestionnaires -> Exception " + e.message)
                emit(QuestionnaireResult.Failure(e))
            }
        }.catch { LogUtil.e(TAG, "getQuestionnaires Exception") }
    }

    /**
     * A collector may get zero, one or two Success values: the cached list if it is non-empty,
     * then the server list if a sync was due and returned entries. Exceptions are not caught here
     * and reach the collector.
     */
    override fun getStrategy(): Flow<QuestionnaireResult<List<AntiFatigueStrategy>>> {
        return flow {
            val antiFatigueStrategyDao = db.antiFatigueStrategyDao()
            val antiFatigueStrategyList = antiFatigueStrategyDao.getAllAntiFatigueStrategy()
            if (antiFatigueStrategyList.isNotEmpty()) {
                emit(QuestionnaireResult.Success(antiFatigueStrategyList))
            }
            getStrategyFromServerIfNeed(this, antiFatigueStrategyDao)
        }
    }

    /**
     * Plain function with no server sync: it only reads cached rows on the calling thread and
     * applies the same first-entry fatigue check as getQuestionnaires.
     */
    override fun checkCanShowQuestionnaire(): Boolean {
        val result = kotlin.runCatching {
            LogUtil.d(TAG, "start checkCanShowQuestionnaire.")
            val questionnaireDao = db.questionnaireDao()
            val questionnaireNeedToShow = questionnaireDao.getQuestionnaireNeedToShow()
            LogUtil.d(TAG, "checkCanShowQuestionnaire from db -> size:" + questionnaireNeedToShow.size)
            val model = mapper2QuestionnaireUiData.map(questionnaireNeedToShow)
            LogUtil.d(TAG, "checkCanShowQuestionnaire from db -> model:$model")
            if (model.isNotEmpty() && FatigueStrategyCheck.checkIfSatisfyFatigueStrategy(context, model.first())) {
                LogUtil.d(TAG, "checkCanShowQuestionnaire -> failure, Satisfy Fatigue Strategy.")
                return@runCatching false
            }
            LogUtil.d(TAG, "checkCanShowQuestionnaire -> success.")
            return@runCatching true
        }
        val exception = result.exceptionOrNull()
        if (exception != null) {
            LogUtil.e(TAG, "checkCanShowQuestionnaire -> Exception " + exception.message)
        }
        // Any exception inside runCatching was logged above and maps to false, so failures count
        // as "cannot show".
        return result.getOrDefault(false)
    }

    /**
     * Emits into the caller's flow only when the server returns a non-null, non-empty list, so an
     * empty response leaves the cached emission as the last value.
     */
    private suspend fun getStrategyFromServerIfNeed(flowCollector: FlowCollector<QuestionnaireResult<List<AntiFatigueStrategy>>>, antiFatigueStrategyDao: AntiFatigueStrategyDao) {
        if (isNeedSyncStrategyManual(context) && isNetworkAvailable(context)) {
            val list = DoNetworkRequest.getStrategyFromServer(context, antiFatigueStrategyDao, api, appId, appSecret)
            if (!list.isNullOrEmpty()) {
                flowCollector.emit(QuestionnaireResult.Success(list))
            }
        }
    }

    /**
     * Emits nothing when no sync is due or the network is down. Otherwise it emits exactly one
     * result, built the same way as in getQuestionnaires.
     */
    private suspend fun getQuestionnaireFromServerIfNeed(flowCollector: FlowCollector<QuestionnaireResult<List<QuestionnaireUiDataWithServiceId>>>, questionnaireDao: QuestionnaireDao) {
        LogUtil.d(TAG, "getQuestionnaireFromServerIfNeed 1")
        LogUtil.d(TAG,  "getQuestionnaireFromServerIfNeed 1 -> " + isNeedSyncManual(context))
        if (isNeedSyncManual(context) && isNetworkAvailable(context)) {
            LogUtil.d(TAG, "getQuestionnaireFromServerIfNeed 2")
            DoNetworkRequest.getQuestionnairesFromServer(context, api, appId, appSecret)
            val questionnaireNeedToShow = questionnaireDao.getQuestionnaireNeedToShow()
            val model = mapper2QuestionnaireUiData.map(questionnaireNeedToShow)
            if (model.isNotEmpty() && FatigueStrategyCheck.checkIfSatisfyFatigueStrategy(context, model.first())) {
                LogUtil.d(TAG, "getQuestionnaireFromServerIfNeed 3")
                flowCollector.emit(
                    QuestionnaireResult.Failure(Throwable(SATISFY_FATIGUE_STRATEGY_FAIL_MSG))
                )
            } else {
                LogUtil.d(TAG, "getQuestionnaireFromServerIfNeed 4")
                flowCollector.emit(QuestionnaireResult.Success(model))
            }
        }
    }

    // Questionnaires are re-synced at most every 30 minutes
    private fun isNeedSyncManual(context: Context): Boolean {
        val timeDiff = System.currentTimeMillis() - getLastSyncTimestamp(context)
        // The threshold is 1,800,000 ms. If the last sync was 31 minutes ago, the difference is
        // 1,860,000, which gives true. Because of abs, a stored time more than 30 minutes in the
        // future also gives true.
        return abs(timeDiff) > (30 * 60 * 1000)
    }

    private fun getLastSyncTimestamp(context: Context): Long {
        return PreferencesUtils.getLong(context, key = "lastSyncTimestamp")
    }

    // Strategies are re-synced at most once a day
    private fun isNeedSyncStrategyManual(context: Context): Boolean {
        val timeDiff = System.currentTimeMillis() - getLastSyncStrategyTimestamp(context)
        // 24*60*60*1000 = 86,400,000 ms fits in Int, and the comparison widens it to Long. abs
        // again treats a future timestamp the same as a past one.
        return abs(timeDiff) > (24 * 60 * 60 * 1000)
    }

    private fun getLastSyncStrategyTimestamp(context: Context): Long {
        return PreferencesUtils.getLong(context, key = "lastSyncStrategyTimestamp")
    }

    companion object {
        private const val TAG = "QuestionnaireRepositoryImpl"

        /**
         * Message of the Failure built when the first questionnaire satisfies the fatigue
         * strategy. It sets that case apart from Failures that wrap real exceptions.
         */
        private const val SATISFY_FATIGUE_STRATEGY_FAIL_MSG = "Satisfy Fatigue Strategy, ignore this"
    }
}

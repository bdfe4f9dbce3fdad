/*
 * Decides whether a questionnaire should be held back by fatigue rules. It checks the close limits
 * from the stored anti-fatigue strategy for its content type, the per-user exposure cap on the
 * questionnaire itself, and a no-show window after closing. Each check reads the strategy and
 * counters fresh on every call, and a missing strategy makes the strategy-based checks return
 * false.
 */
package com.oplus.questionnaire.utils

import android.content.Context
import com.oplus.questionnaire.data.entity.QuestionnaireUiDataWithServiceId
import com.oplus.questionnaire.data.entity.operatestrategy.AntiFatigueStrategy
import com.oplus.questionnaire.data.local.AppDatabase

object FatigueStrategyCheck {
    /**
     * 判断是否符合疲劳度策略
     */
    fun checkIfSatisfyFatigueStrategy(context: Context, uiData: QuestionnaireUiDataWithServiceId): Boolean {
        // The checks run in this order and stop at the first true one, so any single rule is
        // enough to block the questionnaire.
        val result = checkIfSatisfyCloseStrategy(context, uiData) ||
                checkIfReachMaxExposureSumTime(context, uiData) ||
                checkIfInInvisiblePeriod(context, uiData)
        LogUtil.v("FatigueStrategyCheck", "checkIfSatisfyFatigueStrategy result = $result")
        return result
    }

    /**
     * 判断是否符合关闭策略
     */
    fun checkIfSatisfyCloseStrategy(context: Context, uiData: QuestionnaireUiDataWithServiceId): Boolean {
        val contentTypeId = uiData.questionnaireUiData.contentTypeId
        val strategy: AntiFatigueStrategy = AppDatabase.getInstance(context)
            .antiFatigueStrategyDao()
            .getAntiFatigueStrategyByContentType(contentTypeId) ?: return false
        // Reaching either the total close limit or the consecutive close limit is enough.
        val result = StaticUtil.isReachMaxCloseSumTime(context, contentTypeId, strategy.closeSumTimeLimit) ||
                StaticUtil.isReachMaxContinuousCloseSum(context, contentTypeId, strategy.closeContinueTimeLimit)
        LogUtil.v("FatigueStrategyCheck", "checkIfSatisfyCloseStrategy = $result")
        return result
    }


    /**
     * 是否达到了人均最大曝光次数（人均曝光总次数 >= 每人最大曝光总次数）
     */
    fun checkIfReachMaxExposureSumTime(context: Context, uiData: QuestionnaireUiDataWithServiceId): Boolean {
        val max = uiData.questionnaireUiData.antifatigueExposureMax
        // A cap of 0 means the questionnaire sets no exposure limit.
        if (max == 0) {
            LogUtil.v("FatigueStrategyCheck", "checkIfReachMaxExposureSumTime return false cause no antifatigueExposureMax")
            return false
        }
        // Exposures are counted per service id, while the close rules are keyed by content type.
        val exposureSumTime = StaticUtil.getExposureSumTime(context, uiData.serviceId)
        val result = exposureSumTime >= uiData.questionnaireUiData.antifatigueExposureMax
        LogUtil.v("FatigueStrategyCheck", "checkIfReachMaxExposureSumTime = $result")
        return result
    }

    /**
     * 是否超过触发拦截的天数限制(当前时间<(每次/累计关闭时间+不显示天数*1天))，需要拦截该问卷
     * result = true 表示需要拦截
     */
    fun checkIfInInvisiblePeriod(context: Context, uiData: QuestionnaireUiDataWithServiceId): Boolean {
        val contentTypeId: Int = uiData.questionnaireUiData.contentTypeId
        val antifatigueStrategy: AntiFatigueStrategy = AppDatabase.getInstance(context).antiFatigueStrategyDao()
            .getAntiFatigueStrategyByContentType(contentTypeId) ?: return false
        val currentTimeStamp = System.currentTimeMillis()
        val continuousCloseInvisibleTimeKey = "${uiData.questionnaireUiData.contentTypeId}" + "_continuousCloseInvisibleTime"
        val sumCloseInvisibleTimeKey = "${uiData.questionnaireUiData.contentTypeId}" + "_sumCloseInvisibleTime"
        // Each window ends invisiblePeriod days after its stored close timestamp. For example,
        // invisiblePeriod 3 adds 259,200,000 ms, so a close at time T blocks until T plus three
        // days.
        val continuousCloseInvisibleTime =
            PreferencesUtils.getLong(context, key = continuousCloseInvisibleTimeKey) + antifatigueStrategy.invisiblePeriod * (24 * 60 * 60 * 1000L)
        val sumCloseInvisibleTime =
            PreferencesUtils.getLong(context, key = sumCloseInvisibleTimeKey) + antifatigueStrategy.invisiblePeriod * (24 * 60 * 60 * 1000L)
        // Blocking holds while the current time is before the end of either window.
        val result = continuousCloseInvisibleTime > currentTimeStamp || sumCloseInvisibleTime > currentTimeStamp
        LogUtil.v("FatigueStrategyCheck", "checkIfInInvisiblePeriod result = $result")
        return result
    }
}

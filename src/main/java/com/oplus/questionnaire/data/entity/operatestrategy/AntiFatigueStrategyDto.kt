/*
 * Converts a strategy response into a list of AntiFatigueStrategy, copying five fields from each
 * data entry in their original order.
 */
package com.oplus.questionnaire.data.entity.operatestrategy

import com.google.gson.annotations.SerializedName

data class AntiFatigueStrategyDto(
        @SerializedName("code") var code: Int,
        @SerializedName("msg") var msg: String,
        @SerializedName("data") var data: List<AntiFatigueStrategyDataDto>?
) {
    fun map2StrategyList(): List<AntiFatigueStrategy> {
        val result = mutableListOf<AntiFatigueStrategy>()
        // Only a code of 200 with a non-empty data list yields entries; any other response gives
        // an empty list, never null.
        if (code == 200 && !data.isNullOrEmpty()) {
            data?.forEach {
                result.add(AntiFatigueStrategy(
                        it.contentTypeId,
                        it.antifatigueStrategyId,
                        it.closeContinueTimeLimit,
                        it.closeSumTimeLimit,
                        it.invisiblePeriod
                ))
            }
        }
        return result
    }
}

// Stand-in for the questionnaire library's AntiFatigueStrategyDataDto: one strategy as the server sends it.
package com.oplus.questionnaire.data.entity.operatestrategy

import com.google.gson.annotations.SerializedName

data class AntiFatigueStrategyDataDto(
    @SerializedName("contentTypeId") var contentTypeId: Int,
    @SerializedName("antifatigueStrategyId") var antifatigueStrategyId: Int,
    @SerializedName("closeContinueTimeLimit") var closeContinueTimeLimit: Int,
    @SerializedName("closeSumTimeLimit") var closeSumTimeLimit: Int,
    @SerializedName("invisiblePeriod") var invisiblePeriod: Int
)

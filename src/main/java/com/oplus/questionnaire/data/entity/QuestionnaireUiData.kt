package com.oplus.questionnaire.data.entity

/**
 * 问卷UI展示数据，保存问卷的标题，描述，展示位置等信息。
 */
data class QuestionnaireUiData(
    val antifatigueExposureMax: Int,
    val attributes: QuestionnaireAttributesData,
    val contentTypeId: Int,
    val desc: Map<String, String>,
    val operatePositions: List<OperatePosition>,
    val picUrl: String,
    val title: Map<String, String>,
    val materialType: Int
)

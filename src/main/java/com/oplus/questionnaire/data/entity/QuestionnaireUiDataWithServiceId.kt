package com.oplus.questionnaire.data.entity

/**
 * 问卷展示内容中包含问卷id.
 */
data class QuestionnaireUiDataWithServiceId(
    val serviceId: Int,
    val questionnaireUiData: QuestionnaireUiData
)

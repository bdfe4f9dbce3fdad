package com.oplus.questionnaire.data.entity

/**
 * 问卷信息中的标题部分。
 */
data class QuestionnaireTitleData(
    val isTrans: String,
    val language: String,
    val text: String
)

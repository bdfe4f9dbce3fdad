/*
 * Plain record pairing a text with its language and isTrans string.
 */
package com.oplus.questionnaire.data.entity

data class QuestionnaireDescData(
    val isTrans: String,
    val language: String,
    val text: String,
)

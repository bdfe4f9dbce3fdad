/*
 * Outcome type for questionnaire calls, where Success carries a non-null value and Failure an
 * optional throwable.
 */
package com.oplus.questionnaire.data.remote

sealed class QuestionnaireResult<out T: Any> {
    data class Success<out T: Any>(val value: T): QuestionnaireResult<T>()
    data class Failure(val throwable: Throwable?): QuestionnaireResult<Nothing>()
}

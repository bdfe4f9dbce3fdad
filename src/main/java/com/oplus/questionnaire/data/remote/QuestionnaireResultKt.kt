/*
 * Inline helpers that run a block only for the matching QuestionnaireResult case and do nothing
 * otherwise. Both can be called on the same result.
 */
@file:JvmName("QuestionnaireResultKt")

package com.oplus.questionnaire.data.remote

inline fun <T : Any> QuestionnaireResult<T>.doSuccess(success: (value: T) -> Unit) {
    if (this is QuestionnaireResult.Success) {
        success(value)
    }
}

inline fun <T : Any> QuestionnaireResult<T>.doFailure(failure: (Throwable?) -> Unit){
    if (this is QuestionnaireResult.Failure) {
        failure(throwable)
    }
}

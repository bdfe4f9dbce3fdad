/*
 * Logs, as errors, any exception that escapes a coroutine running in a scope that carries this
 * handler.
 */
package com.oplus.weather.setting.experience

import com.oplus.weather.utils.DebugLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Installed in the upload scope with the standard CoroutineExceptionHandler key, so uncaught
 * failures there are logged.
 */
class ExperienceUploadExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val tag = "UserExperienceStateUpload"
        DebugLog.e(tag, "NotificationUnitStateUpload task scope error", exception)
    }
}

/*
 * A coroutine exception handler that logs any uncaught exception from an upload coroutine together
 * with its stack trace.
 */
package com.oplus.weather.opush

import com.oplus.weather.utils.DebugLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The key given must be CoroutineExceptionHandler.Key for the coroutine context to find this
 * element as its handler.
 */
class UploadCoroutineExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable,
    ) {
        DebugLog.e("NotificationUnitStateUpload", "NotificationUnitStateUpload task scope error", exception)
    }
}

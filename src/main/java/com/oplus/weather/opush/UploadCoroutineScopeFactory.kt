/*
 * Each call builds a new scope on the IO dispatcher; its SupervisorJob keeps one failed child from
 * cancelling the others, and failures are logged by UploadCoroutineExceptionHandler.
 */
package com.oplus.weather.opush

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * 上传数据的协程作用域

 */
object UploadCoroutineScopeFactory : () -> CoroutineScope {
    override fun invoke(): CoroutineScope {
        val scope = CoroutineScope(Dispatchers.IO+SupervisorJob() +
            UploadCoroutineExceptionHandler(CoroutineExceptionHandler))
        return scope
    }
}

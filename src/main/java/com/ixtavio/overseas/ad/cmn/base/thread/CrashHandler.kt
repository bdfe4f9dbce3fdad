/*
 * Logs any uncaught exception with the failing thread's id, using one lazily created instance
 * whose creation is synchronized; it only logs and does not rethrow.
 */
package com.ixtavio.overseas.ad.cmn.base.thread

import com.ixtavio.overseas.ad.api.utils.AdLogUtils

class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {

    companion object {
        val instance: CrashHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CrashHandler() }
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        AdLogUtils.e("CrashHandler", "thread id=" + thread.id, ex)
    }
}

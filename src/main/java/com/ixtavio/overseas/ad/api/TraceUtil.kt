/*
 * Wraps android.os.Trace so that every call is skipped unless AppManager reports tracing enabled.
 * The async variants also need Android Q or newer and do nothing below it. Plain sections must be
 * begun and ended on the same thread, and async ones must use matching name and cookie.
 */
package com.ixtavio.overseas.ad.api

import android.os.Build
import android.os.Trace
import com.ixtavio.overseas.ad.cmn.base.AppManager

object TraceUtil {

    @JvmStatic
    private fun isTraceEnabled(): Boolean {
        return AppManager.instance.getEnableTrace()
    }

    @JvmStatic
    fun beginAsyncSection(sectionName: String, cookie: Int) {
        if (!isTraceEnabled()) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Trace.beginAsyncSection(sectionName, cookie)
        }
    }

    @JvmStatic
    fun beginSection(sectionName: String) {
        if (!isTraceEnabled()) {
            return
        }
        Trace.beginSection(sectionName)
    }

    @JvmStatic
    fun endAsyncSection(sectionName: String, cookie: Int) {
        if (!isTraceEnabled()) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Trace.endAsyncSection(sectionName, cookie)
        }
    }

    @JvmStatic
    fun endSection() {
        if (!isTraceEnabled()) {
            return
        }
        Trace.endSection()
    }
}

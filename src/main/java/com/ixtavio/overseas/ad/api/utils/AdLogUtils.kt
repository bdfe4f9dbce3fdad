/*
 * Wraps CmnLogUtils so callers can pass nullable tags, messages and throwables. Each level method
 * replaces a null tag or message with an empty string and forwards the call unchanged. The two
 * delayAsyncLog overloads check isAdLogOpen on the calling thread. Only when logging is open do
 * they queue the work on ThreadPoolTool's business pool, where runAsyncLog invokes it and logs any
 * Exception under the delayAsyncLog tag instead of letting it escape.
 */
package com.ixtavio.overseas.ad.api.utils

import com.ixtavio.ad.overseas.base.utils.CmnLogUtils
import com.ixtavio.cmn.an.tp.ThreadPoolTool

/**
 * 广告相关log输出工具类
 *
 */

object AdLogUtils{

    @JvmStatic
    fun isAdLogOpen(): Boolean {
        return CmnLogUtils.isLogOpen()
    }

    @JvmStatic
    fun enableDebug(){
        CmnLogUtils.enableDebug()
    }

    /**
     * 输出info级别log
     * @param tag 标签
     * @param msg 日志内容
     */
    @JvmStatic
    fun i(tag: String?, msg: String?) {
        CmnLogUtils.i(tag ?: "", msg ?: "")
    }

    fun i(tag: String?, msg: String?, e: Throwable?) {
        CmnLogUtils.i(tag ?: "", msg ?: "", e)
    }

    @JvmStatic
    fun w(tag: String?, msg: String?) {
        CmnLogUtils.w(tag ?: "", msg ?: "")
    }

    @JvmStatic
    fun w(tag: String?, msg: String?, t: Throwable?) {
        CmnLogUtils.w(tag ?: "", msg ?: "", t)
    }


    @JvmStatic
    fun e(tag: String?, msg: String?) {
        CmnLogUtils.e(tag ?: "", msg ?: "")
    }

    @JvmStatic
    fun e(tag: String?, t: Throwable?) {
        // An empty message is sent, so the throwable carries all the content.
        CmnLogUtils.e(tag ?: "", "", t)
    }

    @JvmStatic
    fun e(tag: String?, msg: String?, t: Throwable?) {
        CmnLogUtils.e(tag ?: "", msg ?: "", t)
    }

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        CmnLogUtils.d(tag ?: "", msg ?: "")
    }

    @JvmStatic
    fun d(tag: String?, msg: String?, t: Throwable?) {
        CmnLogUtils.d(tag ?: "", msg ?: "", t)
    }

    /**
     * 日志开启时，在后台线程中执行日志输出。
     */
    @JvmStatic
    fun delayAsyncLog(runnable : Runnable?) {
        if (isAdLogOpen() && runnable != null) {
            ThreadPoolTool.executeBizTask { runAsyncLog { runnable.run() } }
        }
    }

    /**
     * A null function still passes the check and queues a task, which then does nothing because
     * runAsyncLog uses a safe call.
     */
    @JvmStatic
    fun delayAsyncLog(function: (() -> Unit)?) {
        if (isAdLogOpen()) {
            ThreadPoolTool.executeBizTask {
                runAsyncLog(function)
            }
        }
    }

    private fun runAsyncLog(function: (() -> Unit)?) {
        try {
            function?.invoke()
        } catch (e : Exception) {
            // Catching Exception keeps a failing log block from throwing on the pool thread;
            // Errors are not caught here.
            e(TAG, e)
        }
    }

    private const val TAG = "delayAsyncLog"
}

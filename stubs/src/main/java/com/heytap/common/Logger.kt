// Stand-in for the common library's Logger and LogLevel: leveled logging to android.util.Log, or to a hook when one is set.
package com.heytap.common

import android.util.Log

enum class LogLevel { LEVEL_VERBOSE, LEVEL_DEBUG, LEVEL_INFO, LEVEL_WARNING, LEVEL_ERROR, LEVEL_NONE }

class Logger @JvmOverloads constructor(private var logLevel: LogLevel = LogLevel.LEVEL_ERROR, private val tagPrefix: String = "") {

    /** A hook that returns true has taken the message, and nothing more is printed. */
    interface ILogHook {
        fun v(tag: String, format: String, t: Throwable?, vararg args: Any): Boolean
        fun d(tag: String, format: String, t: Throwable?, vararg args: Any): Boolean
        fun i(tag: String, format: String, t: Throwable?, vararg args: Any): Boolean
        fun w(tag: String, format: String, t: Throwable?, vararg args: Any): Boolean
        fun e(tag: String, format: String, t: Throwable?, vararg args: Any): Boolean
    }

    private var logHook: ILogHook? = null

    fun setLogHook(hook: ILogHook?) {
        logHook = hook
    }

    fun setLogLevel(level: LogLevel) {
        logLevel = level
    }

    @JvmOverloads
    fun v(tag: String, format: String, t: Throwable? = null, vararg args: Any) {
        if (logHook?.v(tag, format, t, *args) != true) print(LogLevel.LEVEL_VERBOSE, tag, format, t, args)
    }

    @JvmOverloads
    fun d(tag: String, format: String, t: Throwable? = null, vararg args: Any) {
        if (logHook?.d(tag, format, t, *args) != true) print(LogLevel.LEVEL_DEBUG, tag, format, t, args)
    }

    @JvmOverloads
    fun i(tag: String, format: String, t: Throwable? = null, vararg args: Any) {
        if (logHook?.i(tag, format, t, *args) != true) print(LogLevel.LEVEL_INFO, tag, format, t, args)
    }

    @JvmOverloads
    fun w(tag: String, format: String, t: Throwable? = null, vararg args: Any) {
        if (logHook?.w(tag, format, t, *args) != true) print(LogLevel.LEVEL_WARNING, tag, format, t, args)
    }

    @JvmOverloads
    fun e(tag: String, format: String, t: Throwable? = null, vararg args: Any) {
        if (logHook?.e(tag, format, t, *args) != true) print(LogLevel.LEVEL_ERROR, tag, format, t, args)
    }

    private fun print(level: LogLevel, tag: String, format: String, t: Throwable?, args: Array<out Any>) {
        if (level.ordinal < logLevel.ordinal) return
        val fullTag = if (tagPrefix.isEmpty()) tag else "$tagPrefix.$tag"
        val msg = if (args.isEmpty()) format else runCatching { String.format(format, *args) }.getOrDefault(format)
        when (level) {
            LogLevel.LEVEL_VERBOSE -> Log.v(fullTag, msg, t)
            LogLevel.LEVEL_DEBUG -> Log.d(fullTag, msg, t)
            LogLevel.LEVEL_INFO -> Log.i(fullTag, msg, t)
            LogLevel.LEVEL_WARNING -> Log.w(fullTag, msg, t)
            else -> Log.e(fullTag, msg, t)
        }
    }
}
